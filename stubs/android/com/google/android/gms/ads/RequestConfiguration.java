// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): global request configuration (test devices).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only test device IDs; the real class also holds content-rating and child-directed
 * settings.
 */
public class RequestConfiguration {

    private final List<String> dispositivosTeste;

    private RequestConfiguration(List<String> dispositivosTeste) {
        this.dispositivosTeste = dispositivosTeste;
    }

    public List<String> getTestDeviceIds() {
        return dispositivosTeste;
    }

    public static class Builder {
        private List<String> dispositivosTeste = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            dispositivosTeste = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(dispositivosTeste);
        }
    }
}
