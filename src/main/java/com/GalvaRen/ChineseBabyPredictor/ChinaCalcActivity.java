/*
 * Runs a one-screen predictor. Three drop-down spinners collect an age, a month and a table
 * version, and one button either computes a result or resets the form. On a valid first press the
 * age and month text are joined into one key and looked up in a boy list chosen by the version
 * text. The outcome shows a randomly picked boy or girl image with a matching title. The
 * btn_preg_clicked flag is the only state that decides whether a press computes or resets. Ads run
 * alongside: a native ad fills a template once it loads, an interstitial is shown shortly after a
 * computation, and each exit path opens the NativeAdEnd screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Its form state lives in fields shared by onCreate and the click listener, so each view is looked
 * up once in onCreate and reused on every press.
 */
public class ChinaCalcActivity extends AppCompatActivity {


    /**
     * The title is both the result label and the shake target when input is incomplete. noThanks
     * is shown only in the result state and leads to the native-ad screen.
     */
    TextView title_chinaup, noThanks;

    /**
     * Loaded once from assets in onCreate. The regular jazera face goes to the spinners and
     * noThanks, and the bold one to the button.
     */
    Typeface flatTypeface, jazeraTypeface, jazeraBoldTypeface;
    /**
     * Set to this in onCreate so the anonymous listeners can resolve strings without a qualified
     * this.
     */
    Context context;

    /**
     * The button handler reads the text each spinner displays, not a selected index.
     */
    private MaterialBetterSpinner spinner_age, spinner_datepregmonth, spinner_version;

    /**
     * Created and requested once in onCreate. A press schedules it only if loading has already
     * finished by then.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Placeholders only: each is overwritten from its spinner at the start of every press before
     * it is read.
     */
    private String text_spinner_age = "0", text_spinner_datepregmonth = "0", text_spinner_version = "0";
    Button btn_pregcalc;
    ImageView imageView;
    /**
     * False means the input form is showing and a press computes. True means the result is showing
     * and a press resets.
     */
    boolean btn_preg_clicked = false;

    /**
     * Index from 1 to 12 of the picture shown. It is redrawn on each computation, and the same
     * index serves both the boy set and the girl set.
     */
    int random = 1;

