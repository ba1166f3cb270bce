package br.biblia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Convite ao devocional diário que o SplashScreen abre pela regra
 * AndroidUtils.regrasTelaComprometimento (que já grava a data da apresentação).
 */
public class TelaComprometimento extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_comprometimento);
        findViewById(R.id.btnComprometer).setOnClickListener(this);
        findViewById(R.id.btnAgoraNaoComprometimento).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Aberto sem extras, o devocional volta à TelaInicial ao ser fechado.
        startActivity(new Intent(this, v.getId() == R.id.btnComprometer ? TelaDevocional.class : TelaInicial.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        onClick(findViewById(R.id.btnAgoraNaoComprometimento));
    }
}
