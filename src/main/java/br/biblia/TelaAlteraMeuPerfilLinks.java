/*
 * Edits the five social links on the profile held in TelaAlteraMeuPerfil.meuPerfil and sends them
 * to the server. On opening, each text box is filled from the shared profile. Saving writes every
 * box back into the profile, adds the keys "instagram", "youtube", "facebook", "tiktok" and
 * "link_custom" to the profile's JSON header, and starts SalvarDadosPerfilWS with the JSON from
 * prepareJsonToServer.
 */
package br.biblia;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.WebService.SalvarDadosPerfilWS;

import org.json.JSONObject;

public class TelaAlteraMeuPerfilLinks extends AppCompatActivity {

    Button btnSalvarLinks;
    EditText edtInstagram;
    EditText edtYoutube;
    EditText edtFacebook;
    EditText edtTiktok;
    EditText edtLinkcustom;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_altera_meu_perfil_links);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.editar_bio);

        InitComponents();
    }

    private void InitComponents() {
        edtInstagram = (EditText) findViewById(R.id.edtInstagram);
        edtYoutube = (EditText) findViewById(R.id.edtYoutube);
        edtFacebook = (EditText) findViewById(R.id.edtFacebook);
        edtTiktok = (EditText) findViewById(R.id.edtTiktok);
        edtLinkcustom = (EditText) findViewById(R.id.edtLinkCustom);
        btnSalvarLinks = (Button) findViewById(R.id.btnSalvarLinks);

        // All five boxes start with the profile's stored links, so untouched fields are sent back
        // with their current values.
        edtInstagram.setText(TelaAlteraMeuPerfil.meuPerfil.getInstagram());
        edtYoutube.setText(TelaAlteraMeuPerfil.meuPerfil.getYoutube());
        edtFacebook.setText(TelaAlteraMeuPerfil.meuPerfil.getFacebook());
        edtTiktok.setText(TelaAlteraMeuPerfil.meuPerfil.getTiktok());
        edtLinkcustom.setText(TelaAlteraMeuPerfil.meuPerfil.getLinkPersonalizado());

        btnSalvarLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All five links are stored on the shared profile before the request starts,
                    // even when some of them are left empty.
                    TelaAlteraMeuPerfil.meuPerfil.setInstagram(edtInstagram.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setYoutube(edtYoutube.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setFacebook(edtFacebook.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setTiktok(edtTiktok.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setLinkPersonalizado(edtLinkcustom.getText().toString());

                    // The custom link goes out under the key "link_custom". Each value is read
                    // back from the profile just after it was set, so the JSON matches the stored
                    // model.
                    JSONObject jsonCabecalho = TelaAlteraMeuPerfil.meuPerfil.getJSONCabecalho();
                    jsonCabecalho.put("instagram", TelaAlteraMeuPerfil.meuPerfil.getInstagram());
                    jsonCabecalho.put("youtube", TelaAlteraMeuPerfil.meuPerfil.getYoutube());
                    jsonCabecalho.put("facebook", TelaAlteraMeuPerfil.meuPerfil.getFacebook());
                    jsonCabecalho.put("tiktok", TelaAlteraMeuPerfil.meuPerfil.getTiktok());
                    jsonCabecalho.put("link_custom", TelaAlteraMeuPerfil.meuPerfil.getLinkPersonalizado());

                    SalvarDadosPerfilWS salvarDadosPerfilWS = new SalvarDadosPerfilWS(TelaAlteraMeuPerfilLinks.this);
                    salvarDadosPerfilWS.execute(TelaAlteraMeuPerfil.meuPerfil.prepareJsonToServer(jsonCabecalho));
                } catch (Exception e) {
                    // Any exception while building or starting the request shows the
                    // connect-to-internet message and logs the stack trace.
                    Toast.makeText(TelaAlteraMeuPerfilLinks.this, getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });


    }

}
