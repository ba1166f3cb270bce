// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): loads native ads; each load delivers one placeholder NativeAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener listenerNativo;
    private final AdListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listenerNativo, AdListener listener) {
        this.listenerNativo = listenerNativo;
        this.listener = listener;
    }

    /**
     * Every load succeeds: one placeholder NativeAd, then onAdLoaded, posted to the main thread,
     * and the request is ignored; the real SDK fetches an ad and may call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listenerNativo != null) listenerNativo.onNativeAdLoaded(new NativeAd());
            if (listener != null) listener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listenerNativo;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) {
            listenerNativo = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listenerNativo, listener);
        }
    }
}
