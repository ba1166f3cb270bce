/*
 * Loads and shows AdMob ads for the app's activities: an adaptive banner added to a layout, a
 * rewarded ad and an interstitial cached in public static fields, and native ads that are either
 * handed to a NativeFull holder or inflated into a placeholder view. Loading is asynchronous. Each
 * load method returns at once, and SDK callbacks later set mRewardedAd or interstitial, or set
 * them to null when a load fails. displayInterstitial therefore shows something only after a load
 * has finished. showIntersticial is a separate time gate kept in SharedPreferences that callers
 * can check before showing an interstitial. Most load and display methods catch Exception and only
 * print the stack trace, so failures do not reach the caller.
 */
package br.biblia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.biblia.model.NativeFull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdMobUtil {

    private static final String ADD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/6300978111"; //Teste

    /**
     * Banner unit used by addAdView.
     */
    private static final String ADD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"; //Real

    /**
     * Rewarded unit loaded by carregarAnuncioPremiadoPlayConteudo, and so also by
     * carregarAnuncioPremiadoConselheiro.
     */
    private static final String ADD_UNIT_REWARD = "YOUR_REWARDED_AD_UNIT_ID"; //Real Recompensado

    private static final String ADD_UNIT_ID_REWARDED_TEST = "ca-app-pub-3940256099942544/5224354917"; //Teste Recompensado

    /**
     * Interstitial unit for every activity except TelaDevocional.
     */
    private static final String ADD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";//REAL AD UNIT ID (INTERSTICIAL TELA PRINCIPAL)

    private static final String ADD_UNIT_ID_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712"; //Teste

    /**
     * Interstitial unit chosen only when the activity is a TelaDevocional.
     */
    private static final String ADD_UNIT_ID_INTERSTITIAL_DEVOCIONAL = "YOUR_INTERSTITIAL_DEVOCIONAL_AD_UNIT_ID";//REAL AD UNIT ID (INTERSTICIAL TELA DEVOCIONAL)

    /**
     * Native unit chosen by loadNativeAds for PalavraDia.
     */
    private static final String ADD_UNIT_ID_NATIVE_ADVANCED = "YOUR_NATIVE_ADVANCED_AD_UNIT_ID"; //REAL AD UNIT ID

    /**
     * Native unit used by fullLoadNativeAds for every call, and by loadNativeAds for
     * TelaDevocional.
     */
    private static final String ADD_UNIT_ID_NATIVE_ADVANCED_DEVOCIONAL = "YOUR_NATIVE_ADVANCED_DEVOCIONAL_AD_UNIT_ID"; //REAL AD UNIT ID

    /**
     * Native unit chosen by loadNativeAds for Principal.
     */
    private static final String ADD_UNIT_ID_NATIVE_ADVANCED_TELA_PRINCIPAL = "YOUR_NATIVE_ADVANCED_TELA_PRINCIPAL_AD_UNIT_ID"; //REAL AD UNIT ID

    private static final String ADD_UNIT_ID_NATIVE = "YOUR_NATIVE_AD_UNIT_ID"; //REAL AD UNIT ID

    private static final String ADD_UNIT_ID_NATIVE_ADVANCED_TEST = "ca-app-pub-3940256099942544/2247696110"; //TEST AD UNIT ID

    /**
     * Last successfully loaded rewarded ad, shared across the whole app because it is static. A
     * successful load replaces it and a failed load sets it to null, so callers must null-check it
     * before showing.
     */
    public static RewardedAd mRewardedAd;

    /**
     * Last loaded interstitial. A failed load sets it to null, and displayInterstitial skips
     * showing while it is null.
     */
    public static InterstitialAd interstitial;

    /**
     * Builds a banner sized to the current screen width, appends it to the LinearLayout with id
     * layoutAdMob in the given activity, then requests an ad. If the layout has no layoutAdMob,
     * addView throws a NullPointerException, which is caught, and no banner appears. Each call
     * appends another AdView.
     */
    public static void addAdView(final Activity contexto) {
        try {
            AdView adView = new AdView(contexto);
            // The size must be set before loadAd is called; a size computed for one orientation
            // stays fixed on this view.
            adView.setAdSize(getAdSize(contexto));
            adView.setAdUnitId(ADD_UNIT_ID);
            LinearLayout linearLayout = contexto.findViewById(R.id.layoutAdMob);
            linearLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void carregarAnuncioPremiadoPlayConteudo(final Context contexto) {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Registers the test device list globally before the request, so the listed devices
            // get test ads for this and later requests.
            MobileAds.setRequestConfiguration(AdMobUtil.testDevices());

            // The callback runs later, after this method has returned. Until then, mRewardedAd
            // keeps whatever an earlier load left in it.
            RewardedAd.load(contexto, AdMobUtil.ADD_UNIT_REWARD, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mRewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                }
            })
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rewarded unit and the same shared field as the Context version; it only narrows the
     * parameter to an Activity.
     */
    public static void carregarAnuncioPremiadoConselheiro(final Activity contexto) {
        carregarAnuncioPremiadoPlayConteudo(contexto);
    }

    /**
     * Builds a request configuration that marks the listed device IDs as test devices. It is
     * rebuilt on every call and applied by the rewarded loader.
     */
    public static RequestConfiguration testDevices() {
        List<String> Device = new ArrayList<>();
        Device.add("01B3547AC288D6F0FE7F33718354DD75");
        Device.add("F0B26A72BC3889ECA9C8383ED11C76A6");
        Device.add("9E2B95981750444B46742957B92FD80B");
        Device.add("24340C78593CDADA811E9C9FCF2EAD68");
        Device.add("B77037A8F53D81D3FD3126D9231F0BCE");
        Device.add("B863D5B33ADB48EFB7CD77A68FA50407");
        Device.add("85596A8ADF0F4A22D5987D292B55CEBC");
        Device.add("E03C69AFAC5263875094E5C56AACF34A");
        Device.add("EB9EF545577F697842B850F8C4B5DD12");
        Device.add("C89C9225C756A0235F614EC74432B4BA");
        Device.add("3F5B1D770AB5851C3E0336E321B9C37F");
        Device.add("5CF8AFF729229B44FEFDE27BC710B119");
        Device.add("08C097B0446940BFB3D0F33C92D5B8FE");
        Device.add("73D89C45B920412B382042C44B65DF65");
        Device.add("3F5B1D770AB5851C3E0336E321B9C37F");
        Device.add("a7086154-2921-48c1-a458-de9f0224b239");
        Device.add("BD5BA08B239B557D039979F89C0BE4A2");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Device)
                        .build();

        return configuration;
    }

    /**
     * The adaptive banner API takes a width in density-independent pixels, so the raw pixel width
     * is divided by the screen density. For example, 1080 px at density 2.75 gives 392.7, and the
     * int cast truncates it to 392 dp.
     */
    public static AdSize getAdSize(Activity contexto) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = contexto.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contexto, adWidth);
    }

    /**
     * Picks the devotional interstitial unit when the activity is a TelaDevocional and the main
     * unit otherwise. The loaded ad replaces the shared static interstitial, and a failure clears
     * it.
     */
    public static void loadAddAdInterstitial(final Activity mActivity) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(mActivity, (mActivity instanceof TelaDevocional) ? ADD_UNIT_ID_INTERSTITIAL_DEVOCIONAL : ADD_UNIT_ID_INTERSTITIAL, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            interstitial = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitial = null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached interstitial over the given activity if one has loaded; otherwise it does
     * nothing. It does not start a new load.
     */
    public static void displayInterstitial(Activity contexto) {
        try {
            if (interstitial != null) {
                interstitial.show(contexto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, and records the current time, once more than TelaInicial.show_ads_hours whole
     * hours have passed since the last recorded time in the BibliaSagrada preferences. On first
     * use the stored value defaults to 0, so the elapsed time is the full epoch time and the gate
     * opens. Example with show_ads_hours 3: last 10:00 and now 13:59 gives 3 h 59 min, which
     * toHours truncates to 3, and 3 > 3 is false. At 14:00 it gives 4, so the result is true. The
     * time is saved when the gate opens, not when an ad is actually displayed.
     */
    public static boolean showIntersticial(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("BibliaSagrada", Context.MODE_PRIVATE);
        long ultimaApresentacao = sharedPref.getLong("ult_apresentacao_ads", 0);
        long tempoDecorrido = (new Date().getTime() - ultimaApresentacao);
        long hour = TimeUnit.MILLISECONDS.toHours(tempoDecorrido);

        if (hour > TelaInicial.show_ads_hours) {
            sharedPref.edit().putLong("ult_apresentacao_ads", new Date().getTime()).apply();
            return true;
        }

        return false;
    }

    /**
     * Starts loading a native ad from the devotional unit, with portrait media and muted video,
     * and fills the given holder as callbacks arrive. The loader is stored right after the request
     * is sent, the ad is stored in onNativeAdLoaded, and the loaded flag is set in onAdLoaded. The
     * same holder is returned immediately, before any ad exists, so callers must check its loaded
     * flag rather than the return value.
     */
    public static NativeFull fullLoadNativeAds(final Activity contexto, final NativeFull nativeFull) {

        try {
            VideoOptions videoOptions = null;
            NativeAdOptions adOptions = null;

            videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build();

            AdLoader adLoader = new AdLoader.Builder(contexto, ADD_UNIT_ID_NATIVE_ADVANCED_DEVOCIONAL).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Show the ad.
                    if (contexto.isDestroyed()) {
                        // If the activity was destroyed while the request was in flight, the ad is
                        // released instead of being kept in the holder.
                        nativeAd.destroy();
                        return;
                    }
                    nativeFull.setNativeAd(nativeAd);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    nativeFull.setLoaded(true);
                }
            }).withNativeAdOptions(adOptions).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            nativeFull.setAdLoader(adLoader);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeFull;
    }

    /**
     * Chooses the native unit through three successive assignments. Each later check overrides an
     * earlier match, so TelaDevocional wins over Principal, which wins over PalavraDia. Any other
     * activity keeps the empty unit ID. When an ad arrives, it is inflated from ad_unified_full
     * into the activity's fl_adplaceholder. Activities without that placeholder skip the inflation
     * step.
     */
    public static void loadNativeAds(final Activity contexto) {
        String adUnitID = "";

        try {

            // PALAVRA DO DIA
            adUnitID = (contexto instanceof PalavraDia) ? ADD_UNIT_ID_NATIVE_ADVANCED : "";

            // TELA PRINCIPAL
            adUnitID = (contexto instanceof Principal) ? ADD_UNIT_ID_NATIVE_ADVANCED_TELA_PRINCIPAL : adUnitID;

            // TELA DEVOCIONAIS
            adUnitID = (contexto instanceof TelaDevocional) ? ADD_UNIT_ID_NATIVE_ADVANCED_DEVOCIONAL : adUnitID;

            VideoOptions videoOptions = null;
            NativeAdOptions adOptions = null;

            // Only TelaDevocional asks for portrait media; both branches start video muted.
            if (contexto instanceof TelaDevocional) {
                videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build();
            } else {
                videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            }
            AdLoader.Builder builder = new AdLoader.Builder(contexto, adUnitID).forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Always false here, so populateNativeAdView hides the close icon for
                            // ads placed in the placeholder.
                            Boolean telaFull = false;

                            // Show the ad.
                            if (contexto.isDestroyed()) {
                                nativeAd.destroy();
                                return;
                            }
                            FrameLayout frameLayout = null;

                            NativeAdView adView = null;

                            try {
                                frameLayout = contexto.findViewById(R.id.fl_adplaceholder);
                                if (frameLayout != null) {
                                    // Inflated without a parent, and the root must be a
                                    // NativeAdView. Otherwise the cast throws, the exception is
                                    // caught, and the placeholder keeps its old content.
                                    adView = (NativeAdView) contexto.getLayoutInflater().inflate(R.layout.ad_unified_full, null);
                                    populateNativeAdView(nativeAd, adView, telaFull);
                                    // Clearing first makes a repeated load replace the previous ad
                                    // instead of stacking views.
                                    frameLayout.removeAllViews();
                                    frameLayout.addView(adView);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            }).withNativeAdOptions(adOptions).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers each asset view from the inflated layout with the NativeAdView, then fills those
     * views from the ad. Views for optional assets that are null are set to GONE. setNativeAd is
     * called last, so the SDK binds the ad to views that are already registered and filled. The
     * layout must contain every id looked up here; a missing id throws when its view is used, and
     * the exception is caught, leaving the ad unbound.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, Boolean telaFull) {
        try {

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ImageView imgClose = adView.findViewById(R.id.imgCloseNativeFull);

            // Verifica se o close deve ser mostrado.
            if (!telaFull) {
                imgClose.setVisibility(View.GONE);
            }

            // Some assets are guaranteed to be in every NativeAd.
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Headline and media are set without null checks.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // The icon drawable is set before the view is made visible, so an empty image is not
            // shown first.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.GONE);
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.GONE);
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }

            // Must come after all setXxxView calls; binding before registration would leave the
            // views out of click and impression tracking.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
