// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): status given when initialisation completes.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
