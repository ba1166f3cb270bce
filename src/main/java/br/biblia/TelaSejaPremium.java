package br.biblia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Oferta premium aberta por várias telas (layout tela_propaganda): assinar leva ao PayWall,
 * fechar apenas sai.
 */
public class TelaSejaPremium extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_propaganda);
        findViewById(R.id.btnFechar).setOnClickListener(this);
        findViewById(R.id.btnAssinar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAssinar)
            startActivity(new Intent(this, PayWall.class));
        finish();
    }
}
