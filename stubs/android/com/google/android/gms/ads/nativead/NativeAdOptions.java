// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): native ad options.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;

    /**
     * Builder settings are ignored and never stored in the built options.
     */
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