    /**
     * Delay in milliseconds, 1200, between a computing press and the interstitial appearing, so
     * the result image is already set when the ad covers the screen.
     */
    int mInterstitialAd_DISPLAY_Timer = 1200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.china_calc);


        // Requests a native ad. When it arrives, the callback styles the my_template3 view with
        // the popup background color and binds the ad to it. Until that load succeeds, nothing is
        // put in that view.
        AdLoader adLoader3 = new AdLoader.Builder(this, getString(R.string.NativeInside))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.popupBackground))).build();
                        TemplateView template3 = findViewById(R.id.my_template3);
                        template3.setStyles(styles);
                        template3.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader3.loadAd(new AdRequest.Builder().build());


        // Requested here so the ad can be ready by the first press. The button handler checks
        // isLoaded before scheduling a show.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialInside));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener only defers to the base class, so closing the ad issues no new load
        // request.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // The font files must exist under assets/fonts; createFromAsset throws if a file cannot be
        // turned into a typeface.
        flatTypeface = Typeface.createFromAsset(getAssets(), "fonts/JFFlatregular.ttf");
        jazeraTypeface = Typeface.createFromAsset(getAssets(), "fonts/jazera.ttf");
        jazeraBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/jazerab.ttf");


        context = this;

        // The navigation icon opens the native-ad screen instead of finishing the activity, the
        // same as the back button.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNativePopup();
            }
        });
        // The up arrow in the action bar is enabled only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        title_chinaup = findViewById(R.id.title_chinaup);
        title_chinaup.setTypeface(flatTypeface);


        // Each spinner gets a one-line dropdown adapter over its string-array resource. The chosen
        // item's text appears in the spinner, and that text is what the handler compares later.
        ArrayAdapter<String> adapter_age = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_age));
        spinner_age = findViewById(R.id.spinner_age);
        spinner_age.setAdapter(adapter_age);
        spinner_age.setTypeface(jazeraTypeface);

        ArrayAdapter<String> adapter_datepregmonth = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_datepregmonth));


        spinner_datepregmonth = findViewById(R.id.spinner_datepregmonth);
        spinner_datepregmonth.setAdapter(adapter_datepregmonth);
        spinner_datepregmonth.setTypeface(jazeraTypeface);

        ArrayAdapter<String> adapter_version = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_version));

        spinner_version = findViewById(R.id.spinner_version);
        spinner_version.setAdapter(adapter_version);
        spinner_version.setTypeface(jazeraTypeface);

        // The result image is made visible only after a computation and hidden again on reset.
        imageView = findViewById(R.id.imageresult);
        btn_pregcalc = findViewById(R.id.btn_pregcalc);
        noThanks = findViewById(R.id.noThanks);

        btn_pregcalc.setTypeface(jazeraBoldTypeface);
        noThanks.setTypeface(jazeraTypeface);


        // noThanks is visible only in the result state, so this path is only reachable after a
        // computation.
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNativePopup();
            }
        });

        // Serves both modes of the single button, switching on btn_preg_clicked. A first valid
        // press moves to the result state, and the next press moves back.
        btn_pregcalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read on every press, including reset presses where the values go unused.
                text_spinner_age = spinner_age.getText().toString();
                text_spinner_datepregmonth = spinner_datepregmonth.getText().toString();
                text_spinner_version = spinner_version.getText().toString();
                // Joins age and month with no separator, so an age of "30" and a month of "5" give
                // the key "305". For a boy result the key must equal an entry in the boy array
                // exactly, case included.
                String AgeMonth = text_spinner_age + text_spinner_datepregmonth;


                if (!btn_preg_clicked) {
                    // If any spinner is empty, the calculation is skipped and only the title
                    // shakes. btn_preg_clicked stays false, so the next press tries again.
                    if (!text_spinner_age.isEmpty() && !text_spinner_datepregmonth.isEmpty() && !text_spinner_version.isEmpty()) {
                        // Only text equal to the oldtable string, ignoring case, selects the v1
                        // list. Any other non-empty version text goes to the v2 branch.
                        if (text_spinner_version.equalsIgnoreCase(context.getString(R.string.oldtable))) {
                            // Checked at press time; if the ad is still loading, no show is
                            // scheduled for this press. The Handler is created on the UI thread
                            // that delivers clicks, so show() runs there after the delay whatever
                            // the screen then shows.
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {   //shows the interstitial after mInterstitialAd_DISPLAY_Timer milliseconds
                                    public void run() {
                                        mInterstitialAd.show();
                                    }
                                }, mInterstitialAd_DISPLAY_Timer);
                            }

                            // nextInt(12) returns 0 to 11, so adding 1 gives 1 to 12, one per case
                            // below. For example, a draw of 11 gives 12 and picks b12 or g12.
                            random = new Random().nextInt(12) + 1;

                            // The v1 boy list is read from resources on each press. AgeMonth being
                            // in it means boy and being absent means girl, so no separate girl
                            // list exists.
                            String[] array_old_boy_age = getResources().getStringArray(R.array.array_age_boy_v1);
                            List<String> list_old_boy_age = Arrays.asList(array_old_boy_age);
                            // contains compares with String.equals, so spacing and letter case in
                            // the spinner text must match the array entries.
                            if (list_old_boy_age.contains(AgeMonth)) {   //arrays and string compare

                                switch (random) {
                                    case 1:
                                        imageView.setImageResource(R.drawable.b1);

                                        break;
                                    case 2:
                                        imageView.setImageResource(R.drawable.b2);
                                        break;
                                    case 3:
                                        imageView.setImageResource(R.drawable.b3);
                                        break;
                                    case 4:
                                        imageView.setImageResource(R.drawable.b4);
                                        break;
                                    case 5:
                                        imageView.setImageResource(R.drawable.b5);
                                        break;
                                    case 6:
                                        imageView.setImageResource(R.drawable.b6);
                                        break;
                                    case 7:
                                        imageView.setImageResource(R.drawable.b7);
                                        break;
                                    case 8:
                                        imageView.setImageResource(R.drawable.b8);
                                        break;
                                    case 9:
                                        imageView.setImageResource(R.drawable.b9);
                                        break;
                                    case 10:
                                        imageView.setImageResource(R.drawable.b10);
                                        break;
                                    case 11:
                                        imageView.setImageResource(R.drawable.b11);
                                        break;
                                    case 12:
                                        imageView.setImageResource(R.drawable.b12);
                                        break;
                                    default:
                                        imageView.setImageResource(R.drawable.b1);
                                        break;
                                }
                                // Switches to the result state. The flag is set so the next press
                                // resets, the spinners are hidden, noThanks is shown, and the
                                // button is relabeled. The title gets the boy text and the image
                                // is revealed with a bounce.
                                btn_preg_clicked = true;
                                spinner_age.setVisibility(View.GONE);
                                spinner_datepregmonth.setVisibility(View.GONE);
                                spinner_version.setVisibility(View.GONE);
                                noThanks.setVisibility(View.VISIBLE);
                                btn_pregcalc.setText(getText(R.string.search_again));
                                title_chinaup.setText(context.getString(R.string.expBoy));
                                imageView.setVisibility(View.VISIBLE);
                                didTapButton(imageView);

                            } else {
                                // Any key not in the boy list, including one that matches nothing,
                                // falls through to a girl picture chosen with the same random
                                // index.
                                switch (random) {
                                    case 1:
                                        imageView.setImageResource(R.drawable.g1);
                                        break;
                                    case 2:
                                        imageView.setImageResource(R.drawable.g2);
                                        break;
                                    case 3:
                                        imageView.setImageResource(R.drawable.g3);
                                        break;
                                    case 4:
                                        imageView.setImageResource(R.drawable.g4);
                                        break;
                                    case 5:
                                        imageView.setImageResource(R.drawable.g5);
                                        break;
                                    case 6:
                                        imageView.setImageResource(R.drawable.g6);
                                        break;
                                    case 7:
                                        imageView.setImageResource(R.drawable.g7);
                                        break;
                                    case 8:
                                        imageView.setImageResource(R.drawable.g8);
                                        break;
                                    case 9:
                                        imageView.setImageResource(R.drawable.g9);
                                        break;
                                    case 10:
                                        imageView.setImageResource(R.drawable.g10);
                                        break;
                                    case 11:
                                        imageView.setImageResource(R.drawable.g11);
                                        break;
                                    case 12:
                                        imageView.setImageResource(R.drawable.g12);
                                        break;
                                    default:
                                        imageView.setImageResource(R.drawable.g1);
                                        break;
                                }
                                btn_preg_clicked = true;
                                spinner_age.setVisibility(View.GONE);
                                spinner_datepregmonth.setVisibility(View.GONE);
                                spinner_version.setVisibility(View.GONE);
                                noThanks.setVisibility(View.VISIBLE);
                                btn_pregcalc.setText(getText(R.string.search_again));
                                // Same state switch as the boy branch except for the girl title
                                // text.
                                title_chinaup.setText(context.getString(R.string.expGirl));
                                imageView.setVisibility(View.VISIBLE);
                                didTapButton(imageView);
                            }
                        } else {    // New Table Calculation __________________________________________________
                            // Same flow as the old-table branch: a delayed interstitial if it is
                            // loaded, a fresh random index, and a boy or girl result. Only the
                            // array consulted differs.
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {   //shows the interstitial after mInterstitialAd_DISPLAY_Timer milliseconds
                                    public void run() {
                                        mInterstitialAd.show();
                                    }
                                }, mInterstitialAd_DISPLAY_Timer);
                            }

                            random = new Random().nextInt(12) + 1;

                            // The v2 boy list decides the result in this branch, by the same
                            // contains rule.
                            String[] array_new_boy_age = getResources().getStringArray(R.array.array_age_boy_v2);
                            List<String> list_new_boy_age = Arrays.asList(array_new_boy_age);
                            if (list_new_boy_age.contains(AgeMonth)) {   //arrays and string compare

                                switch (random) {
                                    case 1:
                                        imageView.setImageResource(R.drawable.b1);

                                        break;
                                    case 2:
                                        imageView.setImageResource(R.drawable.b2);
                                        break;
                                    case 3:
                                        imageView.setImageResource(R.drawable.b3);
                                        break;
                                    case 4:
                                        imageView.setImageResource(R.drawable.b4);
                                        break;
                                    case 5:
                                        imageView.setImageResource(R.drawable.b5);
                                        break;
                                    case 6:
                                        imageView.setImageResource(R.drawable.b6);
                                        break;
                                    case 7:
                                        imageView.setImageResource(R.drawable.b7);
                                        break;
                                    case 8:
                                        imageView.setImageResource(R.drawable.b8);
                                        break;
                                    case 9:
                                        imageView.setImageResource(R.drawable.b9);
                                        break;
                                    case 10:
                                        imageView.setImageResource(R.drawable.b10);
                                        break;
                                    case 11:
                                        imageView.setImageResource(R.drawable.b11);
                                        break;
                                    case 12:
                                        imageView.setImageResource(R.drawable.b12);
                                        break;
                                    default:
                                        imageView.setImageResource(R.drawable.b1);
                                        break;
                                }
                                btn_preg_clicked = true;
                                spinner_age.setVisibility(View.GONE);
                                spinner_datepregmonth.setVisibility(View.GONE);
                                spinner_version.setVisibility(View.GONE);
                                noThanks.setVisibility(View.VISIBLE);
                                btn_pregcalc.setText(getText(R.string.search_again));
                                // The boy title is the same for both tables, so the screen does
                                // not show which table produced it.
                                title_chinaup.setText(context.getString(R.string.expBoy));
                                imageView.setVisibility(View.VISIBLE);
                                didTapButton(imageView);

                            } else {
                                switch (random) {
                                    case 1:
                                        imageView.setImageResource(R.drawable.g1);
                                        break;
                                    case 2:
                                        imageView.setImageResource(R.drawable.g2);
                                        break;
                                    case 3:
                                        imageView.setImageResource(R.drawable.g3);
                                        break;
                                    case 4:
                                        imageView.setImageResource(R.drawable.g4);
                                        break;
                                    case 5:
                                        imageView.setImageResource(R.drawable.g5);
                                        break;
                                    case 6:
                                        imageView.setImageResource(R.drawable.g6);
                                        break;
                                    case 7:
                                        imageView.setImageResource(R.drawable.g7);
                                        break;
                                    case 8:
                                        imageView.setImageResource(R.drawable.g8);
                                        break;
                                    case 9:
                                        imageView.setImageResource(R.drawable.g9);
                                        break;
                                    case 10:
                                        imageView.setImageResource(R.drawable.g10);
                                        break;
                                    case 11:
                                        imageView.setImageResource(R.drawable.g11);
                                        break;
                                    case 12:
                                        imageView.setImageResource(R.drawable.g12);
                                        break;
                                    default:
                                        imageView.setImageResource(R.drawable.g1);
                                        break;
                                }
                                btn_preg_clicked = true;
                                spinner_age.setVisibility(View.GONE);
                                spinner_datepregmonth.setVisibility(View.GONE);
                                spinner_version.setVisibility(View.GONE);
                                noThanks.setVisibility(View.VISIBLE);
                                btn_pregcalc.setText(getText(R.string.search_again));
                                // Girl result for the new table, reached whenever AgeMonth is
                                // missing from the v2 list.
                                title_chinaup.setText(context.getString(R.string.expGirl));
                                imageView.setVisibility(View.VISIBLE);
                                didTapButton(imageView);
                            }

                        }
                    } else {
                        // Feedback for incomplete input: only the title shakes, and no other view
                        // or field changes.
                        shake(title_chinaup);
                    }
                } else {
                    // Reset restores the input form. Spinner text is left as chosen, so pressing
                    // again recomputes with the same inputs unless they are changed, with a fresh
                    // random image.
                    btn_preg_clicked = false;
                    imageView.setVisibility(View.GONE);
                    spinner_age.setVisibility(View.VISIBLE);
                    spinner_datepregmonth.setVisibility(View.VISIBLE);
                    spinner_version.setVisibility(View.VISIBLE);
                    noThanks.setVisibility(View.GONE);
                    // The button background is set to colorPrimary here. The computing branches
                    // leave the background untouched.
                    btn_pregcalc.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btn_pregcalc.setText(getText(R.string.btn_pregcalc));
                    // Each restored view bounces in, each with its own freshly loaded animation.
                    didTapButton(title_chinaup);
                    didTapButton(spinner_age);
                    didTapButton(spinner_datepregmonth);
                    didTapButton(spinner_version);
                    didTapButton(btn_pregcalc);
                    // The title returns to title_china, replacing the expBoy or expGirl result
                    // text.
                    title_chinaup.setText(getString(R.string.title_china));
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause and replaces the transition for the activity change that caused it
        // with a fade, including when showNativePopup starts NativeAdEnd.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Loads the bounce animation anew on each call and attaches a MyBounceInterpolator built with
     * 0.2 and 20 before starting it. Used for the result image and for every view restored on
     * reset, so separate views never share one Animation instance.
     */
    public void didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    /**
     * Plays the shake animation on the given view. Called only on the title when a spinner is
     * empty.
     */
    public void shake(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(shake);
    }


    /**
     * Opens NativeAdEnd on top of this activity without finishing it. Toolbar navigation, noThanks
     * and the back button all route here.
     */
    public void showNativePopup() {
        startActivity(new Intent(context, NativeAdEnd.class));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes this activity directly; it opens
        // the native-ad screen instead.
        showNativePopup();
    }

}
