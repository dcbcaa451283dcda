/*
 * Converts a pregnancy length given as weeks plus days into whole months and leftover days.
 * onCreate requests a native ad for a template view and an interstitial ad, loads the fonts, fills
 * two dropdowns from string arrays, and wires one button. The btn_preg_clicked flag makes that
 * button switch between an input state with the dropdowns and a result state with the card. The
 * toolbar navigation, the noThanks link and the back key each open NativeAdEnd through
 * showNativePopup rather than closing the screen.
 */
package com.GalvaRen.ChineseBabyPredictor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class ConvWeeks2Month extends AppCompatActivity {

    Context context;

    Button btn_pregcalc;

    /**
     * Start as "0" but are overwritten with the dropdown text on every button click before they
     * are read.
     */
    private String text_spinner_weeks = "0";
    private String text_spinner_days = "0";

    private MaterialBetterSpinner spinner_weeks;
    private MaterialBetterSpinner spinner_days;

    CardView cardView;

    TextView title_conv_weeks;
    TextView title_conv_weeksup;

    TextView noThanks;

    Typeface flatTypeface;
    Typeface jazeraTypeface;
    Typeface jazeraBoldTypeface;

    /**
     * False while the dropdowns are shown and true while the result card is shown; each valid
     * click of btn_pregcalc flips it.
     */
    boolean btn_preg_clicked = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Delay in milliseconds passed to Handler.postDelayed before the interstitial is shown.
     */
    int mInterstitialAd_DISPLAY_Timer = 1200;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conv_weeks2_month);


        AdLoader adLoader = new AdLoader.Builder(ConvWeeks2Month.this, getString(R.string.NativeInside))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // Runs only when a native ad arrives, styling the template with the popup
                        // background colour before the ad is bound to it.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.popupBackground))).build();

                        TemplateView template = findViewById(R.id.my_template4);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // The load is asynchronous; the template stays unfilled until the listener above fires,
        // and a failed load is ignored.
        adLoader.loadAd(new AdRequest.Builder().build());


        mInterstitialAd = new InterstitialAd(ConvWeeks2Month.this);

        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialInside));


        // The interstitial is requested once per onCreate, so at most one ad is ready for all
        // conversions made on this screen.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // onAdClosed only calls super, so closing the interstitial leaves the result state on
        // screen unchanged.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        flatTypeface = Typeface.createFromAsset(getAssets(), "fonts/JFFlatregular.ttf");
        jazeraTypeface = Typeface.createFromAsset(getAssets(), "fonts/jazera.ttf");
        jazeraBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/jazerab.ttf");

        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                showNativePopup();
            }

        });

        // Shows the up arrow; taps on it go to the toolbar navigation listener set above, not to
        // the default up behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        cardView = findViewById(R.id.cardView);
        title_conv_weeksup = findViewById(R.id.title_conv_weeksup);
        title_conv_weeks = findViewById(R.id.title_conv_weeks);

        title_conv_weeksup.setTypeface(flatTypeface);
        title_conv_weeks.setTypeface(flatTypeface);

        // WEEKS
        ArrayAdapter<String> adapter_weeks = new ArrayAdapter<> (this,android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_weeks));
        spinner_weeks = findViewById(R.id.spinner_weeks);
        spinner_weeks.setAdapter(adapter_weeks);
        spinner_weeks.setTypeface(jazeraTypeface);


        // DAYS
        ArrayAdapter<String> adapter_days = new ArrayAdapter<> (this,android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_days));
        spinner_days = findViewById(R.id.spinner_days);
        spinner_days.setAdapter(adapter_days);
        spinner_days.setTypeface(jazeraTypeface);

        btn_pregcalc = findViewById(R.id.btn_pregcalc);
        noThanks = findViewById(R.id.noThanks);

        btn_pregcalc.setTypeface(jazeraBoldTypeface);
        noThanks.setTypeface(jazeraTypeface);

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNativePopup();
            }
        });

        btn_pregcalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on every click, including the reset click; an entry never chosen gives an
                // empty string.
                text_spinner_weeks = spinner_weeks.getText().toString();
                text_spinner_days = spinner_days.getText().toString();

                // A result is showing, so this click restores the input layout and the original
                // button colour and label.
                if (btn_preg_clicked){

                    btn_preg_clicked = false;

                    title_conv_weeksup.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.GONE);
                    title_conv_weeks.setVisibility(View.GONE);
                    noThanks.setVisibility(View.GONE);
                    spinner_weeks.setVisibility(View.VISIBLE);
                    spinner_days.setVisibility(View.VISIBLE);
                    btn_pregcalc.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btn_pregcalc.setText(getText(R.string.btn_pregcalc));

                    // Replays the bounce on each view that was just made visible again.
                    didTapButton(title_conv_weeksup);
                    didTapButton(spinner_weeks);
                    didTapButton(spinner_days);
                    didTapButton(btn_pregcalc);


                }else{


                    // Both dropdowns must have a selection; otherwise the header shakes and the
                    // state does not change.
                    if ((!text_spinner_weeks.isEmpty()) && (!text_spinner_days.isEmpty())){

                        // The ad is shown only if it finished loading before this click; otherwise
                        // the conversion still runs with no ad.
                        if (mInterstitialAd.isLoaded()) {

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mInterstitialAd.show();
                                }
                            }, mInterstitialAd_DISPLAY_Timer);
                        }

                        // Integer.valueOf needs the selected item text to be plain integer digits
                        // for this parse to succeed.
                        double weeks = Integer.valueOf(text_spinner_weeks);
                        double days = Integer.valueOf(text_spinner_days);
                        // Example: 20 weeks and 3 days give 20*7+3 = 143 total days.
                        double totalDays = weeks*7.0+days;
                        // average month length in days
                        int months = (int)(totalDays/30.417);
                        // Floating remainder: 143 % 30.417 = 143 - 4*30.417 = 21.332, which the
                        // cast below shows as 21, so 143 days reads as 4 months and 21 days.
                        double remainingDays = totalDays%30.417;

                        // Joins the localized prefix, month count, connector and days suffix; the
                        // leftover days are truncated, not rounded.
                        String weeksMonths = context.getString(R.string.num_ofmonthspreg) + months +
                                context.getString(R.string.monthAnd) + (int)remainingDays + context.getString(R.string.days);

                        title_conv_weeks.setText(weeksMonths);

                        // Set so that the next click takes the reset branch instead of
                        // recalculating.
                        btn_preg_clicked = true;

                        title_conv_weeksup.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);
                        title_conv_weeks.setVisibility(View.VISIBLE);
                        noThanks.setVisibility(View.VISIBLE);

                        spinner_weeks.setVisibility(View.GONE);
                        spinner_days.setVisibility(View.GONE);

                        // Only the label changes here; the background colour is put back to
                        // colorPrimary when the reset branch runs.
                        btn_pregcalc.setText(getText(R.string.search_again));



                    }else{

                        // Visual cue that a selection is missing; nothing else reports the error.
                        shake(title_conv_weeksup);
                    }

                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Applies fade animations to the transition away from this activity, such as when
        // NativeAdEnd is started.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Loads a new bounce animation on every call and pairs it with a MyBounceInterpolator built
     * from 0.2 and 20.0 before starting it on the view.
     */
    public void didTapButton(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);

        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);

    }

    /**
     * Plays the shake animation resource once on the given view.
     */
    public void shake(View view) {
        Animation myAnim1 = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(myAnim1);

    }

    /**
     * Starts NativeAdEnd without finishing this activity, so this activity stays on the back stack
     * beneath it.
     */
    public void showNativePopup(){

        startActivity(new Intent(context, NativeAdEnd.class));

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this activity directly; it opens
        // NativeAdEnd instead.
        showNativePopup();
    }

}
