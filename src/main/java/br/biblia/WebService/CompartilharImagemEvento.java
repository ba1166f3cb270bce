/*
 * Shares an event through the system chooser, attaching the image shown in an ImageView when it
 * holds a bitmap, and reports the share to the events server. doInBackground turns the bitmap into
 * a Uri and posts the share to the server. onPostExecute builds the ACTION_SEND intent from that
 * Uri and the event's text. Both steps use the same Evento instance, so a new share count from the
 * server is written onto it before the chooser opens.
 */
package br.biblia.WebService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.json.JSONObject;

import br.biblia.Service.AsyncTaskExecutor;
import br.biblia.model.Evento;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

/**
 * Compartilha o evento: a imagem mostrada na ImageView (quando há) com o texto do evento, e
 * conta o compartilhamento no servidor.
 */
public class CompartilharImagemEvento extends AsyncTaskExecutor<ImageView, Void, Uri> {

    private final Context context;
    private final Evento evento;

    public CompartilharImagemEvento(Context context, Evento evento) {
        this.context = context;
        this.evento = evento;
    }

    @Override
    protected Uri doInBackground(ImageView... imagem) {
        Uri uri = null;
        try {
            // Only a BitmapDrawable yields a bitmap; no argument, a null view or any other
            // drawable type leaves uri null, and the share falls back to plain text.
            Drawable d = imagem.length > 0 && imagem[0] != null ? imagem[0].getDrawable() : null;
            Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            if (bitmap != null) uri = AndroidUtils.getImageUri(context, bitmap);
            JSONObject dados = new JSONObject().put("token", Constantes.TOKEN_EVENTOS).put("id_evento", String.valueOf(evento.getId()));
            // The share is counted even without an image; a failure here is caught below, and any
            // Uri already built is still returned.
            JSONObject resposta = new JSONObject(ConexaoWS.post(Constantes.URL_EVENTOS + "compartilhar_evento", new JSONObject().put("data", dados).toString()));
            if ("success".equals(resposta.optString("result"))) evento.setQt_compartilhamento(resposta.getInt("qt_compartilhamento"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        String texto = evento.getNome() + "\n" + evento.getDtDescription() + "\n\n" + evento.getDescricao();
        Intent envio = new Intent(Intent.ACTION_SEND);
        envio.putExtra(Intent.EXTRA_TEXT, texto);
        if (uri != null) {
            envio.setType("image/jpeg");
            envio.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app chosen in the chooser read the image behind the Uri.
            envio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            envio.setType("text/plain");
        }
        Intent escolha = Intent.createChooser(envio, evento.getNome());
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) escolha.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(escolha);
    }
}
