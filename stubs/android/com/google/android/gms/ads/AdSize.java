// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int largura, altura;

    public AdSize(int width, int height) {
        largura = width;
        altura = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 dp here; the SDK computes an adaptive height.
        return new AdSize(width, 50);
    }

    public int getWidth() { return largura; }
    public int getHeight() { return altura; }
}
