/*
 * Plays one video full screen by loading the url from the YoutubeJson extra "youtubejson" into a
 * WebView with JavaScript enabled.
 */
package br.biblia;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import br.biblia.model.YoutubeJson;

public class PlayConteudoPandaVideo extends Activity {

    private WebView wvVideo;
    private YoutubeJson youtubeJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_conteudo_panda_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wvVideo = findViewById(R.id.wvVideo);
        WebSettings webSettings = wvVideo.getSettings();
        // Overview mode together with a wide viewport makes the loaded page fit the WebView's
        // width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            youtubeJson = (YoutubeJson) extras.getSerializable("youtubejson");
        }

        wvVideo.loadUrl(youtubeJson.getUrl_video_pandas());

    }
}
