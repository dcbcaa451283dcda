/*
 * Supplies a UnifiedNativeAd with fixed text: headline "headline", body "body" and call to action
 * "install". Apart from zzjo, every other method returns null or false or does nothing, so a
 * screen rendering it gets just those three strings. MainActivityTest passes it to the captured
 * ad-load listener and expects both home templates to show exactly that text.
 */
package com.GalvaRen.ChineseBabyPredictor;

import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.List;

/** A native ad as the ads SDK hands it to a screen: a headline, a body and a call to action. */
public class ArrivedNativeAd extends UnifiedNativeAd {
    /**
     * These three strings are the only text values here, and the test's expected "headline body
     * install " lists them in this order.
     */
    @Override public String getHeadline() { return "headline"; }
    @Override public String getBody() { return "body"; }
    @Override public String getCallToAction() { return "install"; }
    @Override public List<NativeAd.Image> getImages() { return null; }
    @Override public NativeAd.Image getIcon() { return null; }
    @Override public String getAdvertiser() { return null; }
    @Override public Double getStarRating() { return null; }
    @Override public String getStore() { return null; }
    @Override public String getPrice() { return null; }
    @Override public VideoController getVideoController() { return null; }
    @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
    @Override public String getMediationAdapterClassName() { return null; }
    @Override public boolean isCustomMuteThisAdEnabled() { return false; }
    @Override public List<MuteThisAdReason> getMuteThisAdReasons() { return null; }
    /**
     * The mute and click methods do nothing, so acting on the rendered ad changes no state in this
     * object.
     */
    @Override public void muteThisAd(MuteThisAdReason reason) { }
    @Override public void setMuteThisAdListener(MuteThisAdListener listener) { }
    @Override public Bundle getExtras() { return null; }
    @Override public void destroy() { }
    @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { }
    @Override public void cancelUnconfirmedClick() { }
    @Override public void enableCustomClickGesture() { }
    @Override public boolean isCustomClickGestureEnabled() { return false; }
    @Override public void recordCustomClickGesture() { }
    @Override public void performClick(Bundle bundle) { }
    /**
     * Returns false, meaning no impression was recorded.
     */
    @Override public boolean recordImpression(Bundle bundle) { return false; }
    @Override public void reportTouchEvent(Bundle bundle) { }
    @Override public MediaContent getMediaContent() { return null; }
    /**
     * Wraps this object with ObjectWrapper, and it is the only method besides the three text
     * getters that returns a non-null value.
     */
    @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
    @Override public Object zzjt() { return null; }
    @Override public ResponseInfo getResponseInfo() { return null; }
    @Override public void setOnPaidEventListener(OnPaidEventListener listener) { }
}
