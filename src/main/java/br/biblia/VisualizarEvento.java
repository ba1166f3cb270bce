/*
 * Shows the details of one event passed in as a serializable extra and wires up the actions a user
 * can take on it. onCreate styles the action bar and binds every view through InitComponents. Only
 * when the intent carries the event under Constantes.BUNDLE_EVENTOS does it call loadData, which
 * fills the texts, reveals optional rows and attaches the action listeners. Every listener reads
 * the shared evento field, and the like and hide actions change it in place, so all actions work
 * on that one object.
 */
package br.biblia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import br.biblia.WebService.CompartilharImagemEvento;
import br.biblia.WebService.EventoCurtirWS;
import br.biblia.dao.EventoControleDao;
import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * View references are package-private fields filled by InitComponents, so none of them can be used
 * before onCreate has run it.
 */
public class VisualizarEvento extends AppCompatActivity {

    ActionBar actionBar;
    /**
     * The event being shown, read from the intent extras in onCreate; loadData and every click
     * listener work on this object.
     */
    Evento evento;
    LinearLayout llCurtirEvento;
    LinearLayout llDenunciarEvento;
    LinearLayout llOcultarEvento;
    ImageView imgEvento;
    ImageView imgCompartilharEvento;
    TextView txvTituloEvento;
    TextView txvDescricaoEvento;
    TextView txvEnderecoEvento;
    TextView txvDataEvent;
    TextView txvLinkComprarIngresso;
    TextView txvLinkEvento;
    TextView txvLikeEvent;
    TextView txvValorEvento;
    TextView txvTelefoneEvento;
    ImageView imgCurtidoEvento;
    TextView txvTipoEvento;
    TextView txvNomeLocalEvento;
    TextView txvObsEvento;
    TextView txvEmailEvento;
    /**
     * This divider and the observations label are revealed together with the observations text,
     * and only when the event has observations.
     */
    View vwDivObs;
    TextView txtObsEvento;
    LinearLayout llNomeLocalEvento;
    LinearLayout llDataEvent;
    LinearLayout llEmailEvento;
    LinearLayout llTelefoneEvento;
    LinearLayout llValorEvento;
    LinearLayout llLinkEvento;
    LinearLayout llEnderecoEvento;

