/*
 * Shows the details of a book summary passed as the serializable extra resumoLivro: name, author,
 * a scrollable description and a cover image downloaded from its URL. The start button sends
 * premium users or test accounts to PlayConteudo with the summary. Everyone else goes to
 * TelaSejaPremium with the summary and a flag saying they came from this screen. Without the
 * extra, the button is hidden and a failure snackbar is shown.
 */
package br.biblia;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import br.biblia.model.ResumoLivros;
import br.biblia.util.AndroidUtils;

import com.google.android.material.snackbar.Snackbar;

public class DetalhesConteudo extends AppCompatActivity implements View.OnClickListener {

    Button btnIniciar;

    TextView txvNomeLivro;

    TextView txvNomeAutor;

    TextView txvDescricao;

    ImageView imgCapaLivro;

    ProgressBar progressBar;

    /**
     * Set only when the intent carries resumoLivro. Otherwise the start button is hidden, so
     * onClick never reads it as null.
     */
    ResumoLivros detalhesLivro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalhes_conteudo);
        progressBar = (ProgressBar) findViewById(R.id.progressBarResumo);
        imgCapaLivro = (ImageView) findViewById(R.id.imgCapaLivro);
        txvNomeLivro = (TextView) findViewById(R.id.txvNomeLivro);
        txvNomeAutor = (TextView) findViewById(R.id.txvNomeAutor);
        btnIniciar = (Button) findViewById(R.id.btnIniciarResumo);
        btnIniciar.setOnClickListener(this);
        txvDescricao = (TextView) findViewById(R.id.txvDescricaoResumo);
        // Lets a long description scroll inside its own TextView.
        txvDescricao.setMovementMethod(new ScrollingMovementMethod());

        if (getIntent().hasExtra("resumoLivro")) {

            detalhesLivro = (ResumoLivros) getIntent().getSerializableExtra("resumoLivro");

            txvNomeLivro.setText(detalhesLivro.getNomeLivroPT());
            txvNomeAutor.setText(detalhesLivro.getNomeAutor());
            txvDescricao.setText(detalhesLivro.getDescricaoPT());

            AndroidUtils.downloadImageTask(this, detalhesLivro.getUrlCapaPT(), 0, 0, 0, 0, imgCapaLivro);

            // Hidden only on the success path; when the extra is missing, the progress bar stays
            // visible next to the snackbar.
            progressBar.setVisibility(View.GONE);
        } else {
            btnIniciar.setVisibility(View.GONE);
            Snackbar.make(imgCapaLivro, R.string.falha_detalhes_livros, Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view) {
        if (view == btnIniciar) {
            Intent i;
            boolean testAccount = AndroidUtils.isTestAccount();

            // IF PREMIUM ACCOUNT
            if (TelaInicial.isPremium || testAccount) {
                i = new Intent(this, PlayConteudo.class);
                i.putExtra("resumoLivro", detalhesLivro);
            } else {
                // The summary travels in the bundle so the premium screen still has it, and the
                // boolean tells that screen which activity opened it.
                i = new Intent(this, TelaSejaPremium.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("telaDetalhesConteudo", true);
                bundle.putSerializable("resumoLivro", detalhesLivro);
                i.putExtras(bundle);
            }

            startActivity(i);
        }
    }
}
