/*
 * Sends a report about one event to the events server. onCreate reads the event from the intent
 * extra and wires the send button. onClick first requires a chosen reason and a network
 * connection. It then posts a JSON body with Volley and shows a progress view while the request
 * runs. A "success" result opens a confirmation dialog whose dismissal closes the screen. Any
 * other outcome goes through falha, which re-enables the button and shows a connection message.
 */
package br.biblia;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/** Denúncia de um evento (extra Constantes.BUNDLE_EVENTOS), enviada ao servidor de eventos. */
public class TelaDenunciaEvento extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and read by onClick when building the report.
     */
    Evento evento;
    RadioGroup rdgMotivo;
    EditText edtDescricao;
    Button btnEnviar;
    View prgDenuncia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_denuncia_evento);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        evento = (Evento) getIntent().getSerializableExtra(Constantes.BUNDLE_EVENTOS);
        // With no event there is nothing to report, and the return keeps the view setup from
        // running without one.
        if (evento == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txvNomeEventoDenuncia)).setText(evento.getNome());
        rdgMotivo = findViewById(R.id.rdgMotivoDenuncia);
        edtDescricao = findViewById(R.id.edtDescricaoDenuncia);
        prgDenuncia = findViewById(R.id.prgDenuncia);
        btnEnviar = findViewById(R.id.btnEnviarDenuncia);
        btnEnviar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int motivo = rdgMotivo.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked.
        if (motivo == -1) {
            Toast.makeText(this, "Escolha o motivo da denúncia", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.mensagem_conectar_internet, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject dados = new JSONObject();
            dados.put("token", Constantes.TOKEN_EVENTOS);
            dados.put("id_evento", String.valueOf(evento.getId()));
            // The reason sent is the visible label of the checked radio button, found by its id.
            dados.put("motivo", ((RadioButton) findViewById(motivo)).getText().toString());
            dados.put("descricao", edtDescricao.getText().toString());
            // The request body has the shape {"data": {"token", "id_evento" as a string, "motivo",
            // "descricao"}}.
            JSONObject json = new JSONObject();
            json.put("data", dados);

            // The button is disabled before the request so repeated taps cannot send the same
            // report twice. It is enabled again only by falha.
            btnEnviar.setEnabled(false);
            prgDenuncia.setVisibility(View.VISIBLE);
            // A new request queue is created for each send.
            Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST,
                    Constantes.URL_EVENTOS + "denuncia_evento", json,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            prgDenuncia.setVisibility(View.GONE);
                            // Only a "result" field equal to "success" counts as success. A
                            // missing field or any other value is handled as a failure.
                            if ("success".equals(response.optString("result"))) mostrarConfirmacao();
                            else falha();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prgDenuncia.setVisibility(View.GONE);
                    falha();
                }
            }));
        } catch (Exception e) {
            // A failure while building the JSON happens before the button is disabled, so the user
            // can try again.
            e.printStackTrace();
        }
    }

    /**
     * Puts the form back in a sendable state after a server error or a non-success answer.
     */
    private void falha() {
        btnEnviar.setEnabled(true);
        Toast.makeText(this, R.string.mensagem_conectar_internet, Toast.LENGTH_LONG).show();
    }

    /** Mesmo diálogo de mensagem do cadastro de eventos; fechar encerra a tela. */
    private void mostrarConfirmacao() {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_msg_denuncia);
        ((ImageView) d.findViewById(R.id.imgDialogEvento)).setImageResource(R.drawable.em_analise);
        ((TextView) d.findViewById(R.id.txvDialogTituloEvento)).setText("Denúncia enviada");
        ((TextView) d.findViewById(R.id.txvDialogMsgEvento)).setText("Obrigado. A equipe vai analisar este evento.");
        // Any way of closing the dialog, whether the button, back or a touch outside, finishes the
        // screen.
        d.setOnDismissListener(dialog -> finish());
        d.findViewById(R.id.btnFecharDialogDenuncia).setOnClickListener(view -> d.dismiss());
        d.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
