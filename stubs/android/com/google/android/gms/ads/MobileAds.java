// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): SDK start-up and global settings; initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static RequestConfiguration configuracao = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuracao = requestConfiguration;
    }

    /**
     * Does nothing here, whereas the real SDK mutes ad audio.
     */
    public static void setAppMuted(boolean muted) {
    }
}
