/*
 * Shows an event's photo full screen. onCreate reads the event from the "evento" extra, puts its
 * name in the action bar and loads its image URL into the image view. The up arrow closes the
 * screen.
 */
package br.biblia;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;

/** A foto de um evento em tela cheia (extra "evento", enviado por VisualizarEvento). */
public class VerFotoEvento extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_foto_evento);

        Evento evento = (Evento) getIntent().getSerializableExtra("evento");
        // Without an event there is no URL to load, so the screen closes at once.
        if (evento == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(evento.getNome());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AndroidUtils.downloadImageTask(this, evento.getUrl_image(), 0, 0, 0, 0, (ImageView) findViewById(R.id.imgFotoEvento));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
