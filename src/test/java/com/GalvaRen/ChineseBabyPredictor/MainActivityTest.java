/*
 * Launches the home screen through JobTest, where Play services default to missing, and checks
 * what the screen shows and where each button leads. Started activities and services come from
 * Robolectric's queue, so each nextIntent call consumes one. Two tests cover the Play services
 * check: when missing, a store dialog appears; when present, the token service starts once, and a
 * flag in default shared preferences records it. The rest compare the interstitial path with the
 * direct one and check the share, rate, developer-page and YouTube intents, online and offline.
 */
package com.GalvaRen.ChineseBabyPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


public class MainActivityTest extends JobTest {

    @Test
    public void homeScreenShowsToolbarButtonsAndTemplates() throws Exception {
        MainActivity main = launch();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The title set through the support action bar shows on the toolbar, which proves the
        // toolbar is the action bar.
        main.getSupportActionBar().setTitle("action bar");
        assertEquals("action bar", toolbar.getTitle());
        int[] features = {R.id.btn_china_calc, R.id.btn_china_calc2, R.id.btn_preg_out_expect, R.id.btn_preg_weeks,
                R.id.btn_conv_weeks, R.id.btn_ovulation, R.id.btn_perfect_weight};
        for (int id : features) {
            // The seven feature buttons use the bold typeface, and the four link buttons below use
            // the regular one.
            assertSame(main.jazeraBoldTypeface, ((Button) main.findViewById(id)).getTypeface());
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        for (int id : new int[]{R.id.sharebtn, R.id.youtubebtn, R.id.rateus, R.id.ourapp}) {
            assertSame(main.jazeraTypeface, ((Button) main.findViewById(id)).getTypeface());
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        assertTrue(main.findViewById(R.id.my_template) instanceof TemplateView);
        assertTrue(main.findViewById(R.id.my_template2) instanceof TemplateView);
    }

    @Test
    public void arrivedNativeAdShowsInBothTemplates() throws Exception {
        MainActivity main = launch();
        // ShadowAdLoaderBuilder keeps the listener the activity registered, and feeding it an ad
        // acts as a finished load.
        ShadowAdLoaderBuilder.listener.onUnifiedNativeAdLoaded(new ArrivedNativeAd());

        // shownText adds each TextView's text plus a space whether the view is visible or not, so
        // this also pins each template to three text views, Buttons included, in this order.
        assertEquals("headline body install ", shownText(main.findViewById(R.id.my_template)));
        assertEquals("headline body install ", shownText(main.findViewById(R.id.my_template2)));
    }

    /**
     * Walks the view tree depth-first, and views that are neither TextView nor ViewGroup add
     * nothing.
     */
    static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void playServicesMissingShowsDialogThatOpensTheStore() throws Exception {
        launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.TitleFServers),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.DescFServers),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the store page for Google Play services, and the one-time flag
        // stays false.
        assertEquals("market://details?id=com.google.android.gms", nextIntent().getDataString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("FCM_com.WomenBaby.GalvaRen", false));
    }

    @Test
    public void playServicesPresentStartsTokenServiceOnce() throws Exception {
        ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS;
        // FirebaseInstanceId needs a default FirebaseApp, so the app is initialized before launch.
        FirebaseApp.initializeApp(app);
        launch();

        Intent started = shadowOf(app).getNextStartedService();
        // The launch must have started MyInstanceIDListenerService and set the one-time flag
        // before the service runs.
        assertEquals(MyInstanceIDListenerService.class.getName(), started.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("FCM_com.WomenBaby.GalvaRen", false));
        ServiceController<MyInstanceIDListenerService> service =
                Robolectric.buildService(MyInstanceIDListenerService.class, started).create().startCommand(0, 1);
        // Polls up to 200 times at 50 ms each, about ten seconds, idling the main looper so the
        // completion listener can run and call stopSelf.
        for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The token task fails here, so the failure branch's warning, with its exception, is the
        // first log entry for the tag.
        assertTrue(ShadowLog.getLogsForTag("MyInstanceIDListener").get(0).throwable.getMessage()
                .contains("MISSING_INSTANCEID_SERVICE"));

        // With the flag now true, a second launch starts no service.
        launch();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void closedInterstitialOpensTheSameScreenAsTheDirectPath() throws Exception {
        MainActivity main = launch();
        Object[][] paths = {
                {R.id.btn_china_calc, 0, "btn_china_calc"},
                {R.id.btn_china_calc2, 0, "btn_china_calc2"},
                {R.id.btn_preg_out_expect, R.id.btn_melady, "btn_preg_out_expect_melady"},
                {R.id.btn_preg_out_expect, R.id.btn_hejrey, "btn_preg_out_expect_hejrey"},
                {R.id.btn_preg_weeks, R.id.btn_melady, "btn_preg_weeks_melady"},
                {R.id.btn_preg_weeks, R.id.btn_hejrey, "btn_preg_weeks_hejrey"},
                {R.id.btn_conv_weeks, 0, "btn_conv_weeks"},
                {R.id.btn_ovulation, 0, "btn_ovulation"},
                {R.id.btn_perfect_weight, 0, "btn_perfect_weight"}};
        for (Object[] path : paths) {
            press(main, (Integer) path[0], (Integer) path[1]);
            Intent direct = nextIntent();
            // btn_clicked_method with the path's key must rebuild the same intent the direct click
            // started.
            main.btn_clicked_method((String) path[2]);
            Intent afterAd = nextIntent();
            // filterEquals ignores extras, so the extras are compared separately in their string
            // form, and a null Bundle on only one side fails.
            assertTrue(path[2].toString(), direct.filterEquals(afterAd));
            assertEquals(direct.getExtras() == null ? null : direct.getExtras().toString(),
                    afterAd.getExtras() == null ? null : afterAd.getExtras().toString());
        }
    }

    @Test
    public void shareOpensChooserWithStoreLink() throws Exception {
        launch().findViewById(R.id.sharebtn).performClick();

        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_fb), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is share_fb_dis formatted with the package name.
        assertEquals(app.getString(R.string.share_fb_dis, app.getPackageName()), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateUsOpensStoreOnlineAndWarnsOffline() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextIntent().getDataString());

        // With no store app, a browser opens the same page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.findViewById(R.id.rateus).performClick();
        assertEquals(web.getDataString(), nextIntent().getDataString());

        assertOfflineClickWarns(main, R.id.rateus);
    }

    @Test
    public void ourAppsOpensDeveloperPageOnlineAndWarnsOffline() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ourapp).performClick();
        // Checks only the prefix, so the developer id in the URL is not pinned.
        assertTrue(nextIntent().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        assertOfflineClickWarns(main, R.id.ourapp);
    }

    @Test
    public void youtubeOpensChannelThenAsksToSubscribe() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.youtubebtn).performClick();
        Intent channel = nextIntent();
        // The channel intent targets the YouTube app package directly.
        assertEquals("com.google.android.youtube", channel.getPackage());
        assertTrue(channel.getDataString().startsWith("https://www.youtube.com/channel/"));
        // Advancing the main looper by five seconds lets the delayed subscribe toast show.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.sub_youtube), toastText());

        assertOfflineClickWarns(main, R.id.youtubebtn);
    }
}
