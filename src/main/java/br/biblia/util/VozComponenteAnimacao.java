/*
 * Records microphone audio to a cache file, animates a row of bars from the recorder's amplitude
 * and uploads the recording for transcription. startRecordingAudio prepares the MediaRecorder and
 * starts a main-thread loop that shifts the bar levels every 100 ms. stopRecording ends the loop,
 * releases the recorder and clears the bars. sendToTranscriptionWhisper stops recording, posts the
 * file from a background thread and hands the text back on the main thread through the Listener.
 * Every start writes to the same file name, so each recording replaces the last.
 */
package br.biblia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Grava a pergunta falada do conselheiro, desenha barras que seguem o volume da voz e envia o áudio
 * para transcrição (Constantes.URL_OPEN_AI + "audio/transcriptions"); o texto volta pelo Listener.
 */
public class VozComponenteAnimacao extends View {

    public interface Listener {
        void onCompleteTranscriptionAudio(String text);
    }

    private static final int BARRAS = 24;
    /**
     * Levels run from 0 to 1, one per bar, with the oldest at index 0 and the newest at the end.
     */
    private final float[] niveis = new float[BARRAS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder gravador;
    private File arquivo;
    private Listener listener;

    {
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    private final Runnable atualizar = new Runnable() {
        @Override
        public void run() {
            // Once stopRecording nulls the recorder, the loop ends instead of rescheduling itself.
            if (gravador == null) return;
            System.arraycopy(niveis, 1, niveis, 0, BARRAS - 1);
            try {
                // An amplitude of 20000 or more fills the bar, and 10000 gives 0.5.
                niveis[BARRAS - 1] = Math.min(1f, gravador.getMaxAmplitude() / 20000f);
            } catch (Exception e) {
                niveis[BARRAS - 1] = 0f;
            }
            invalidate();
            handler.postDelayed(this, 100);
        }
    };

    public VozComponenteAnimacao(Context context) {
        super(context);
    }

    public VozComponenteAnimacao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startRecordingAudio() {
        // Any earlier recorder is stopped and released first, so repeated starts do not stack
        // recorders or loops.
        stopRecording();
        try {
            arquivo = new File(getContext().getCacheDir(), "pergunta_conselheiro.m4a");
            gravador = new MediaRecorder();
            gravador.setAudioSource(MediaRecorder.AudioSource.MIC);
            gravador.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            gravador.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            gravador.setOutputFile(arquivo.getAbsolutePath());
            gravador.prepare();
            gravador.start();
            handler.post(atualizar);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed setup no recorder is kept, so the update loop is never posted.
            gravador = null;
        }
    }

    public void stopRecording() {
        handler.removeCallbacks(atualizar);
        if (gravador != null) {
            try {
                // stop can throw, for example right after start; the error is logged and release
                // still runs.
                gravador.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gravador.release();
            gravador = null;
        }
        Arrays.fill(niveis, 0f);
        invalidate();
    }

    /** Encerra a gravação e envia o áudio; o Listener recebe o texto, ou "" se falhar. */
    public void sendToTranscriptionWhisper() {
        stopRecording();
        // The file is captured in a final local for the worker thread. A missing file or any
        // failure leaves the text as "", and the Listener still receives it.
        final File audio = arquivo;
        new Thread(() -> {
            String texto = "";
            try {
                if (audio != null && audio.exists()) texto = transcrever(audio);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String resultado = texto;
            // The Listener is called on the main looper, so it may touch views.
            handler.post(() -> {
                if (listener != null) listener.onCompleteTranscriptionAudio(resultado);
            });
        }).start();
    }

    private static String transcrever(File audio) throws Exception {
        // The boundary separates the form parts, and the millisecond time gives each request a new
        // one.
        String limite = "----voz" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(Constantes.URL_OPEN_AI + "audio/transcriptions").openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", "Bearer " + Constantes.OPEN_AI_KEY);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + limite);
        try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(audio)) {
            // The body is written in this order: the model field, the file part headers, the raw
            // file bytes, then the closing boundary with trailing dashes.
            out.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"model\"\r\n\r\nwhisper-1\r\n--" + limite
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + audio.getName()
                    + "\"\r\nContent-Type: audio/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.write(("\r\n--" + limite + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try {
            // Any status of 300 or above returns "" without reading the body.
            if (conn.getResponseCode() >= 300) return "";
            try (InputStream resposta = conn.getInputStream()) {
                // The result is the text field of the response JSON; a missing field gives "".
                return new JSONObject(new String(resposta.readAllBytes(), StandardCharsets.UTF_8)).optString("text", "");
            }
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar gets one 24th of the width. It is drawn 60% wide, offset 20% into its slot so
        // it sits centred, and it grows up and down from the vertical middle.
        float largura = getWidth() / (float) BARRAS, meio = getHeight() / 2f;
        for (int i = 0; i < BARRAS; i++) {
            // A silent level still draws a bar 4 pixels tall, because the half-height never goes
            // below 2.
            float metade = Math.max(2f, niveis[i] * meio);
            float x = i * largura + largura * 0.2f;
            canvas.drawRoundRect(x, meio - metade, x + largura * 0.6f, meio + metade, largura * 0.3f, largura * 0.3f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the recording and the update loop, so neither outlives the
        // view.
        stopRecording();
        super.onDetachedFromWindow();
    }
}
