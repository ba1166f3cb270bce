/*
 * Shows the logged-in user's own events and offers a button to register a new one. Each onResume
 * calls carregar. When no email is set, it shows the empty state at once; otherwise it runs
 * carregarMeusEventosDataBase with an SQL filter on email_cadastro. That task loads through
 * EventosDao, feeds the static apdMyEventos and toggles the empty-state and list containers. It
 * takes those containers from its constructor or, failing that, from the static layout fields set
 * in onCreateView and cleared in onDestroyView. The button opens the register screen when logged
 * in, otherwise the login screen.
 */
package br.biblia.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import br.biblia.ListaEventos;
import br.biblia.LoginNew;
import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.TelaCadastroEvento;
import br.biblia.adapter.AdpEventos;
import br.biblia.dao.EventosDao;
import br.biblia.databinding.FragmentFragListarMeusEventosBinding;
import br.biblia.model.Evento;
import br.biblia.util.Constantes;

/** Aba "Meus Eventos": eventos cadastrados pelo usuário logado, com o botão de novo cadastro. */
public class FragListarMeusEventos extends Fragment {

    /**
     * Exposed statically so carregarMeusEventosDataBase can fall back to them when built with null
     * layouts; they are null while no view exists.
     */
    public static LinearLayout llSemEventos;
    public static LinearLayout llRcvMeusEventos;
    /**
     * Static, so the loaded list survives view recreation and every run of the task updates the
     * same adapter.
     */
    public static AdpEventos apdMyEventos = new AdpEventos(true);
    private FragmentFragListarMeusEventosBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFragListarMeusEventosBinding.inflate(inflater, container, false);
        llSemEventos = binding.llSemEventos;
        llRcvMeusEventos = binding.llRcvMeusEventos;
        binding.rcvListMyEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rcvListMyEvents.setAdapter(apdMyEventos);
        binding.btnCadastroNovoEvento.setOnClickListener(v -> cadastrarEvento());
        binding.txvLinkTermosUsoEvento.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setTitle("Termos de uso do Mural de Eventos")
                .setMessage("Cada evento publicado passa por análise em até 3 dias úteis. Não são aceitos eventos com "
                        + "conteúdo ofensivo, ilegal ou enganoso. Eventos denunciados podem ser removidos e o "
                        + "responsável pelo cadastro responde pelas informações publicadas.")
                .setPositiveButton("OK", null).show());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up events registered in TelaCadastroEvento after
        // returning from it.
        carregar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llSemEventos = null;
        llRcvMeusEventos = null;
        binding = null;
    }

    private void carregar() {
        // An empty email means no user is known, so the query is skipped and only the empty state
        // is shown.
        if (ListaEventos.userEmailFirebase.equals("")) {
            apdMyEventos.atualizarLista(new ArrayList<>());
            llSemEventos.setVisibility(View.VISIBLE);
            llRcvMeusEventos.setVisibility(View.GONE);
            return;
        }
        binding.lpiMeusEventos.setVisibility(View.VISIBLE);
        new carregarMeusEventosDataBase(requireContext(), llSemEventos, llRcvMeusEventos, temMeusEventos -> {
            if (binding != null) binding.lpiMeusEventos.setVisibility(View.GONE);
        }).execute(" and email_cadastro=" + DatabaseUtils.sqlEscapeString(ListaEventos.userEmailFirebase));
    }

    /** Como o menu "adicionar" de ListaEventos: cadastro se logado, senão login (retorno tratado por ListaEventos). */
    private void cadastrarEvento() {
        if (ListaEventos.userLoggedEventos) {
            startActivity(new Intent(getContext(), TelaCadastroEvento.class).putExtra("user_email_firebase", ListaEventos.userEmailFirebase));
        } else {
            // Started from the Activity, so the RETORNO_LOGIN result goes to the Activity rather
            // than to this fragment.
            requireActivity().startActivityForResult(new Intent(getContext(), LoginNew.class).putExtra("tela_eventos", 1), Constantes.RETORNO_LOGIN);
        }
    }

    /** Lê do banco os eventos que atendem ao filtro SQL recebido em execute e atualiza apdMyEventos. */
    public static class carregarMeusEventosDataBase extends AsyncTaskExecutor<String, Void, ArrayList<Evento>> {

        public interface OnCompleteMeusEventos {
            void onCompleteMeusEventos(boolean temMeusEventos);
        }

        private final Context contexto;
        private final LinearLayout llSem;
        private final LinearLayout llRcv;
        private final OnCompleteMeusEventos listener;

        public carregarMeusEventosDataBase(Context contexto, LinearLayout llSemEventos, LinearLayout llRcvMeusEventos, OnCompleteMeusEventos listener) {
            // Only the application context is kept, since the task may outlive the screen that
            // started it.
            this.contexto = contexto.getApplicationContext();
            this.llSem = llSemEventos;
            this.llRcv = llRcvMeusEventos;
            this.listener = listener;
        }

        @Override
        protected ArrayList<Evento> doInBackground(String... filtro) {
            try {
                // Without an argument, an empty filter string is passed.
                return new EventosDao(contexto).listarMeusEventos(filtro.length > 0 ? filtro[0] : "");
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Evento> eventos) {
            apdMyEventos.atualizarLista(eventos);
            boolean temMeusEventos = !eventos.isEmpty();
            // Layouts given to the constructor win; otherwise the static fields are used, which
            // are null when no view exists, so each one is checked before use.
            LinearLayout sem = llSem != null ? llSem : llSemEventos;
            LinearLayout rcv = llRcv != null ? llRcv : llRcvMeusEventos;
            if (sem != null) sem.setVisibility(temMeusEventos ? View.GONE : View.VISIBLE);
            if (rcv != null) rcv.setVisibility(temMeusEventos ? View.VISIBLE : View.GONE);
            // Called after the adapter and containers are updated, even when the load failed and
            // the list is empty.
            if (listener != null) listener.onCompleteMeusEventos(temMeusEventos);
        }
    }
}
