/*
 * Lets the user choose the Bible version. The list shows the names from R.array.biblias_versoes,
 * and CODIGOS maps each position to a code. The saved "traducao" value marks the current choice.
 * Tapping a version either selects it at once or starts DownloadVersao to fetch its database file
 * first. DownloadVersao locks the list, shows percent progress, and on success selects the
 * version. Selecting saves it through AndroidUtils and reopens Configuracoes. Back and up also
 * reopen Configuracoes.
 */
package br.biblia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;
import br.biblia.util.LocaleHelper;

import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Escolha da versão da Bíblia (aberta por Configuracoes, que se fecha). A ARC vem com o app; as
 * outras são baixadas do servidor quando faltam. Ao escolher, grava "traducao" e volta às
 * configurações.
 */
public class Versoes extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /** Códigos na ordem de R.array.biblias_versoes. */
    static final String[] CODIGOS = {"ARA", "ARC", "KJA", "NAA", "NBV", "NTLH", "NVI", "NVT", "NIV-EN", "NVI-ES"};

    ListView lstVersoes;
    View llProgresso;
    TextView txvProgresso;
    ProgressBar prgVersao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versoes);
        getSupportActionBar().setTitle(R.string.titulo_versoes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lstVersoes = findViewById(R.id.lstVersoes);
        llProgresso = findViewById(R.id.llProgressoVersao);
        txvProgresso = findViewById(R.id.txvProgressoVersao);
        prgVersao = findViewById(R.id.prgVersao);
        // Only the list background is darkened in night mode.
        if (getIntent().getBooleanExtra("ativarModoNoturno", false))
            findViewById(R.id.llVersoes).setBackgroundColor(Color.DKGRAY);

        lstVersoes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.biblias_versoes)));
        lstVersoes.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Defaults to "ARC". If the stored code is not in CODIGOS, no row is checked.
        String atual = getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).getString("traducao", "ARC");
        for (int i = 0; i < CODIGOS.length; i++)
            if (CODIGOS[i].equals(atual)) lstVersoes.setItemChecked(i, true);
        lstVersoes.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String versao = CODIGOS[position];
        // checkedDownloadFileBases is treated as "this version still has to be downloaded". ARC,
        // or a false result, selects at once. A true result needs a network connection for the
        // download.
        if (versao.equals("ARC") || !AndroidUtils.checkedDownloadFileBases(this, versao)) {
            selecionar(versao);
        } else if (AndroidUtils.isNetworkAvailable(this)) {
            // NIV-EN and NVI-ES have their own URLs. Every other code uses SERVIDOR + "biblia/" +
            // code + ".db", for example "biblia/NVT.db".
            new DownloadVersao(versao, versao.equals("NIV-EN") ? Constantes.URL_BASE_NVI_EN : versao.equals("NVI-ES")
                    ? Constantes.URL_BASE_NVI_ES : Constantes.SERVIDOR + "biblia/" + versao + ".db").execute();
        } else {
            Toast.makeText(this, R.string.mensagem_conectar_internet, Toast.LENGTH_LONG).show();
        }
    }

    private void selecionar(String versao) {
        AndroidUtils.salvarVersaoSelecionada(this, versao, null, null);
        voltar();
    }

    /**
     * Configuracoes is started again because it closed itself when it opened this screen.
     */
    private void voltar() {
        startActivity(new Intent(this, Configuracoes.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        voltar();
        return true;
    }

    @Override
    public void onBackPressed() {
        voltar();
    }

    /** Baixa "Biblia" + versao + ".db" para a pasta de bancos, mostrando o percentual. */
    class DownloadVersao extends AsyncTaskExecutor<Void, Integer, Boolean> {
        final String versao, url;

        DownloadVersao(String versao, String url) {
            this.versao = versao;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // The list stays disabled until onPostExecute, so a second download cannot start while
            // one is running.
            lstVersoes.setEnabled(false);
            llProgresso.setVisibility(View.VISIBLE);
            txvProgresso.setText(versao);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URLConnection conexao = new URL(url).openConnection();
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published and completeness cannot be checked.
                long tamanho = conexao.getContentLength(), total = 0;
                // The path of a dummy name is used only to get the databases folder. That folder
                // is created so the FileOutputStream can open on a fresh install.
                getDatabasePath("x").getParentFile().mkdirs();
                try (InputStream in = conexao.getInputStream();
                     OutputStream out = new FileOutputStream(getDatabasePath("Biblia" + versao + ".db"))) {
                    byte[] dados = new byte[8192];
                    for (int n; (n = in.read(dados)) != -1; ) {
                        out.write(dados, 0, n);
                        total += n;
                        // Multiplying as long avoids int overflow on large files. For example,
                        // 4,096,000 of 8,192,000 bytes gives 409,600,000 / 8,192,000 = 50.
                        if (tamanho > 0) publishProgress((int) (total * 100 / tamanho));
                    }
                }
                // Success needs all announced bytes, or an unknown length, and the file must no
                // longer be reported as needing a download.
                if ((tamanho <= 0 || total == tamanho) && !AndroidUtils.checkedDownloadFileBases(Versoes.this, versao))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Um arquivo incompleto não pode ficar como versão válida.
            getDatabasePath("Biblia" + versao + ".db").delete();
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            prgVersao.setProgress(values[0]);
            txvProgresso.setText(versao + " " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Boolean sucesso) {
            llProgresso.setVisibility(View.GONE);
            lstVersoes.setEnabled(true);
            // On success the version is saved and the screen returns to the settings. On failure
            // the list is enabled again for another try.
            if (sucesso) selecionar(versao);
            else Toast.makeText(Versoes.this, R.string.erro_download_idioma_conf, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
