// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a rewarded ad that always loads; show() reports it shown, its reward, then closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private static final RewardItem RECOMPENSA = new RewardItem() {
        public int getAmount() { return 1; }
        public String getType() { return "recompensa"; }
    };
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final RewardedAd anuncio = new RewardedAd();
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(anuncio));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final FullScreenContentCallback cb = callback;
        if (cb != null) cb.onAdShowedFullScreenContent();
        // Always grants the fixed reward (amount 1) and then reports dismissal, in one posted
        // task; the real SDK grants a reward only when the user earns it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onUserEarnedReward(RECOMPENSA);
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
