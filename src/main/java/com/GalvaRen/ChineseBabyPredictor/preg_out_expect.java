/*
 * Takes a last-period date from three spinners and works out how far along a 280-day pregnancy is
 * and when it is due, using either the default java.util.Calendar or UmmalquraCalendar depending
 * on the "type" extra. onCreate loads a native ad and an interstitial, applies asset fonts, fills
 * the day and month spinners from resource arrays and the year spinner with only the current year
 * and the one before, and stores today's date in fields. The calculate button's listener toggles
 * on btn_preg_clicked: a first click with all three spinners filled builds the result text into
 * title_pre_weeks and swaps the spinners for the result card, and the next click restores the
 * form. The "title" extra chooses between a short weeks-only text and a full text. Back, the
 * toolbar arrow and noThanks all go to NativeAdEnd instead of finishing.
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

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class preg_out_expect extends AppCompatActivity {

    Button btn_pregcalc;
    TextView noThanks;
    private MaterialBetterSpinner spinner_day,spinner_month,spinner_year;
    /**
     * Read again from the spinners on every click, so these starting values are never used in a
     * calculation.
     */
    private String text_spinner_day="0", text_spinner_month="0",text_spinner_year="0";
    TextView title_pre_weeksup,title_pre_weeks;
    CardView cardView;
    String input,input_14;
    /**
     * Overwritten in onCreate by the "title" and "type" intent extras before any click can read
     * them.
     */
    String TitleFromExtra = "pregoutexpect";
    String TypeFromExtra = "melady";
    Typeface flatTypeface, jazeraTypeface, jazeraBoldTypeface;
    boolean btn_preg_clicked =false;
    /**
     * currMonth is stored 1-based (Calendar.MONTH + 1), while hej_month keeps the 0-based value
     * from UmmalquraCalendar; each branch adjusts for this when it rebuilds a calendar or prints a
     * date.
     */
    int currDay, currMonth, currYear,hej_day,hej_month,hej_year, inputDay,inputMonth,inputYear;
    Calendar currcal;
    UmmalquraCalendar hej_cal;
    String currentDate,currentDate_out;
    Context context ;
    public static final int WEEKS_IN_PREGNANCY = 40;
    /**
     * Equal to 40 weeks of 7 days; every days-left, weeks-left and due-date value is derived from
     * this minus the days elapsed.
     */
    public static final int DAYS_IN_PREGNANCY = 280;

    private InterstitialAd  mInterstitialAd;
    /**
     * Delay in milliseconds between the click and showing the interstitial.
     */
    int mInterstitialAd_DISPLAY_Timer = 1200;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preg_out_expect);

        //AdMob
        AdLoader adLoaderUnified = new AdLoader.Builder(this, getString(R.string.NativeInside))
                .forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.popupBackground)))
                                        .build();

                                // The template is looked up again each time an ad arrives and
                                // styled with the popupBackground color before the ad is bound to
                                // it.
                                TemplateView template = findViewById(R.id.my_template6);
                                template.setStyles(styles);
                                template.setNativeAd(unifiedNativeAd);
                            }
                        })
                .withAdListener(new AdListener() {
                    // Failures are ignored, so the template simply stays without an ad.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // One native ad request is made per onCreate.
        adLoaderUnified.loadAd(new AdRequest.Builder().build());



        //AdMob
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial is requested once here; each click only shows it if it had already
        // finished loading by then.
        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialInside));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });


        // Cusom Font:
        flatTypeface = Typeface.createFromAsset(getAssets(),"fonts/JFFlatregular.ttf");
        jazeraTypeface = Typeface.createFromAsset(getAssets(),"fonts/jazera.ttf");
        jazeraBoldTypeface = Typeface.createFromAsset(getAssets(),"fonts/jazerab.ttf");
        // Kept so the click listener can resolve string resources and showNativePopup can build
        // its intent.
        context = this;

        // Find the toolbar view inside the activity layout
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNativePopup();
            }
        });

        //Show the arrow button on toolbar:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The action bar exists at this point because setSupportActionBar ran just above, so
            // requireNonNull does not throw here.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }



        Intent intent = getIntent();
        // These replace the field defaults; the "type" value picks the calendar below and again in
        // the click listener, and the "title" value picks the output format.
        TitleFromExtra = intent.getStringExtra("title");
        TypeFromExtra = intent.getStringExtra("type");

        cardView = findViewById(R.id.cardView);

        title_pre_weeksup = findViewById(R.id.title_pre_weeksup);
        title_pre_weeks = findViewById(R.id.title_pre_weeks);
        title_pre_weeksup.setTypeface(flatTypeface);
        title_pre_weeks.setTypeface(flatTypeface);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_day));
        spinner_day = findViewById(R.id.spinner_day);
        spinner_day.setAdapter(adapter);
        spinner_day.setTypeface(jazeraTypeface);

        ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.array_datepregmonth));
        spinner_month = findViewById(R.id.spinner_month);
        spinner_month.setAdapter(adapter_month);
        spinner_month.setTypeface(jazeraTypeface);

        String early,late;
        // Today's date is captured once here, so a screen left open past midnight keeps
        // calculating from the earlier day.
        if (TypeFromExtra.equalsIgnoreCase("melady")) {
            currcal = Calendar.getInstance();
            currDay = currcal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based, so one is added to store a 1-based month.
            currMonth = currcal.get(Calendar.MONTH) + 1;
            currYear = currcal.get(Calendar.YEAR);
            early = Integer.toString(currYear - 1);
            late = Integer.toString(currYear);
        }
        else {
            hej_cal = new UmmalquraCalendar();
            hej_day = hej_cal.get(Calendar.DAY_OF_MONTH);
            // Kept 0-based; the hejrey branch passes it straight back to the UmmalquraCalendar
            // constructor and adds one only for display.
            hej_month = hej_cal.get(Calendar.MONTH);
            hej_year = hej_cal.get(Calendar.YEAR);
            early = Integer.toString(hej_year - 1);
            late = Integer.toString(hej_year);
        }

        // The year spinner offers exactly two choices, the year before today's year and today's
        // year, so a last period can only be entered within that span.
        final List<String> list = new ArrayList<String>();
        list.add(early);
        list.add(late);


        ArrayAdapter<String> adapter_year= new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
        spinner_year = findViewById(R.id.spinner_year);
        spinner_year.setAdapter(adapter_year);
        spinner_year.setTypeface(jazeraTypeface);

        btn_pregcalc = findViewById(R.id.btn_pregcalc);
        noThanks = findViewById(R.id.noThanks);
        btn_pregcalc.setTypeface(jazeraBoldTypeface);
        noThanks.setTypeface(jazeraTypeface);

        // noThanks is hidden until a result is shown, and then leads to the same NativeAdEnd
        // screen as the back button.
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNativePopup();
            }
        });
        btn_pregcalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // A spinner with no choice made gives an empty string, which the validity
                    // check below catches.
                    text_spinner_day = spinner_day.getText().toString();
                    text_spinner_month = spinner_month.getText().toString();
                    text_spinner_year = spinner_year.getText().toString();
                    // Built as day-month-year in spinner order; it is shown as the last-period
                    // date and, in the first branch, parsed with the dd-MM-yyyy pattern.
                    input = text_spinner_day + "-" + text_spinner_month + "-" + text_spinner_year;

                    // Second click after a result: only the form is restored, the spinner texts
                    // are not checked, and no calculation runs.
                    if (btn_preg_clicked) {
                        btn_preg_clicked=false;
                        //clear previous value:
                        title_pre_weeksup.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.GONE);
                        title_pre_weeks.setVisibility(View.GONE);
                        noThanks.setVisibility(View.GONE);
                        spinner_day.setVisibility(View.VISIBLE);
                        spinner_month.setVisibility(View.VISIBLE);
                        spinner_year.setVisibility(View.VISIBLE);
                        btn_pregcalc.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btn_pregcalc.setText(getText(R.string.btn_pregcalc));
                        // Each restored view gets its own bounce animation as it reappears.
                        didTapButton(title_pre_weeksup);
                        didTapButton(spinner_day);
                        didTapButton(spinner_month);
                        didTapButton(spinner_year);
                        didTapButton(btn_pregcalc);
                    }

                    else if (!(text_spinner_day.isEmpty() || text_spinner_month.isEmpty() || text_spinner_year.isEmpty())) {

                        // If the type matches neither this value nor "hejrey", a filled-in click
                        // does nothing at all.
                        if (TypeFromExtra.equalsIgnoreCase("melady")) {
                            if (mInterstitialAd.isLoaded()) {
                                // The show is delayed by mInterstitialAd_DISPLAY_Timer ms, so the
                                // result layout below is applied first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterstitialAd.show();
                                    }
                                }, mInterstitialAd_DISPLAY_Timer);
                            }
                            // Integer.valueOf throws NumberFormatException on any spinner text
                            // that is not a plain integer.
                            inputDay = Integer.valueOf(text_spinner_day);
                            inputMonth = Integer.valueOf(text_spinner_month);
                            inputYear = Integer.valueOf(text_spinner_year);

                            Calendar inputCalendar = Calendar.getInstance();
                            // Both dates at midnight (clear), with Calendar's 0-based month.
                            currcal.clear();
                            inputCalendar.clear();
                            currcal.set(currYear, currMonth - 1, currDay);
                            inputCalendar.set(inputYear, inputMonth - 1, inputDay);

                            long diff = currcal.getTimeInMillis() - inputCalendar.getTimeInMillis();
                            // Rounded to whole days of 86,400,000 ms, so a clock change in between
                            // (a day of 23 or 25 hours) costs no day; a gap of 45 days gives
                            // weeks = 6, weekDays = 3, daysLeft = 235, remaining 33 weeks 4 days.
                            long noOfDays = Math.round(diff / (24 * 60 * 60 * 1000.0));
                            // Integer division: 45 days gives 6 weeks with 3 days left over.
                            long weeks = noOfDays / 7;
                            long weekDays = noOfDays % 7;
                            // Turns negative once more than 280 days have passed; Java division
                            // and remainder then both truncate toward zero, so daysLeft = -10 shows
                            // as -1 weeks and -3 days.
                            long daysLeft = DAYS_IN_PREGNANCY - noOfDays;
                            long weeksLeft = daysLeft / 7;
                            long weekDaysLeft = daysLeft % 7;
                            // Weeks and days still to go, joined with the localized word
                            // resources, for example "33" + weeksAnd + "4" + days.
                            String remaining = weeksLeft + context.getString(R.string.weeksAnd) + weekDaysLeft + context.getString(R.string.days);

                            // SimpleDateFormat is lenient by default, so an impossible day such as
                            // 31-2 rolls over into the next month instead of failing.
                            DateFormat dateFormat_14 = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar calendar_14 = Calendar.getInstance();
                            try {
                                // On a ParseException calendar_14 keeps the current time, so the
                                // fertilization date becomes today plus 14 days.
                                calendar_14.setTime(dateFormat_14.parse(input));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Adding through Calendar carries over month and year ends, for
                            // example 25-12 becomes 8-1 of the following year.
                            calendar_14.add(Calendar.DATE, 14);
                            input_14 = dateFormat_14.format(calendar_14.getTime());

                            // Built without zero padding, for example 5-3; when parsing, the
                            // two-letter fields still accept one digit because the dashes separate
                            // them.
                            currentDate = currDay + "-" + currMonth + "-" + currYear;

                            DateFormat dateFormat_out = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar calendar_out = Calendar.getInstance();
                            try {
                                // On a ParseException calendar_out keeps the current time, so the
                                // due date is still today plus daysLeft days.
                                calendar_out.setTime(dateFormat_out.parse(currentDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // A negative daysLeft moves the date backwards, so a date more than
                            // 280 days ago gives a due date already past.
                            calendar_out.add(Calendar.DATE, (int) daysLeft);
                            currentDate_out = dateFormat_out.format(calendar_out.getTime());

                            //days to months calc:
                            // 30.417 is the average month length (365 / 12); for 100 days this
                            // gives 3 months and (int) 8.749 = 8 days.
                            double months = noOfDays / 30.417;
                            // The remainder uses floating-point %, so 100 % 30.417 is 8.749 and is
                            // cut to 8 days by the cast.
                            String out_months = context.getString(R.string.num_ofmonthspreg) + (int) months + context.getString(R.string.monthAnd) + (int) (noOfDays % 30.417) + context.getString(R.string.days);
                            //remaining days to months calc:
                            double r_months = daysLeft / 30.417;
                            // Same split for the days left: 235 days gives 7.726, so 7 months, and
                            // 235 - 212.919 = 22.081, so 22 days.
                            String remaining_month = context.getString(R.string.remainingForDelivery) + (int) r_months + context.getString(R.string.monthAnd) + (int) (daysLeft % 30.417) + context.getString(R.string.days);

                            // The "calcweeks" title gives a short text with only weeks and days
                            // elapsed and remaining; any other title adds total days, the month
                            // split and the remaining-day counts.
                            if (TitleFromExtra.equalsIgnoreCase("calcweeks")) {
                                String output = context.getString(R.string.todayDate) + currentDate + "\n" + context.getString(R.string.dateOfLastPeriod) + input + "\n\n" + context.getString(R.string.expFertilizDate) + input_14 + "\n\n\n " + context.getString(R.string.numberOfweeksPreg) + weeks + context.getString(R.string.weeksAnd) + weekDays + context.getString(R.string.days) + "\n " + context.getString(R.string.remainingForDelivery) + remaining + "\n\n\n" + context.getString(R.string.expBirthDate) + currentDate_out;
                                title_pre_weeks.setText(output);

                            } else {
                                String output = context.getString(R.string.todayDate) + currentDate + "\n" + context.getString(R.string.dateOfLastPeriod) + input + "\n\n" + context.getString(R.string.expFertilizDate) + input_14 + "\n\n" + context.getString(R.string.numberOfDaysPreg) + noOfDays + context.getString(R.string.days) + "\n" + context.getString(R.string.numberOfweeksPreg) + weeks + context.getString(R.string.weeksAnd) + weekDays + context.getString(R.string.days) + "\n" + out_months + "\n\n" + context.getString(R.string.remainingForDelivery) + daysLeft + context.getString(R.string.days) + "\n" + context.getString(R.string.remainingForDelivery) + remaining + "\n" + remaining_month + "\n\n" + context.getString(R.string.expBirthDate) + currentDate_out;
                                title_pre_weeks.setText(output);
                            }
                            // Marks that a result is on screen, so the next click takes the reset
                            // branch, and swaps the spinners for the result card.
                            btn_preg_clicked = true;
                            title_pre_weeksup.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                            title_pre_weeks.setVisibility(View.VISIBLE);
                            noThanks.setVisibility(View.VISIBLE);
                            spinner_day.setVisibility(View.GONE);
                            spinner_month.setVisibility(View.GONE);
                            spinner_year.setVisibility(View.GONE);
                            // The button label changes to the search-again text until the reset
                            // branch restores it.
                            btn_pregcalc.setText(getText(R.string.search_again));
                        }

                        else if (TypeFromExtra.equalsIgnoreCase("hejrey")) {


                            // Same delayed interstitial as the other branch, shown only if it had
                            // already loaded.
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterstitialAd.show();
                                    }
                                }, mInterstitialAd_DISPLAY_Timer);
                            }

                            inputDay = Integer.valueOf(text_spinner_day);
                            inputMonth = Integer.valueOf(text_spinner_month);
                            inputYear = Integer.valueOf(text_spinner_year);

                            // Month is passed 0-based; the spinner's 1-based month is reduced by
                            // one.
                            UmmalquraCalendar inputCal_hej = new UmmalquraCalendar(inputYear, inputMonth - 1, inputDay);
                            hej_cal = new UmmalquraCalendar(hej_year, hej_month, hej_day);

                            long diff = hej_cal.getTimeInMillis() - inputCal_hej.getTimeInMillis();
                            // Elapsed days are rounded to whole days in the same way as in the
                            // other branch, and weeks, days left and the month split follow the
                            // same arithmetic.
                            long noOfDays = Math.round(diff / (24 * 60 * 60 * 1000.0));
                            long weeks = noOfDays / 7;
                            long weekDays = noOfDays % 7;
                            long daysLeft = DAYS_IN_PREGNANCY - noOfDays;
                            long weeksLeft = daysLeft / 7;
                            long weekDaysLeft = daysLeft % 7;
                            String remaining = weeksLeft + context.getString(R.string.weeksAnd) + weekDaysLeft + context.getString(R.string.days);
                            // hej_month is 0-based, so one is added for display.
                            currentDate = hej_day + "-" + (hej_month + 1) + "-" + hej_year;

                            // Expected fertilization date
                            if ((inputDay + 14) <= UmmalquraCalendar.lengthOfMonth(inputYear, inputMonth - 1)) {
                                // The day plus 14 still fits in the entered month, for example day
                                // 10 gives 24 of the same month.
                                input_14 = (inputDay + 14) + "-" + inputMonth + "-" + inputYear;
                            } else {
                                // Overflow into the next month, using the real length of the
                                // entered Umm al-Qura month: day 25 of a 29-day month gives 39 -
                                // 29 = 10 of the next month, and month 12 wraps to month 1 of the
                                // next year.
                                int ex = (inputDay + 14) - UmmalquraCalendar.lengthOfMonth(inputYear, inputMonth - 1);
                                if (inputMonth == 12) {
                                    input_14 = ex + "-" + "1-" + (inputYear + 1);
                                } else {
                                    input_14 = ex + "-" + (inputMonth + 1) + "-" + inputYear;
                                }
                            }

                            //days to months calc:
                            double months = noOfDays / 30.417;
                            String out_months = context.getString(R.string.num_ofmonthspreg) + (int) months + context.getString(R.string.monthAnd) + (int) (noOfDays % 30.417) + context.getString(R.string.days);

                            // Months and days remaining until the expected delivery date
                            double r_months = daysLeft / 30.417;
                            String remaining_month = context.getString(R.string.remainingForDelivery) + (int) r_months + context.getString(R.string.monthAnd) + (int) (daysLeft % 30.417) + context.getString(R.string.days);

                            // Expected delivery date: today plus the days left, in the Umm al-Qura calendar
                            hej_cal.add(Calendar.DATE, (int) daysLeft);
                            // Read back field by field from the shifted calendar, adding one to
                            // the 0-based month, with no zero padding.
                            currentDate_out = hej_cal.get(Calendar.DAY_OF_MONTH) + "-" + (hej_cal.get(Calendar.MONTH) + 1) + "-" + hej_cal.get(Calendar.YEAR);

                            if (TitleFromExtra.equalsIgnoreCase("calcweeks")) {
                                // Same two text layouts as the other branch, filled with the Umm
                                // al-Qura dates.
                                String output = context.getString(R.string.todayDate) + currentDate + "\n" + context.getString(R.string.dateOfLastPeriod) + input + "\n\n" + context.getString(R.string.expFertilizDate) + input_14 + "\n\n\n" + context.getString(R.string.numberOfweeksPreg) + weeks + context.getString(R.string.weeksAnd) + weekDays + context.getString(R.string.days) + "\n" + context.getString(R.string.remainingForDelivery) + remaining + "\n\n\n" + context.getString(R.string.expBirthDate) + currentDate_out;
                                title_pre_weeks.setText(output);

                            } else {
                                String output = context.getString(R.string.todayDate) + currentDate + "\n" + context.getString(R.string.dateOfLastPeriod) + input + "\n\n" + context.getString(R.string.expFertilizDate) + input_14 + "\n\n" + context.getString(R.string.numberOfDaysPreg) + noOfDays + context.getString(R.string.days) + "\n" + context.getString(R.string.numberOfweeksPreg) + weeks + context.getString(R.string.weeksAnd) + weekDays + context.getString(R.string.days) + "\n" + out_months + "\n\n" + context.getString(R.string.remainingForDelivery) + daysLeft + context.getString(R.string.days) + "\n" + context.getString(R.string.remainingForDelivery) + remaining + "\n" + remaining_month + "\n\n" + context.getString(R.string.expBirthDate) + currentDate_out;
                                title_pre_weeks.setText(output);
                            }
                            btn_preg_clicked = true;
                            title_pre_weeksup.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                            title_pre_weeks.setVisibility(View.VISIBLE);
                            noThanks.setVisibility(View.VISIBLE);
                            spinner_day.setVisibility(View.GONE);
                            spinner_month.setVisibility(View.GONE);
                            spinner_year.setVisibility(View.GONE);
                            btn_pregcalc.setText(getText(R.string.search_again));
                        }

                    } else {
                        // Empty input only shakes the prompt; no fields or visibilities change.
                        shake(title_pre_weeksup);
                    }

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Applied when this screen pauses, so leaving it, including to NativeAdEnd, fades instead
        // of using the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void didTapButton(View view) {
        // The bounce animation is loaded fresh for each view so every view runs its own copy.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        // Animate the button
        view.startAnimation(myAnim);
    }

    /**
     * Used only for the empty-input case on the calculate button.
     */
    public  void shake(View view) {
        // Load shake animation
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Start animation
        view.startAnimation(shake);
    }


    public  void showNativePopup(){
        // Used by the toolbar arrow, noThanks and the back button; this screen is left running
        // under the new activity rather than finished.
        startActivity(new Intent( context, NativeAdEnd.class));
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly and always opens
        // NativeAdEnd.
        showNativePopup();
    }
}
