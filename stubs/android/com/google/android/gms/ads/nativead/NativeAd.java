// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a native ad whose assets are a plain placeholder text.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {

    private final MediaContent midia = new MediaContent();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * Fixed placeholder headline and body, and null for the other assets, where the SDK returns
     * the loaded ad's values.
     */
    public String getHeadline() { return "Anúncio"; }
    public String getBody() { return "Espaço reservado para anúncio"; }
    public String getCallToAction() { return null; }
    public Image getIcon() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    public String getAdvertiser() { return null; }
    public MediaContent getMediaContent() { return midia; }

    public void destroy() {
    }
}
