/*
 * Replacement for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * registry serves. Written from this app's callers with the ads SDK's own classes.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * A view that the layouts place. Given a native ad, it shows the ad's headline, with its body and
 * call to action where the ad has them, inside the SDK's UnifiedNativeAdView.
 */
public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        Context context = getContext();
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        if (styles != null && styles.mainBackgroundColor != null) {
            adView.setBackground(styles.mainBackgroundColor);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        content.addView(headline);
        adView.setHeadlineView(headline);
        if (nativeAd.getBody() != null) {
            TextView body = new TextView(context);
            body.setText(nativeAd.getBody());
            content.addView(body);
            adView.setBodyView(body);
        }
        if (nativeAd.getCallToAction() != null) {
            Button callToAction = new Button(context);
            callToAction.setText(nativeAd.getCallToAction());
            content.addView(callToAction);
            adView.setCallToActionView(callToAction);
        }

        adView.addView(content);
        adView.setNativeAd(nativeAd);
        removeAllViews();
        addView(adView);
    }
}
