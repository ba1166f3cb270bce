/*
 * Lists the locally stored events in a RecyclerView whose adapter lives in a static field, so the
 * adapter outlives any one view of this fragment. onCreateView attaches that adapter and calls
 * forcarCarregamentoEventos. That method queries EventosDao in doInBackground, hands the result to
 * the adapter in onPostExecute and swaps the empty-state and list containers. The binding is
 * static too, so the static reload can reach the current view; onDestroyView clears it, and after
 * that the reload only updates the adapter.
 */
package br.biblia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.adapter.AdpEventos;
import br.biblia.dao.EventosDao;
import br.biblia.databinding.FragmentFragListarEventosBinding;
import br.biblia.model.Evento;

/** Aba "Eventos" do mural: eventos do banco local com os filtros de TelaFiltroEventos. */
public class FragListarEventos extends Fragment {

    public static AdpEventos apdEventos = new AdpEventos(false);
    private static FragmentFragListarEventosBinding binding;

    public FragListarEventos() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFragListarEventosBinding.inflate(inflater, container, false);
        binding.rcvListEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rcvListEvents.setAdapter(apdEventos);
        forcarCarregamentoEventos(requireContext());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Recarrega os eventos do banco (após a sincronização ou a troca de filtros). */
    public static void forcarCarregamentoEventos(Context contexto) {
        // Only the application context is captured, so the task does not hold a destroyed Activity
        // while it runs.
        final Context ctx = contexto.getApplicationContext();
        new AsyncTaskExecutor<Void, Void, ArrayList<Evento>>() {
            @Override
            protected ArrayList<Evento> doInBackground(Void... params) {
                try {
                    return new EventosDao(ctx).listarEventos();
                } catch (Exception e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Evento> eventos) {
                apdEventos.atualizarLista(eventos);
                // Null once the view is destroyed; the adapter still keeps the new data for the
                // next onCreateView.
                if (binding != null) {
                    binding.llSemEventosGeral.setVisibility(eventos.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.llRcvEventosGeral.setVisibility(eventos.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }.execute();
    }
}
