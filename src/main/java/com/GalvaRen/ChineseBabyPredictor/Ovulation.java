/*
 * Lets the user pick the day and month of the last period and a cycle length, then shows an
 * estimated fertile window, while also loading a native ad and an interstitial ad. onCreate sets
 * up fonts, spinners and listeners. The calculate button's listener toggles between an input mode
 * (spinners visible) and a result mode (card with the computed text), tracked by btn_preg_clicked.
 * The window runs from cycle length minus 16 days to cycle length minus 12 days after the last
 * period, always in the current year. Toolbar navigation, the noThanks text and the back key all
 * go to showNativePopup instead of closing the screen.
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

import androidx.appcompat.app.ActionBar;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Ovulation extends AppCompatActivity {


    CardView cardView;

    Typeface jazeraTypeface;
    Typeface jazeraBoldTypeface;
    Typeface flatTypeface;
    TextView title_pre_weeksup;
    TextView title_pre_weeks;
    TextView noThanks;
    Button btn_pregcalc;


    private MaterialBetterSpinner spinner_day;
    private MaterialBetterSpinner spinner_month;
    private MaterialBetterSpinner spinner_doralength;

    /**
     * Spinner texts are captured on each button press; the "0" defaults are overwritten before any
     * use.
     */
    private String text_spinner_day="0" ;
    private String text_spinner_month="0" ;
    private String text_spinner_doralength="0" ;
    /**
     * False while the input form is shown and true while a result is shown; each press of the
     * calculate button reads it to decide which mode to switch to.
     */
    boolean btn_preg_clicked=false;

    /**
     * Delay in milliseconds between a valid calculation and showing the interstitial, if one has
     * loaded.
     */
    int mInterstitialAd_DISPLAY_Timer = 1200;


    private InterstitialAd mInterstitialAd;

    /**
     * Last computed strings: input is the raw last-period date, and input_16 and input_12 are the
     * formatted start and end of the window.
     */
    String input,input_16,input_12;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ovulation);

        // Requests one native ad; when it arrives it is styled with the popup background color and
        // placed in the my_template5 view.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.NativeInside))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().
                                withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.popupBackground))).build();

                        TemplateView template = findViewById(R.id.my_template5);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    // Load failures are ignored, leaving the template as the layout defines it.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


        // The interstitial is requested once here and later shown only from the calculate handler,
        // after a delay.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialInside));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }


        });
        flatTypeface= Typeface.createFromAsset(getAssets(), "fonts/JFFlatregular.ttf");
        jazeraTypeface= Typeface.createFromAsset(getAssets(), "fonts/jazera.ttf");
        jazeraBoldTypeface= Typeface.createFromAsset(getAssets(), "fonts/jazerab.ttf");
        // Kept so the click listeners and showNativePopup can build strings and intents from this
        // activity.
        context = this;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The navigation icon opens the NativeAdEnd screen rather than finishing this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showNativePopup();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        cardView=findViewById(R.id.cardView);

        title_pre_weeksup=findViewById(R.id.title_pre_weeksup);
        title_pre_weeks=findViewById(R.id.title_pre_weeks);


        title_pre_weeksup.setTypeface(flatTypeface);

        title_pre_weeks.setTypeface(flatTypeface);


        // Each spinner's choices come from a string array resource; the selected text is read back
        // as a plain string when the button is pressed.
        ArrayAdapter<CharSequence> adapter_day = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_day));
        spinner_day = findViewById(R.id.spinner_day);
        spinner_day.setAdapter(adapter_day);
        spinner_day.setTypeface(jazeraTypeface);


        ArrayAdapter<CharSequence> adapter_month = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_datepregmonth));
        spinner_month = findViewById(R.id.spinner_month);
        spinner_month.setAdapter(adapter_month);
        spinner_month.setTypeface(jazeraTypeface);


        ArrayAdapter<CharSequence> adapterDor = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_doralength));
        spinner_doralength = findViewById(R.id.spinner_doralength);
        spinner_doralength.setAdapter(adapterDor);
        spinner_doralength.setTypeface(jazeraTypeface);

        btn_pregcalc = findViewById(R.id.btn_pregcalc);
        noThanks=findViewById(R.id.noThanks);

        btn_pregcalc.setTypeface(jazeraBoldTypeface);
        noThanks.setTypeface(jazeraTypeface);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNativePopup();
            }
        });
        btn_pregcalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read before the branch, although only the calculate path uses the values.
                text_spinner_day= spinner_day.getText().toString();
                text_spinner_month= spinner_month.getText().toString();
                text_spinner_doralength= spinner_doralength.getText().toString();

                // Result mode: restore the input form, reset the button's color and label, and
                // bounce each view that reappears.
                if (btn_preg_clicked){
                    btn_preg_clicked=false;
                    title_pre_weeksup.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.GONE);

                    title_pre_weeks.setVisibility(View.GONE);
                    noThanks.setVisibility(View.GONE);

                    spinner_day.setVisibility(View.VISIBLE);
                    spinner_month.setVisibility(View.VISIBLE);
                    spinner_doralength.setVisibility(View.VISIBLE);


                    btn_pregcalc.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btn_pregcalc.setText(getText(R.string.btn_pregcalc));

                    didTapButton(title_pre_weeksup);
                    didTapButton(spinner_day);
                    didTapButton(spinner_month);
                    didTapButton(spinner_doralength);
                    didTapButton(btn_pregcalc);
                }
                else {
                    // If any spinner is empty, the calculation is skipped and the heading shakes
                    // instead.
                    if (!text_spinner_day.isEmpty() && !text_spinner_month.isEmpty() && !text_spinner_doralength.isEmpty()) {

                        // The ad is shown only if it had finished loading by the time of the
                        // press.
                        if (mInterstitialAd.isLoaded()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mInterstitialAd.show();
                                }
                            }, mInterstitialAd_DISPLAY_Timer);
                        }


                        Calendar sCalendar = Calendar.getInstance();


                        // The day and month parse as integers and throw NumberFormatException
                        // otherwise.
                        int day_int = Integer.valueOf(text_spinner_day);
                        int month_int = Integer.valueOf(text_spinner_month);
                        // The user picks only day and month, so the year is taken from the current
                        // date.
                        int year_int = sCalendar.get(Calendar.YEAR);
                        int doraLength = Integer.valueOf(text_spinner_doralength);


                        // Built without padding, e.g. day 5 and month 3 give "5-3-" followed by
                        // the year; this raw string is also what the result shows.
                        input = text_spinner_day + "-" + text_spinner_month + "-" + year_int;
                        sCalendar.set(day_int, month_int, year_int);


                        // The dd and MM fields parse one-digit values, and formatting pads them to
                        // two digits, so the window dates are zero-padded even when input is not.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                        // Start of the fertile window: cycle length - 16 days after the last period
                        Calendar fertileStart = Calendar.getInstance();
                        try {
                            // If parsing fails, the exception is only printed and fertileStart
                            // keeps the current date, so the offset is added to today.
                            fertileStart.setTime(sdf.parse(input));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        // E.g. a 28-day cycle adds 12 days; Calendar.add carries into the next
                        // month or year as needed.
                        fertileStart.add(Calendar.DATE, doraLength-16);

                        input_16= sdf.format(fertileStart.getTime());

                        // End of the fertile window: cycle length - 12 days after the last period
                        Calendar fertileEnd = Calendar.getInstance();
                        try {
                            fertileEnd.setTime(sdf.parse(input));
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }

                        // A 28-day cycle adds 16 days here, so the window covers five days
                        // counting both ends.
                        fertileEnd.add(Calendar.DATE, doraLength-12);

                        input_12= sdf.format(fertileEnd.getTime());

                        // Labels come from string resources, and each value sits on its own line
                        // under its label.
                        String result= context.getString(R.string.dateOfLastPeriod)
                                +"\n"+input
                                +"\n\n"+context.getString(R.string.moreFertileAllTime)
                                +"\n"+input_16
                                +"\n"+ context.getString(R.string.Until)
                                +"\n"+input_12;

                        title_pre_weeks.setText(result);



                        // Switch to result mode: hide the form, show the card and noThanks, and
                        // relabel the button for another search.
                        btn_preg_clicked=true;
                        title_pre_weeksup.setVisibility(View.GONE);

                        cardView.setVisibility(View.VISIBLE);

                        title_pre_weeks.setVisibility(View.VISIBLE);
                        noThanks.setVisibility(View.VISIBLE);

                        spinner_day.setVisibility(View.GONE);
                        spinner_month.setVisibility(View.GONE);
                        spinner_doralength.setVisibility(View.GONE);

                        btn_pregcalc.setText(getText(R.string.search_again));


                    }else {

                        shake(title_pre_weeksup);

                    }

                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies a fade transition whenever this activity pauses, for example when NativeAdEnd or
        // an ad opens over it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Plays the bounce animation on the given view with a custom interpolator; a fresh Animation
     * is loaded on each call, so several views can run it at once.
     */
    public void didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

// Use bounce interpolator with amplitude 0.2 and frequency 20
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        view.startAnimation(myAnim);
    }

    /**
     * Plays the shake animation as the signal for missing input.
     */
    public void shake(View view){
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

        view.startAnimation(myAnim);
    }

    /**
     * Starts NativeAdEnd on top of this activity without finishing it.
     */
    public  void showNativePopup(){
        startActivity(new Intent(context, NativeAdEnd.class));

    }

    /**
     * Replaces the default back action without calling super, so back never closes this screen
     * directly.
     */
    public  void onBackPressed() {
        showNativePopup();

    }


}
