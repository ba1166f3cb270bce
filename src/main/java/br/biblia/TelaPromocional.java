/*
 * Invites the user to the video channel and records the answer in the "BibliaSagrada" preferences.
 * Subscribing stores "usuarioInscrito" and opens the video list above the home screen. Declining,
 * or pressing back, stores the current time under "naoSeIncreverAgora" and opens the home screen.
 * Both paths then close this screen.
 */
package br.biblia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Convite do SplashScreen para os vídeos do canal. Grava "usuarioInscrito" (não aparece mais) ou
 * "naoSeIncreverAgora" (some por show_tela_promocional_youtube dias), como o SplashScreen lê.
 */
public class TelaPromocional extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_promocional);
        findViewById(R.id.btnInscrever).setOnClickListener(this);
        findViewById(R.id.btnAgoraNao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor =
                getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE).edit();
        Intent inicio = new Intent(this, TelaInicial.class);
        if (v.getId() == R.id.btnInscrever) {
            editor.putBoolean("usuarioInscrito", true).apply();
            // startActivities puts ListaVideos on top of TelaInicial, so leaving the video list
            // returns to the home screen.
            startActivities(new Intent[]{inicio, new Intent(this, ListaVideos.class)});
        } else {
            // Stores epoch milliseconds of the moment the user declined.
            editor.putLong("naoSeIncreverAgora", System.currentTimeMillis()).apply();
            startActivity(inicio);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as "not now", so it also records the decline time.
        onClick(findViewById(R.id.btnAgoraNao));
    }
}
