package com.GalvaRen.ChineseBabyPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its user does and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowAdLoaderBuilder.class})
public abstract class JobTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void playServicesMissing() {
        ShadowGoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
    }

    /** Launches the launcher activity that the manifest declares. */
    MainActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Shows the screen that the app has just started. */
    <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a home-screen button and, for the calendar popup, one of its choices. */
    static void press(MainActivity main, int button, int popupChoice) {
        main.findViewById(button).performClick();
        if (popupChoice != 0) {
            ShadowDialog.getLatestDialog().findViewById(popupChoice).performClick();
        }
    }

    /** Launches the app and opens the screen that a home-screen button leads to. */
    <T extends Activity> T open(int button, int popupChoice, Class<T> screen) throws Exception {
        press(launch(), button, popupChoice);
        return next(screen);
    }

    /** The four calculator screens, in a fixed order: chart, due date, weeks converter, fertile window. */
    Activity[] calculators() throws Exception {
        return new Activity[]{
                open(R.id.btn_china_calc, 0, ChinaCalcActivity.class),
                open(R.id.btn_preg_out_expect, R.id.btn_melady, preg_out_expect.class),
                open(R.id.btn_conv_weeks, 0, ConvWeeks2Month.class),
                open(R.id.btn_ovulation, 0, Ovulation.class)};
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static void choose(Activity screen, int spinner, Object value) {
        ((AutoCompleteTextView) screen.findViewById(spinner)).setText(String.valueOf(value), false);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Offline, the button opens nothing and shows the red conn_internet toast in the flat font. */
    void assertOfflineClickWarns(MainActivity main, int button) {
        offline();
        main.findViewById(button).performClick();
        assertNull(nextIntent());
        assertEquals(app.getString(R.string.conn_internet), toastText());
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(Color.parseColor("#F75C4C"), ((ColorDrawable) toast.getBackground()).getColor());
        assertNotNull(main.flatTypeface);
        assertSame(main.flatTypeface, ((TextView) toast.findViewById(R.id.text)).getTypeface());
    }
}
