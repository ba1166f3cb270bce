/*
 * Edits the biography on the profile held in TelaAlteraMeuPerfil.meuPerfil and sends it to the
 * server. The text box is filled from that shared profile when the screen opens. Saving writes the
 * typed text back to the profile, adds it to the profile's JSON header and hands the prepared JSON
 * to SalvarDadosPerfilWS.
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
import br.biblia.util.AndroidUtils;

import org.json.JSONObject;

public class TelaAlteraMeuPerfilBio extends AppCompatActivity {

    Button btnSalvarBio;
    EditText edtBiografia;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_altera_meu_perfil_bio);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.editar_bio);

        InitComponents();
    }

    private void InitComponents() {
        edtBiografia = (EditText) findViewById(R.id.edtBiografia);
        btnSalvarBio = (Button) findViewById(R.id.btnSalvarBio);
        btnSalvarBio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network connection nothing is changed or sent, and only a
                    // connect-to-internet message is shown.
                    if (AndroidUtils.isNetworkAvailable(TelaAlteraMeuPerfilBio.this)) {
                        // The shared profile takes the new biography before the request starts, so
                        // it keeps the edited value even if the send later fails.
                        TelaAlteraMeuPerfil.meuPerfil.setBiografia(edtBiografia.getText().toString());
                        JSONObject jsonCabecalho = TelaAlteraMeuPerfil.meuPerfil.getJSONCabecalho();
                        // The header from getJSONCabecalho gets one extra key, "biography", before
                        // prepareJsonToServer wraps it for the request.
                        jsonCabecalho.put("biography", TelaAlteraMeuPerfil.meuPerfil.getBiografia());

                        SalvarDadosPerfilWS salvarDadosPerfilWS = new SalvarDadosPerfilWS(TelaAlteraMeuPerfilBio.this);
                        salvarDadosPerfilWS.execute(TelaAlteraMeuPerfil.meuPerfil.prepareJsonToServer(jsonCabecalho));
                    } else {
                        Toast.makeText(TelaAlteraMeuPerfilBio.this, getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception thrown while building or starting the request shows the same
                    // connect-to-internet message.
                    Toast.makeText(TelaAlteraMeuPerfilBio.this, getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        // Runs after the listener is set, so the box opens with the biography currently stored in
        // the shared profile.
        edtBiografia.setText(TelaAlteraMeuPerfil.meuPerfil.getBiografia());
    }

}