    /**
     * Divider shown only together with the purchase or registration link.
     */
    View divisorPagamentoEvento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizar_evento);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.detalhe_eventos);

        // Views must be bound before loadData runs, because loadData writes straight into these
        // fields.
        InitComponents();

        Bundle extras = getIntent().getExtras();

        // Without the event extra the screen keeps its layout defaults, and only the image tap
        // listener from InitComponents is attached.
        if (extras != null && extras.containsKey(Constantes.BUNDLE_EVENTOS)) {
            evento = (Evento) extras.getSerializable(Constantes.BUNDLE_EVENTOS);

            loadData();
        }

    }

    /**
     * Looks up each view by id in the layout set in onCreate, so it must run after setContentView.
     * It also attaches the image tap, the one listener that does not wait for loadData.
     */
    private void InitComponents(){
        imgEvento = findViewById(R.id.imgEvento);
        txvTituloEvento = findViewById(R.id.txvTituloEvento);
        txvDescricaoEvento = findViewById(R.id.txvDescricaoEvento);
        txvEnderecoEvento = findViewById(R.id.txvEnderecoEvento);
        txvDataEvent = findViewById(R.id.txvDataEvent);
        txvValorEvento = findViewById(R.id.txvValorEvento);
        txvTelefoneEvento = findViewById(R.id.txvTelefoneEvento);
        txvLinkComprarIngresso = findViewById(R.id.txvLinkComprarIngresso);
        txvLikeEvent = findViewById(R.id.txvLikeEvent);
        llCurtirEvento = findViewById(R.id.llCurtirEvento);
        llDenunciarEvento = findViewById(R.id.llDenunciarEvento);
        llOcultarEvento = findViewById(R.id.llOcultarEvento);
        imgCompartilharEvento = findViewById(R.id.imgCompartilharEvento);
        divisorPagamentoEvento = findViewById(R.id.divisorPagamentoEvento);
        imgCurtidoEvento = findViewById(R.id.imgCurtidoEvento);
        txvTipoEvento = findViewById(R.id.txvTipoEvento);
        txvLinkEvento = findViewById(R.id.txvLinkEvento);
        txvNomeLocalEvento = findViewById(R.id.txvNomeLocalEvento);
        txvObsEvento = findViewById(R.id.txvObsEvento);
        vwDivObs = findViewById(R.id.vwDivObs);
        txtObsEvento = findViewById(R.id.txtObsEvento);
        llNomeLocalEvento = findViewById(R.id.llNomeLocalEvento);
        llEnderecoEvento = findViewById(R.id.llEnderecoEvento);
        llDataEvent = findViewById(R.id.llDataEvent);
        llLinkEvento = findViewById(R.id.llLinkEvento);
        llValorEvento = findViewById(R.id.llValorEvento);
        llTelefoneEvento = findViewById(R.id.llTelefoneEvento);
        llEmailEvento = findViewById(R.id.llEmailEvento);
        txvEmailEvento = findViewById(R.id.txvEmailEvento);

        imgEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image URL counts as missing when it is empty or the literal text "null", and
                // then the tap does nothing. Otherwise the photo viewer gets the event under the
                // key "evento", not under Constantes.BUNDLE_EVENTOS.
                if (!(evento.getUrl_image().equals("null") || evento.getUrl_image().isEmpty())) {
                    Intent it = new Intent(VisualizarEvento.this, VerFotoEvento.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("evento", evento);
                    it.putExtras(bundle);


                    startActivity(it);
                }

            }
        });

    }

    /**
     * Fills the screen from evento and attaches the action listeners. It calls equals on what each
     * string getter returns, so it expects those values to be non-null.
     */
    private void loadData(){

        // Starts loading the event picture into imgEvento. The share action later passes this same
        // ImageView, so sharing uses whatever it shows at that moment.
        AndroidUtils.downloadImageTask(this, evento.getUrl_image(), 0, 0, 0, 0, imgEvento);

        txvTituloEvento.setText(evento.getNome());
        txvDescricaoEvento.setText(evento.getDescricao());

        // Observations count as absent when empty or the text "null"; only otherwise are the text,
        // its divider and its label made visible.
        if ((!evento.getObs().equals("")) && (!evento.getObs().equals("null")) && (!evento.getObs().equals(null))) {
            txvObsEvento.setText(evento.getObs());


            vwDivObs.setVisibility(View.VISIBLE);
            txtObsEvento.setVisibility(View.VISIBLE);
        }


        txvDataEvent.setText(evento.getDtDescription());
        txvEnderecoEvento.setText(evento.getAddress());
        txvTipoEvento.setText(evento.getDescricaoTipoEvento());

        // Phone and email rows follow the same rule: an empty value or the text "null" leaves the
        // row at its layout visibility.
        if ((!evento.getTel_contato().equals(""))
                && (!evento.getTel_contato().equals("null"))) {
            txvTelefoneEvento.setText(evento.getTel_contato());
            llTelefoneEvento.setVisibility(View.VISIBLE);
        }

        if ((!evento.getEmail_contato().equals("")) && (!evento.getEmail_contato().equals("null"))) {
            txvEmailEvento.setText(evento.getEmail_contato());
            llEmailEvento.setVisibility(View.VISIBLE);
        }




        // A getCurtido() value of 1 means the event is already liked, so the row shows the filled
        // icon and "Curtido" and gets no click listener. Any other value shows the count, so 12
        // gives "Curtidas (12)", and makes the row clickable.
        if (evento.getCurtido() == 1){
            imgCurtidoEvento.setBackground(getResources().getDrawable(R.drawable.like));
            txvLikeEvent.setTextColor(getResources().getColor(R.color.tab_background));
            txvLikeEvent.setText("Curtido");
        }
        else{
            imgCurtidoEvento.setBackground(getResources().getDrawable(R.drawable.no_like));
            txvLikeEvent.setText("Curtidas ("+ evento.getQt_curtida() +")");

            llCurtirEvento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WebService para curtir o evento
                    EventoCurtirWS eventoCurtirWS = new EventoCurtirWS(VisualizarEvento.this, evento);
                    // The screen switches to the liked state right after the request starts,
                    // without waiting for the web service result, and the count text is replaced
                    // by "Curtido".
                    eventoCurtirWS.execute();

                    // Preenchendo o evento como curtido
                    evento.setCurtido(1);

                    imgCurtidoEvento.setBackground(getResources().getDrawable(R.drawable.like));
                    txvLikeEvent.setTextColor(getResources().getColor(R.color.tab_background));
                    txvLikeEvent.setText("Curtido");
                }
            });
        }

        // Place name and address rows are revealed only for in-person or hybrid events. For other
        // types the address text is still set, but its row keeps its layout visibility.
        if ((evento.getTp_evento().equals(Evento.EVENTO_PRESENCIAL) ||
                (evento.getTp_evento().equals(Evento.EVENTO_HIBRIDO)))){
            llNomeLocalEvento.setVisibility(View.VISIBLE);
            txvNomeLocalEvento.setText(evento.getNome_local());

            llEnderecoEvento.setVisibility(View.VISIBLE);
        }

        // Unlike the other optional rows, the link row is explicitly hidden when the link is empty
        // or "null".
        if ((!evento.getLink_evento().equals("")) &&
                (!evento.getLink_evento().equals("null")) && (!evento.getLink_evento().equals(null))) {
            txvLinkEvento.setText(evento.getLink_evento());
            llLinkEvento.setVisibility(View.VISIBLE);
            txvLinkEvento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Whether or not the link contains "www", the URL goes through
                        // AndroidUtils.getUrlFormated before being opened. Any exception from
                        // parsing or starting the viewer is caught and reported with a toast
                        // instead of closing the screen.
                        if (evento.getLink_evento().toLowerCase().indexOf("www") >= 0){
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidUtils.getUrlFormated(evento.getLink_evento())));
                            startActivity(it);
                        }
                        else{
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidUtils.getUrlFormated(evento.getLink_evento())));
                            startActivity(it);
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(VisualizarEvento.this, "Não foi possível abrir o link!", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            llLinkEvento.setVisibility(View.GONE);
        }

        // Passes the event to the report screen under Constantes.BUNDLE_EVENTOS, the same key this
        // screen reads it from.
        llDenunciarEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(VisualizarEvento.this, TelaDenunciaEvento.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable(Constantes.BUNDLE_EVENTOS, evento);
                it.putExtras(bundle);

                startActivity(it);
            }
        });

        llOcultarEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventoControleDao eventoControleDao;
                eventoControleDao = new EventoControleDao(VisualizarEvento.this);
                // Sets the event's show flag to NAO_MOSTRAR_EVENTO, stores it through
                // EventoControleDao, then closes this screen. The DAO write has to happen before
                // finish, because the flag on this evento object is not handed back to any caller.
                evento.setMostrar(Evento.NAO_MOSTRAR_EVENTO);
                eventoControleDao.updMostrarEvento(evento);

                Toast.makeText(VisualizarEvento.this, "Evento ocultado com sucesso!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // A non-empty purchase link shows the button and its divider. An evento_pago value of "S"
        // labels it "Comprar Ingresso"; any other value labels it "Realizar Inscrição".
        if (!evento.getLink_compra().equals("")){
            txvLinkComprarIngresso.setVisibility(View.VISIBLE);
            divisorPagamentoEvento.setVisibility(View.VISIBLE);

            if (evento.getEvento_pago().equals("S"))
                txvLinkComprarIngresso.setText("Comprar Ingresso");
            else
                txvLinkComprarIngresso.setText("Realizar Inscrição");

            txvLinkComprarIngresso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A purchase link stored without a scheme gets "https://", as the event link
                    // does.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidUtils.getUrlFormated(evento.getLink_compra())));
                    startActivity(it);
                }
            });
        }

        if (evento.getEvento_pago().equals("S"))
        {
            Locale ptBr = new Locale("pt", "BR");
            // Paid events show the value as Brazilian currency: getValor is turned into text and
            // parsed back as a double, so 25.5 is shown as "R$ 25,50". Any evento_pago value other
            // than "S" shows "Gratuito".
            txvValorEvento.setText(NumberFormat.getCurrencyInstance(ptBr).format(Double.parseDouble(String.valueOf(evento.getValor()))));
        }
        else
            txvValorEvento.setText("Gratuito");


        imgCompartilharEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android 13 (TIRAMISU) sharing needs write access to external storage. If
                // that access is not granted, a dialog that cannot be cancelled explains why, and
                // OK hands off to AndroidUtils.liberarPermissoes with
                // Constantes.LIBERAR_PERMISSAO_ESCRITA. On Android 13 and later, or once access is
                // granted, the share task gets the event and the displayed ImageView straight
                // away.
                if ((ContextCompat.checkSelfPermission(VisualizarEvento.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) {

                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(VisualizarEvento.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
                    alertDialogBuilder.setTitle(getString(R.string.title_share_image));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(getString(R.string.desc_share_image));

                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    AndroidUtils.liberarPermissoes(Constantes.LIBERAR_PERMISSAO_ESCRITA, VisualizarEvento.this);
                                }

                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    CompartilharImagemEvento compartilhaImagemEventoWS = new CompartilharImagemEvento(VisualizarEvento.this,evento);
                    compartilhaImagemEventoWS.execute(imgEvento);
                }
            }
        });
    }

}
