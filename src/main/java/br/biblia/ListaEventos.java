/*
 * Shows community events in two swipeable tabs, all events and the signed-in user's own events,
 * with a search box that filters the general list and menu actions to open a filter screen or add
 * an event. On create and after a login screen returns, it reads the Firebase user (only when the
 * network is up), keeps the email and login flag in static fields read elsewhere, and loads that
 * user's events. Each resume runs an update-check web service, then hides the progress layout and
 * forces the general list to reload.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import br.biblia.WebService.ValidarAtualizacaoEventosWS;
import br.biblia.dao.EventoControleDao;
import br.biblia.fragments.FragListarEventos;
import br.biblia.fragments.FragListarMeusEventos;
import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

public class ListaEventos extends AppCompatActivity {

    ActionBar actionBar;

    SharedPreferences sharedPref;

    LinearLayout llLpiEventos;

    TabLayout tabEventos;
    ViewPager2 viewPagerEventos;

    /**
     * Static, so every instance in the process shares the value; an empty string means no
     * signed-in user, and validEmailPreferences compares it with the stored email.
     */
    public static String userEmailFirebase = "";
    public static boolean userLoggedEventos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_eventos);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.mural_eventos);

        ListaEventos.validarLoginUsuario(ListaEventos.this);

        InitComponents();

        // The progress layout stays visible until the update check started in onResume completes.
        llLpiEventos.setVisibility(View.VISIBLE);
    }

    /**
     * With no network nothing changes: the static fields keep their previous values and
     * preferences are not touched. Any exception becomes a short toast instead of a crash.
     */
    public static void validarLoginUsuario(Context context) {
            try {
                if (AndroidUtils.isNetworkAvailable(context)) {
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

                    if (firebaseAuth.getCurrentUser() != null) {
                        userEmailFirebase = firebaseAuth.getCurrentUser().getEmail();
                        userLoggedEventos = true;
                        // The completion callback is empty, so the result of loading the user's
                        // events is ignored here; the loader receives a SQL fragment appended to
                        // its query.
                        FragListarMeusEventos.carregarMeusEventosDataBase carregarMeusEventos = new FragListarMeusEventos.carregarMeusEventosDataBase(context, FragListarMeusEventos.llSemEventos, FragListarMeusEventos.llRcvMeusEventos, new FragListarMeusEventos.carregarMeusEventosDataBase.OnCompleteMeusEventos() {
                            @Override
                            public void onCompleteMeusEventos(boolean temMeusEventos) {

                            }
                        });
                        // Aspas simples escapadas para não quebrar o filtro SQL
                        carregarMeusEventos.execute(" and email_cadastro='" + userEmailFirebase.replace("'", "''") + "'");

                    } else {
                        // Clearing both fields makes validEmailPreferences see a changed email and
                        // unmark the local "my events" rows.
                        userEmailFirebase = "";
                        userLoggedEventos = false;
                    }

                    // Runs for both the signed-in and signed-out branches, but only when the
                    // network check passed.
                    validEmailPreferences(context);
                }
            } catch (Exception ex) {
                Toast.makeText(context, "Houve um erro ao tentar conectar!", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }


    }

    // Quando o e-mail logado muda, atualiza a marcação de "meus eventos" no banco local
    public static void validEmailPreferences(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        String email_firebase = sharedPref.getString("email_firebase","");

        if (!email_firebase.equals(userEmailFirebase)) {
            // commit writes synchronously, so the new email is saved before the database update
            // runs.
            sharedPref.edit().putString("email_firebase", userEmailFirebase).commit();

            EventoControleDao eventoControleDao = new EventoControleDao(context);

            if (userEmailFirebase.equals("")) {
                eventoControleDao.updRetirarMeusEventos();
            } else {
                String meus_eventos = "";
                // Joins the ids currently held by the my-events adapter with commas, for example
                // ids 3, 7 and 12 become "3,7,12"; an empty list skips the update.
                for (Evento evento : FragListarMeusEventos.apdMyEventos.lEvento)  {
                    if (!meus_eventos.equals("")) {
                        meus_eventos = meus_eventos + ",";
                    }
                    meus_eventos = meus_eventos + String.valueOf(evento.getId());
                }
                if (!meus_eventos.equals("")) {
                    eventoControleDao.updMeusEventos(meus_eventos);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The callback runs the same steps whatever realizaAtualizacao holds: hide the progress
        // layout and reload the general events.
        new ValidarAtualizacaoEventosWS(this, new ValidarAtualizacaoEventosWS.OnCompleteValidaAtualizacao() {
            @Override
            public void onCompleteValidaAtualizacao(Boolean realizaAtualizacao) {
                llLpiEventos.setVisibility(View.GONE);
                FragListarEventos.forcarCarregamentoEventos(ListaEventos.this);
            }
        }).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.menu_eventos, menu);

        // Search only filters the general events adapter; the null check covers typing before that
        // fragment has created its adapter. Returning false leaves the SearchView's default
        // handling in place.
        SearchView searchEventos = (SearchView) menu.findItem(R.id.mnu_search_events).getActionView();
        searchEventos.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    if (FragListarEventos.apdEventos != null) FragListarEventos.apdEventos.getFilter().filter(s);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mnu_filter_events:
                startActivity(new Intent(this, TelaFiltroEventos.class));
                break;
            case R.id.mnu_add_event:

                // Signed-in users go to the registration screen with their email as an extra;
                // others go to login with tela_eventos set to 1, and the return is handled in
                // onActivityResult.
                if (userLoggedEventos) {
                    Intent intent = new Intent(this, TelaCadastroEvento.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_email_firebase",userEmailFirebase);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginNew.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tela_eventos", 1);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, Constantes.RETORNO_LOGIN);
                }

                break;
        }

        // Returns true for every item, including ids not matched by the switch.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Revalidates whatever the resultCode is, so a cancelled login also rechecks the current
        // user.
        if (requestCode == Constantes.RETORNO_LOGIN) {
            ListaEventos.validarLoginUsuario(ListaEventos.this);
        }
    }

    private void InitComponents() {
        tabEventos = findViewById(R.id.tabEventos);
        viewPagerEventos = findViewById(R.id.viewPagerEventos);
        llLpiEventos = findViewById(R.id.llLpiEventos);

        // The array length sets the page count (two), and its indexes match createFragment:
        // position 0 is the general list and 1 is the user's list.
        String[] tabTitulos = new String[]{"Eventos", "Meus Eventos"};

        viewPagerEventos.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 1:
                        return new FragListarMeusEventos();
                    // Covers position 0 and any other index that is not 1.
                    default:
                        return new FragListarEventos();
                }
            }

            @Override
            public int getItemCount() {
                return tabTitulos.length;
            }
        });

        // attach links the tabs to the pager so that selecting a tab and swiping stay in sync,
        // with each tab's title taken from tabTitulos by position.
        new TabLayoutMediator(tabEventos, viewPagerEventos, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, final int position) {
                tab.setText(tabTitulos[position]);
            }
        }).attach();

    }
}
