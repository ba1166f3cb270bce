/*
 * Mutable holder that keeps a native ad together with the AdLoader that produced it. It also has a
 * loaded flag, which starts false until setLoaded(true) is called. Nothing here loads or releases
 * the ad.
 */
package br.biblia.model;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

/** Anúncio nativo de tela cheia carregado por AdMobUtil.fullLoadNativeAds. */
public class NativeFull {

    private NativeAd nativeAd;
    private AdLoader adLoader;
    private boolean loaded;

    public NativeAd getNativeAd() { return nativeAd; }
    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    public AdLoader getAdLoader() { return adLoader; }
    public void setAdLoader(AdLoader adLoader) { this.adLoader = adLoader; }

    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
}
