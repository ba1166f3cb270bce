// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a banner view; loadAd shows a small placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize tamanho = new AdSize(320, 50);
    private String idBloco;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) { tamanho = adSize; }
    public void setAdUnitId(String adUnitId) { idBloco = adUnitId; }
    public void setAdListener(AdListener adListener) { listener = adListener; }

    /**
     * Always shows a grey placeholder the height of the ad size, then calls onAdLoaded; the
     * request and ad unit are ignored, while the real banner fetches an ad and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView marcador = new TextView(getContext());
            marcador.setText("Anúncio");
            marcador.setGravity(Gravity.CENTER);
            marcador.setTextColor(Color.DKGRAY);
            marcador.setBackgroundColor(Color.LTGRAY);
            int altura = (int) (tamanho.getHeight() * getResources().getDisplayMetrics().density);
            addView(marcador, new LayoutParams(LayoutParams.MATCH_PARENT, altura));
            if (listener != null) listener.onAdLoaded();
        });
    }
}
