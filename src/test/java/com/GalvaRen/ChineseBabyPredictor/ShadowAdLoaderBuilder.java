package com.GalvaRen.ChineseBabyPredictor;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Keeps the listener that a screen hands the ads SDK, so a test can deliver an ad as the SDK would. */
@Implements(AdLoader.Builder.class)
public class ShadowAdLoaderBuilder {
    static UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    @RealObject
    AdLoader.Builder builder;

    @Implementation
    protected AdLoader.Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        ShadowAdLoaderBuilder.listener = listener;
        return builder;
    }
}
