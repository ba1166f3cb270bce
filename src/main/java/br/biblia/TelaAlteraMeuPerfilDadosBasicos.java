/*
 * Edits name, state, city and country on the profile held in TelaAlteraMeuPerfil.meuPerfil and
 * sends them to the server. On opening, the three text boxes are filled from that shared profile.
 * The country spinner lists the names from Paises, and the stored country is selected again.
 * Saving copies every field back into the shared profile, adds the keys "name", "state", "city"
 * and "country" to the profile's JSON header, and starts SalvarDadosPerfilWS with the prepared
 * JSON. Unlike the biography screen, it does not check the network before sending.
 */
package br.biblia;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.WebService.SalvarDadosPerfilWS;
import br.biblia.model.Paises;

import org.json.JSONObject;

public class TelaAlteraMeuPerfilDadosBasicos extends AppCompatActivity {

    EditText edtNomeAlteraPerfil;
    EditText edtEstadoAlteraPerfil;
    EditText edtCidadeAlteraPerfil;
    Spinner spnPaisesPerfil;
    Button btnSalvarDadosBasicos;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_altera_meu_perfil_dados_basicos);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.editar_meus_dados);

        InitComponents();

    }

    private void InitComponents() {
        Paises paises = new Paises();

        edtNomeAlteraPerfil = (EditText) findViewById(R.id.edtNomeAlteraPerfil);
        edtEstadoAlteraPerfil = (EditText) findViewById(R.id.edtEstadoAlteraPerfil);
        edtCidadeAlteraPerfil = (EditText) findViewById(R.id.edtCidadeAlteraPerfil);
        spnPaisesPerfil = (Spinner) findViewById(R.id.spnPaisesPerfil);

        // Text boxes start with the values already in the shared profile, so saving without edits
        // sends them unchanged.
        edtNomeAlteraPerfil.setText(TelaAlteraMeuPerfil.meuPerfil.getNome());
        edtEstadoAlteraPerfil.setText(TelaAlteraMeuPerfil.meuPerfil.getEstado());
        edtCidadeAlteraPerfil.setText(TelaAlteraMeuPerfil.meuPerfil.getCidade());

        btnSalvarDadosBasicos = (Button) findViewById(R.id.btnSalvarDadosBasicos);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, paises.getListaPaises());
        spnPaisesPerfil.setAdapter(dataAdapter);

        // An empty stored country skips the search, and the spinner keeps its default first entry.
        // The match ignores case. If the profile holds "brasil" and the list holds "Brasil" at
        // index 3, the loop stops with i = 3 and selects it. With no match, the first entry also
        // stays selected.
        if (!TelaAlteraMeuPerfil.meuPerfil.getPais().equals("")) {
            int i=0;
            for (String pais: paises.getListaPaises()) {
                if (pais.toUpperCase().equals(TelaAlteraMeuPerfil.meuPerfil.getPais().toUpperCase())) {
                    spnPaisesPerfil.setSelection(i);
                    break;
                }
                i++;
            }
        }

        btnSalvarDadosBasicos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TelaAlteraMeuPerfil.meuPerfil.setNome(edtNomeAlteraPerfil.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setEstado(edtEstadoAlteraPerfil.getText().toString());
                    TelaAlteraMeuPerfil.meuPerfil.setCidade(edtCidadeAlteraPerfil.getText().toString());
                    // The country saved is the text of the selected list entry, so it takes the
                    // list's spelling and case rather than what the profile held before.
                    TelaAlteraMeuPerfil.meuPerfil.setPais(spnPaisesPerfil.getSelectedItem().toString());

                    // The four values are read back from the profile after the setters run, so the
                    // JSON carries what was just stored.
                    JSONObject jsonCabecalho = TelaAlteraMeuPerfil.meuPerfil.getJSONCabecalho();
                    jsonCabecalho.put("name", TelaAlteraMeuPerfil.meuPerfil.getNome());
                    jsonCabecalho.put("state", TelaAlteraMeuPerfil.meuPerfil.getEstado());
                    jsonCabecalho.put("city", TelaAlteraMeuPerfil.meuPerfil.getCidade());
                    jsonCabecalho.put("country", TelaAlteraMeuPerfil.meuPerfil.getPais());

                    SalvarDadosPerfilWS salvarDadosPerfilWS = new SalvarDadosPerfilWS(TelaAlteraMeuPerfilDadosBasicos.this);
                    salvarDadosPerfilWS.execute(TelaAlteraMeuPerfil.meuPerfil.prepareJsonToServer(jsonCabecalho));

                } catch (Exception e) {
                    // Any exception while building or starting the request shows the
                    // connect-to-internet message.
                    Toast.makeText(TelaAlteraMeuPerfilDadosBasicos.this, getString(R.string.mensagem_conectar_internet), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

}
