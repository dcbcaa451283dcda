/*
 * Acts as the home screen: it requests up to two native ads, prepares an interstitial, styles and
 * wires eleven buttons, and starts a token service once Play services and a connection are both
 * present. Each feature button either opens its screen at once or, when an interstitial is loaded
 * and the device is online, stores a key in btn_clicked and shows the ad. The ad's close listener
 * then reloads the ad and passes that key to btn_clicked_method, which opens the same screen. The
 * two pregnancy buttons first open a popup whose two choices send different title and type extras.
 * The share, rate, developer-page and YouTube buttons open other apps, or show a custom error
 * toast when offline.
 */
package com.GalvaRen.ChineseBabyPredictor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Cached result of cd.isConnectingToInternet(); onClick refreshes it on every press, and the
     * popup listeners read whatever value the latest onClick left here.
     */
    boolean isInternetPresent = false;
    // Internet detector
    ConnectionDetector cd;
    Context context;
    private InterstitialAd mInterstitialAd;

    //sharedprefrences for checking fcm_token
    SharedPreferences prefs;
    /**
     * Key in the default SharedPreferences that turns true once the token service has been
     * started; while it stays false the Play services check runs again on every onCreate.
     */
    final String FServicesPref = "FCM_com.WomenBaby.GalvaRen" ;

    Typeface jazeraTypeface;
    Typeface jazeraBoldTypeface;
    Typeface flatTypeface;
    Dialog myDialog;
    /**
     * Screen key for the interstitial close listener to act on; it is set just before show() and
     * never cleared, and its initial empty value matches no case in btn_clicked_method.
     */
    String btn_clicked = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // The completion callback is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.NativeMain))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Both templates get this same style, a background taken from the
                        // popupBackground color resource.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new
                                ColorDrawable(getResources().getColor(R.color.popupBackground))).build();

                        // Each loaded ad is put into both templates, so if a second ad arrives it
                        // replaces the first in both of them.
                        TemplateView template = findViewById(R.id.my_template);
                        TemplateView template2 = findViewById(R.id.my_template2);
                        template.setStyles(styles);
                        template2.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        template2.setNativeAd(unifiedNativeAd);

                    }
                })
                .withAdListener(new AdListener() {
                    // A failed load is ignored and the templates stay without an ad.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        // Asks for up to two ads, and each one that loads runs the listener above.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);


        // Only the first load happens here; after that the close listener asks for the next ad, so
        // isLoaded() in onClick tells whether an ad can be shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Font path
        jazeraTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/jazera.ttf");
        jazeraBoldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/jazerab.ttf");
        flatTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/JFFlatregular.ttf");

        //  check internet connection
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // Show Toolbar on the top.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Button btn_china_calc = findViewById(R.id.btn_china_calc);
        final Button btn_preg_out_expect = findViewById(R.id.btn_preg_out_expect);
        final Button btn_preg_weeks = findViewById(R.id.btn_preg_weeks);
        final Button btn_conv_weeks = findViewById(R.id.btn_conv_weeks);
        final Button btn_china_calc2 = findViewById(R.id.btn_china_calc2);
        final Button btn_ovulation = findViewById(R.id.btn_ovulation);
        final Button btn_perfect_weight = findViewById(R.id.btn_perfect_weight);
        Button sharebtn = findViewById(R.id.sharebtn);
        Button youtubebtn = findViewById(R.id.youtubebtn);
        Button rateus = findViewById(R.id.rateus);
        Button ourapp = findViewById(R.id.ourapp);


        // The seven feature buttons use the bold face, and the four link buttons below use the
        // regular one.
        btn_china_calc.setTypeface(jazeraBoldTypeface);
        btn_preg_out_expect.setTypeface(jazeraBoldTypeface);
        btn_preg_weeks.setTypeface(jazeraBoldTypeface);
        btn_conv_weeks.setTypeface(jazeraBoldTypeface);
        btn_china_calc2.setTypeface(jazeraBoldTypeface);
        btn_ovulation.setTypeface(jazeraBoldTypeface);
        btn_perfect_weight.setTypeface(jazeraBoldTypeface);
        sharebtn.setTypeface(jazeraTypeface);
        youtubebtn.setTypeface(jazeraTypeface);
        rateus.setTypeface(jazeraTypeface);
        ourapp.setTypeface(jazeraTypeface);


        // Color Buttons for below LOLLIPOP
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sharebtn.setBackgroundResource(R.color.btn_blue);
            youtubebtn.setBackgroundResource(R.color.btn_red);
            rateus.setBackgroundResource(R.color.btn_green);
            ourapp.setBackgroundResource(R.color.btn_pnfsje);
        }


        // Add click listener to all buttons
        btn_china_calc.setOnClickListener(this);
        btn_preg_out_expect.setOnClickListener(this);
        btn_preg_weeks.setOnClickListener(this);
        btn_conv_weeks.setOnClickListener(this);
        btn_china_calc2.setOnClickListener(this);
        btn_ovulation.setOnClickListener(this);
        btn_perfect_weight.setOnClickListener(this);
        // All eleven buttons share this activity as their listener, and onClick tells them apart
        // by view id.
        sharebtn.setOnClickListener(this);
        youtubebtn.setOnClickListener(this);
        rateus.setOnClickListener(this);
        ourapp.setOnClickListener(this);


        // The chosen screen opens only from this callback, so a click that shows the ad leaves the
        // user here until the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Request a new ad, then continue to the chosen screen.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Uses the key stored by the last click that showed the ad, for example
                // "btn_ovulation" opens Ovulation.
                btn_clicked_method(btn_clicked);
            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The value defaults to false when the key is missing, so a fresh install goes on to the
        // check below.
        boolean fcm_sent = prefs.getBoolean(FServicesPref, false);
        isInternetPresent = cd.isConnectingToInternet();


        // Runs only while the flag is still false and a connection is present.
        if (!fcm_sent && isInternetPresent) {

            // A result code from Play services; only ConnectionResult.SUCCESS leads to the token
            // service.
            final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

            // On any other code the flag is left false, so the next launch checks again and may
            // show this dialog again.
            if (result != ConnectionResult.SUCCESS) {
                // Google Play services is missing or update is required
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String dialog_title = getResources().getString(R.string.TitleFServers);
                String dialog_text = getResources().getString(R.string.DescFServers);
                String ok = getResources().getString(R.string.okay);

                // The positive button opens the store page for Play services.
                builder.setIcon(R.drawable.ic_toll_black_48dp)
                        .setTitle(dialog_title)
                        .setMessage(dialog_text)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // If no app handles the market: scheme, startActivity throws
                                // ActivityNotFoundException and the catch opens the same page over
                                // https.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException activityNotFoundException) {
                                    //if google play is not installed open browser
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play" +
                                            ".google.com/store/apps/details?id=com.google.android.gms"));
                                    MainActivity.this.startActivity(intent);
                                }
                            }
                        })
                        .show();
            } else {
                // The flag is written right after the service is started, not after the service
                // finishes its work, so the service is not started again on later launches.
                startService(new Intent(context, MyInstanceIDListenerService.class));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(FServicesPref, true);
                // apply() saves in the background, so onCreate is not blocked by the write.
                editor.apply();
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Connectivity is checked again on each press, so both the ad gate and the offline toasts
        // use the current state.
        isInternetPresent = cd.isConnectingToInternet();

        // Ids with no case here do nothing.
        switch (v.getId()) {
            case R.id.btn_china_calc:
                // Example: the device is offline but an ad is already loaded; the condition is
                // false, so the screen opens with no ad.
                if (mInterstitialAd.isLoaded() && isInternetPresent) {
                    // The key must be stored before show(), because onAdClosed reads it when the
                    // ad closes.
                    btn_clicked = "btn_china_calc";
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this,
                            ChinaCalcActivity.class));
                }
                break;
            // Opens the same screen as btn_china_calc, but under its own key, and
            // btn_clicked_method maps both keys to ChinaCalcActivity.
            case R.id.btn_china_calc2:
                if (mInterstitialAd.isLoaded() && isInternetPresent) {
                    btn_clicked = "btn_china_calc2";
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this,
                            ChinaCalcActivity.class));
                }
                break;
            case R.id.btn_preg_out_expect:
                // Each press builds a new popup, and myDialog keeps only the newest one.
                myDialog = new Dialog(this);
                myDialog.setContentView(R.layout.custompopup);
                myDialog.show();
                // These listeners check the ad and the connection at the moment the popup choice
                // is tapped.
                myDialog.findViewById(R.id.btn_melady).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAd.isLoaded() && isInternetPresent) {
                            btn_clicked = "btn_preg_out_expect_melady";
                            mInterstitialAd.show();
                        } else {
                            // The title and type extras pick which mode preg_out_expect opens in;
                            // here that is "pregoutexpect" with "melady".
                            startActivity(new Intent(MainActivity.this,
                                    preg_out_expect.class).putExtra("title", "pregoutexpect").putExtra("type", "melady"));
                        }
                    }
                });

                myDialog.findViewById(R.id.btn_hejrey).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAd.isLoaded() && isInternetPresent) {
                            btn_clicked = "btn_preg_out_expect_hejrey";
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(MainActivity.this,
                                    preg_out_expect.class).putExtra("title", "pregoutexpect").putExtra("type", "hejrey"));
                        }
                    }
                });


                break;
            case R.id.btn_preg_weeks:
                // Uses the same popup layout as the case above, but both choices send the title
                // "calcweeks".
                myDialog = new Dialog(this);
                myDialog.setContentView(R.layout.custompopup);
                myDialog.show();

                myDialog.findViewById(R.id.btn_melady).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAd.isLoaded() && isInternetPresent) {
                            btn_clicked = "btn_preg_weeks_melady";
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(MainActivity.this,
                                    preg_out_expect.class).putExtra("title", "calcweeks").putExtra("type", "melady"));
                        }
                    }
                });

                myDialog.findViewById(R.id.btn_hejrey).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAd.isLoaded() && isInternetPresent) {
                            btn_clicked = "btn_preg_weeks_hejrey";
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(MainActivity.this,
                                    preg_out_expect.class).putExtra("title", "calcweeks").putExtra("type", "hejrey"));
                        }
                    }
                });
                break;
            case R.id.btn_conv_weeks:
                if (mInterstitialAd.isLoaded() && isInternetPresent) {
                    btn_clicked = "btn_conv_weeks";
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this,
                            ConvWeeks2Month.class));
                }
                break;
            case R.id.btn_ovulation:
                if (mInterstitialAd.isLoaded() && isInternetPresent) {
                    btn_clicked = "btn_ovulation";
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this,
                            Ovulation.class));
                }
                break;
            case R.id.btn_perfect_weight:
                if (mInterstitialAd.isLoaded() && isInternetPresent) {
                    btn_clicked = "btn_perfect_weight";
                    mInterstitialAd.show();
                } else {
                    // This screen is opened with the title extra "mqalatbtn", both here and in
                    // btn_clicked_method.
                    startActivity(new Intent(MainActivity.this, ScrollableTabsActivity.class).putExtra("title", "mqalatbtn"));
                }

                break;
            case R.id.ourapp:
                // This button shows no ad and only needs a connection.
                if (isInternetPresent) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                    startActivity(intent);
                } else {
                    // The custom toast view is built from custom_toast, with an error icon, the
                    // flat typeface and the conn_internet message.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.toast_layout_root));

                    ImageView image = layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.error);

                    TextView text = layout.findViewById(R.id.text);
                    text.setTypeface(flatTypeface);
                    // The error toasts use this fixed background color, and the YouTube toast uses
                    // a different one.
                    layout.setBackgroundColor(Color.parseColor("#F75C4C"));
                    text.setText(getString(R.string.conn_internet));

                    // A Toast given a custom view through setView shows that view instead of plain
                    // text, here at the bottom for the long duration.
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                }
                break;
            case R.id.rateus:
                if (isInternetPresent) {
                    // Builds the store link from this app's own package name, so it follows the
                    // applicationId. If no app handles market:, the catch opens it over https.
                    try {
                        Intent rate = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(rate);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.toast_layout_root));

                    ImageView image = layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.error);

                    TextView text = layout.findViewById(R.id.text);
                    text.setTypeface(flatTypeface);
                    layout.setBackgroundColor(Color.parseColor("#F75C4C"));
                    text.setText(getString(R.string.conn_internet));

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
                break;
            case R.id.sharebtn:
                // Sharing needs no connection check: the text comes from share_fb_dis formatted
                // with this app's package name, and the chooser title comes from share_fb.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_fb_dis, getPackageName()));
                shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                MainActivity.this.startActivity(Intent.createChooser(shareintent, getString(R.string.share_fb)));
                break;
            case R.id.youtubebtn:
                // The offline branch builds the same error toast as the cases above, but with the
                // activity as its context.
                if (!isInternetPresent) {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.toast_layout_root));

                    ImageView image = layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.error);

                    TextView text = layout.findViewById(R.id.text);
                    text.setTypeface(flatTypeface);
                    layout.setBackgroundColor(Color.parseColor("#F75C4C"));
                    text.setText(getString(R.string.conn_internet));

                    Toast toast = new Toast(this);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                } else {
                    // When online, a heart toast with the sub_youtube text is built now but shown
                    // later.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.toast_layout_root));

                    ImageView image2 = layout.findViewById(R.id.image);
                    image2.setImageResource(R.drawable.heart);

                    TextView text2 = layout.findViewById(R.id.text);
                    text2.setTypeface(flatTypeface);
                    layout.setBackgroundColor(Color.parseColor("#ab69c6"));
                    text2.setText(getString(R.string.sub_youtube));

                    // The toast is final so the timer's anonymous class can capture it.
                    final Toast toast2 = new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(layout);
                    // A 5000 ms timer with 1000 ms ticks; the ticks do nothing and onFinish shows
                    // the toast about five seconds after the YouTube link is opened.
                    new CountDownTimer(5 * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            toast2.show();
                        }
                    }.start();

                    // Open the YouTube channel
                    Intent YouTubeIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                    // setPackage limits the link to the YouTube app's package.
                    YouTubeIntent.setPackage("com.google.android.youtube");
                    startActivity(YouTubeIntent);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks for the fade in and fade out animations for the transition that is pausing this
        // activity.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Maps each key set in onClick to the same intent that onClick's direct branch would start.
     * The strings must match exactly, so a new screen needs a key in both places; a key with no
     * matching case does nothing.
     */
    public void btn_clicked_method(String btn_clicked) {
        switch (btn_clicked) {
            case "btn_china_calc":
                startActivity(new Intent(MainActivity.this,
                        ChinaCalcActivity.class));
                break;
            case "btn_preg_out_expect_melady":
                startActivity(new Intent(MainActivity.this,
                        preg_out_expect.class).putExtra("title", "pregoutexpect").putExtra("type", "melady"));
                break;
            case "btn_preg_out_expect_hejrey":
                startActivity(new Intent(MainActivity.this,
                        preg_out_expect.class).putExtra("title", "pregoutexpect").putExtra("type", "hejrey"));
                break;
            case "btn_preg_weeks_melady":
                startActivity(new Intent(MainActivity.this,
                        preg_out_expect.class).putExtra("title", "calcweeks").putExtra("type", "melady"));
                break;
            case "btn_preg_weeks_hejrey":
                startActivity(new Intent(MainActivity.this,
                        preg_out_expect.class).putExtra("title", "calcweeks").putExtra("type", "hejrey"));
                break;
            case "btn_conv_weeks":
                startActivity(new Intent(MainActivity.this,
                        ConvWeeks2Month.class));
                break;
            case "btn_china_calc2":
                startActivity(new Intent(MainActivity.this,
                        ChinaCalcActivity.class));
                break;
            case "btn_ovulation":
                startActivity(new Intent(MainActivity.this,
                        Ovulation.class));
                break;
            case "btn_perfect_weight":
                startActivity(new Intent(MainActivity.this, ScrollableTabsActivity.class).putExtra("title", "mqalatbtn"));
                break;
        }
    }
}
