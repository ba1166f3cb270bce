/*
 * Invitation screen with two buttons. One shares the invite through
 * AndroidUtils.compartilharConvite, and the other just declines. Both close the screen through
 * fechar. The "fechar_anterior" extra decides whether closing reports RESULT_OK to the caller.
 */
package br.biblia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.biblia.util.AndroidUtils;

public class TelaConvidar extends Activity {

    ImageView imgTopoConvidar;
    ImageView imgFecharConvite;
    Button btnNaoConvidar;
    Button btnComparilharConvite;
    /**
     * Stays false unless the starting intent carries "fechar_anterior" set to true.
     */
    boolean FECHAR_TELA_PAI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_convidar);

        InitComponents();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fechar_anterior")) {
                FECHAR_TELA_PAI = bundle.getBoolean("fechar_anterior", false);
            }
        }
    }

    public void InitComponents() {
        imgTopoConvidar = (ImageView) findViewById(R.id.imgTopoConvidar);
        btnNaoConvidar = (Button) findViewById(R.id.btnNaoConvidar);
        btnComparilharConvite = (Button) findViewById(R.id.btnCompartilharConvite);

        imgTopoConvidar.setImageResource(R.drawable.convite_amigos);

        btnComparilharConvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.compartilharConvite(TelaConvidar.this);
                fechar();
            }
        });

        btnNaoConvidar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fechar();
            }
        });

    }

    /**
     * Closing always finishes the screen. Only when FECHAR_TELA_PAI is true is RESULT_OK set
     * first. Otherwise the caller gets the default RESULT_CANCELED.
     */
    public void fechar() {
        if (FECHAR_TELA_PAI) {
            setResult(RESULT_OK, null);
        }
        finish();
    }

}
