/*
 * Shows the user's marked Bible verses in a list and lets them open, share or unmark each one. On
 * creation the activity either starts a server sync task for a signed-in user (at most once per
 * calendar day, keyed by a stored date) or loads the marks straight from the local DAO. Each mark
 * is flattened into a '#'-joined string kept in a list parallel to the DAO result, and the options
 * popup parses that string back. Removing a mark deletes it locally and, when a Firebase user is
 * present, also posts the deletion to the server. The options menu handles back navigation,
 * settings, about and login or logout.
 */
package br.biblia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.WebService.VersiculosMarcadosGetWS;
import br.biblia.WebService.VersiculosMarcadosWS;
import br.biblia.adapter.VersiculosMarcadosAdapter;
import br.biblia.dao.VersiculosMarcadosDao;
import br.biblia.model.VersiculosMarcados;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersiculosMarcadosScreen extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "BIBLIA";
    /**
     * Each row's click is routed to onItemClick, which is the only path into the options popup.
     */
    ListView lstVersiculosMarcados;
    /**
     * Holds one '#'-joined string per entry of listaVM at the same index, or a single "no marked
     * verses" message when there are none; the adapter renders this list.
     */
    List<String> versiculos = new ArrayList<String>();
    VersiculosMarcadosAdapter adaptador;
    Menu menu;
    private DatabaseReference databaseRef;
    private DataSnapshot ds;
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    SharedPreferences sharedPref;
    VersiculosMarcadosDao vmDAO;
    /**
     * Defaults to "ARC" and is overwritten in onCreate from the "traducao" preference; it is only
     * passed along when sharing a verse.
     */
    String traducaoSelecionada = "ARC";
    /**
     * Filled by carregarLista; excluirMarcacao relies on its indexes matching versiculos exactly.
     */
    List<VersiculosMarcados> listaVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call has to
        // come ahead of setContentView; the overlay lets the translucent action bar draw over the
        // list.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versiculos_marcados);
        lstVersiculosMarcados = (ListView)findViewById(R.id.lstVersiculosMarcados);
        lstVersiculosMarcados.setOnItemClickListener(this);
        mAuth = FirebaseAuth.getInstance();
        sharedPref = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        traducaoSelecionada = sharedPref.getString("traducao", "ARC");

        if(AndroidUtils.isNetworkAvailable(getApplicationContext())) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if(auth.getCurrentUser() != null) {
                JSONObject jsonUsuario = new JSONObject();
                // Produces today's date as a compact digit string, for example a year, month and
                // day run together, so it can be compared as text with the stored last-sync value.
                String hoje = new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date());
                // The fallback date can never equal today, so a first run with no stored value
                // always takes the sync branch.
                String dataUltimaExecucao = sharedPref.getString("vm_ult_sync", "19000101");

                // Sincroniza com o servidor no máximo uma vez por dia
                if(!dataUltimaExecucao.equals(hoje)) {
                    try {
                        jsonUsuario.put("email", auth.getCurrentUser().getEmail());
                        jsonUsuario.put("key", "YOUR_API_KEY");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // In this branch carregarLista is not called from onCreate; the sync task is
                    // handed this activity along with the user payload and the sync URL.
                    new VersiculosMarcadosGetWS(this).execute(jsonUsuario.toString(), Constantes.URL_USUARIO_VM_SYNC);
                } else {
                    // Already synced today, so the list comes only from the local database.
                    carregarLista();
                }
            } else {
                carregarLista();
            }
        } else {
            carregarLista();
        }

        // Ads are added only when the network is up and the user is not marked premium.
        if (AndroidUtils.isNetworkAvailable(getApplicationContext())) {
            if(!TelaInicial.isPremium) {
                AdMobUtil.addAdView(this);
            }
        }

        ActionBar action = getSupportActionBar();
        // The colour is ARGB, so the leading bf makes the white bar partly transparent over the
        // list.
        action.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bfffffff")));
        action.setDisplayHomeAsUpEnabled(true);
        action.setTitle(R.string.title_activity_versiculos_marcados);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity runs on the context returned by LocaleHelper.onAttach rather than the raw
        // one.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reads every marked verse from the DAO and appends one entry per verse to versiculos in the
     * fixed order book position, book name, chapter, verse, text, colour, joined by '#'. It
     * appends without clearing, so each call adds to whatever is already in the list. vmDAO is
     * created here and reused later by excluirMarcacao, so this must run before any removal.
     */
    public void carregarLista() {
        vmDAO = new VersiculosMarcadosDao(this.getApplicationContext());
        listaVM = vmDAO.listaVersiculosMarcados();

        for(VersiculosMarcados vm : listaVM) {
            String item = String.valueOf(vm.getPosicaoLivro()) + "#" + vm.getNomeLivro() + "#" + String.valueOf(vm.getPosicaoCapitulo()) + "#" + String.valueOf(vm.getPosicaoVersiculo()) + "#" + vm.getTextoVersiculo() + "#" + vm.getCor();
            versiculos.add(item);
        }

        // An empty result gets a single message row so the list is never blank; onItemClick checks
        // for this row to avoid parsing it.
        if(versiculos.size() == 0) {
            versiculos.add(getResources().getString(R.string.nao_exitem_vers_marcados));
        }

        adaptador = new VersiculosMarcadosAdapter(this, versiculos);
        lstVersiculosMarcados.setAdapter(adaptador);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the cached user each time the screen becomes visible; the menu may still be
        // null on the first start, which is why onCreateOptionsMenu repeats the title change.
        user = mAuth.getCurrentUser();

        if(user != null && menu != null) {
            menu.getItem(Constantes.MENU_LOGIN).setTitle(R.string.menu_sair);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_principal, menu);
        menu.getItem(Constantes.MENU_ENGAJAMENTO).setVisible(false);
        
        this.menu = menu;

        // The login entry is hidden on this screen, although its title is still switched to "sign
        // out" when a user exists.
        menu.getItem(Constantes.MENU_LOGIN).setVisible(false);

        if(user != null) {
            this.menu.getItem(Constantes.MENU_LOGIN).setTitle(R.string.menu_sair);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_configuracoes:
                Intent configuracoes = new Intent(this, Configuracoes.class);
                startActivity(configuracoes);
                break;
            case R.id.action_sobre:
                AndroidUtils.sobre(this);
                break;
            case R.id.action_login:
                if (user == null) {
                    if(AndroidUtils.isNetworkAvailable(getApplicationContext())) {
                        Intent loginActivity = new Intent(this, LoginNew.class);
                        startActivityForResult(loginActivity, Constantes.RETORNO_LOGIN);
                    } else {
                        AndroidUtils utils = new AndroidUtils();
                        utils.popup(this, getWindowManager(), R.string.titulo_conexao_internet, R.string.mensagem_conectar_internet, R.drawable.icone_sobre);
                    }
                } else {
                    // Signs out asynchronously; once it completes the activity finishes and starts
                    // itself again, so a fresh instance runs onCreate with no current user.
                    AuthUI.getInstance()
                            .signOut(getApplicationContext())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    Log.d(TAG, "LogOut");
                                    Snackbar.make(getWindow().getDecorView(), getString(R.string.txt_logout),Snackbar.LENGTH_LONG).show();
                                    Intent it = new Intent(VersiculosMarcadosScreen.this, VersiculosMarcadosScreen.class);
                                    finish();
                                    startActivity(it);
                                }
                            });
                }

                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any successful result, whatever the request code, refreshes the cached Firebase user so
        // the logout branch becomes available.
        if (resultCode == RESULT_OK) {
            mAuth = FirebaseAuth.getInstance();
            user = mAuth.getCurrentUser();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // When the only row is the "no marked verses" message, clicks are ignored, because
        // showOpcoes would fail to parse that text.
        if(!versiculos.get(0).equals(getResources().getString(R.string.nao_exitem_vers_marcados))) {
            showOpcoes(position);
        }
    }

    /**
     * Asks for confirmation before removing the mark at this list position. On confirm, the local
     * row is deleted first while listaVM still holds it, then the same index is removed from both
     * listaVM and versiculos so they stay aligned. For a signed-in user the server payload is
     * built from that entry before removal and wrapped in a one-element JSON array; otherwise a
     * success snackbar is shown. Any exception shows an error snackbar instead.
     */
    public void excluirMarcacao(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.remover_marcacao_vers));
        builder.setMessage(getString(R.string.deseja_remover_marcacao));

        builder.setNegativeButton(getString(R.string.cancelar_marcacao), new DialogInterface.OnClickListener() {
            // Caso seja cancelado
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        builder.setPositiveButton(getString(R.string.remover), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {
                    if (user != null) {
                        // The book, chapter and verse positions must be read before listaVM.remove
                        // below, since the entry is gone afterwards.
                        vmDAO.excluir(listaVM.get(position));
                        JSONObject jsonRemoverVM = new JSONObject();
                        JSONArray jsonVersiculosMarcados = new JSONArray();
                        jsonRemoverVM.put("email", user.getEmail());
                        jsonRemoverVM.put("posicaoLivro", listaVM.get(position).getPosicaoLivro());
                        jsonRemoverVM.put("posicaoCapitulo", listaVM.get(position).getPosicaoCapitulo());
                        jsonRemoverVM.put("posicaoVersiculo", listaVM.get(position).getPosicaoVersiculo());
                        jsonRemoverVM.put("key", "YOUR_API_KEY");
                        jsonVersiculosMarcados.put(jsonRemoverVM);

                        listaVM.remove(position);
                        versiculos.remove(position);
                        adaptador.notifyDataSetChanged();
                        dialog.dismiss();

                        new VersiculosMarcadosWS(VersiculosMarcadosScreen.this).execute(jsonVersiculosMarcados.toString(), Constantes.URL_USUARIO_VM_DELETE);
                    } else {
                        vmDAO.excluir(listaVM.get(position));
                        listaVM.remove(position);
                        versiculos.remove(position);
                        adaptador.notifyDataSetChanged();
                        dialog.dismiss();
                        Snackbar.make(getWindow().getDecorView(),getString(R.string.sucesso_excluir_marcacao), Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Snackbar.make(getWindow().getDecorView(), getString(R.string.erro_excluir_marcacao), Snackbar.LENGTH_LONG).show();
                }
            }

        });

        builder.show();
    }

    /**
     * Opens a full-screen focusable popup with read, share and remove actions for the row at this
     * position. The verse data comes from splitting the stored string on '#', so indexes 0 to 4
     * must match the order written by carregarLista. The colour at index 5 is not used here.
     */
    public void showOpcoes(int position) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        LayoutInflater layoutInflater  = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.opcoes_versiculo, null);
        // Sizing the popup to the display's pixel width and height makes it cover the whole
        // screen.
        final PopupWindow popupWindow = new PopupWindow(popupView, outMetrics.widthPixels, outMetrics.heightPixels, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup gets a background drawable, and outside touches are enabled so they can close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        Handler handler = new Handler();
        // Showing is posted with a 100 ms delay, so the listeners below are attached before the
        // popup appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }

        }, 100L);

        String item = versiculos.get(position);
        String[] itemArray = item.split("#");
        final int posicaoLivro = Integer.parseInt(itemArray[0]);
        final String nomeLivro = itemArray[1];
        final int capitulo = Integer.parseInt(itemArray[2]);
        final int posicaoVersiculo = Integer.parseInt(itemArray[3]);
        final String textoVersiculo = itemArray[4];


        LinearLayout llLerVersiculo = (LinearLayout) popupView.findViewById(R.id.llLerVersiculo);
        llLerVersiculo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Opens the main reader at the stored book, chapter and verse positions and closes
                // this screen, so pressing back does not return here.
                Intent intent = new Intent(VersiculosMarcadosScreen.this, Principal.class);
                intent.putExtra("livro", posicaoLivro);
                intent.putExtra("capitulo", capitulo);
                intent.putExtra("nroVersiculo", posicaoVersiculo);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        LinearLayout llCompartilharVersiculo = (LinearLayout) popupView.findViewById(R.id.llCompartilharVersiculo);
        llCompartilharVersiculo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Positions are zero-based, so one is added for display: chapter 2 and verse 15
                // give "Name 3:16".
                String referenciaVers = nomeLivro + " " + (capitulo+1) + ":" + (posicaoVersiculo+1);
                AndroidUtils.compartilharVersiculo(VersiculosMarcadosScreen.this, referenciaVers, textoVersiculo, traducaoSelecionada);
                popupWindow.dismiss();
            }
        });

        LinearLayout llRemoverMarcacao = (LinearLayout) popupView.findViewById(R.id.llRemoverMarcacao);
        llRemoverMarcacao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The confirmation dialog is opened before the popup is dismissed; the actual
                // removal waits for the dialog's positive button.
                excluirMarcacao(position);
                popupWindow.dismiss();
            }
        });

        LinearLayout llPrincipal = (LinearLayout) popupView.findViewById(R.id.llPrincipal);
        // Tapping the popup's root layout outside the three actions just closes it.
        llPrincipal.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }
}
