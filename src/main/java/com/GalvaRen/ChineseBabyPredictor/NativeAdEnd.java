/*
 * Shows a full-screen page with one native ad, a title in a random darker color, and a back label
 * that reopens MainActivity and closes this page. The system back key follows a two-press rule
 * kept in exit_activity_exit.
 */
package com.GalvaRen.ChineseBabyPredictor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Random;

public class NativeAdEnd extends Activity {

    /**
     * This flag is true between the first and second back press; nothing resets it with time, so
     * the second press can come at any time later.
     */
    boolean exit_activity_exit = false;
    Typeface flatTypeface;
    Typeface jazeraBoldTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flags are set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.popad_native_end);

        // Only one ad is requested, and there is no failure listener, so the template stays empty
        // if loading fails.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.NativeAfterEnd))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new
                                ColorDrawable(getResources().getColor(R.color.popupBackground))).build();

                        TemplateView template = findViewById(R.id.my_pop_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);

                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());


        flatTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/JFFlatregular.ttf");
        jazeraBoldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/jazerab.ttf");

        TextView pop_title = findViewById(R.id.pop_title);
        TextView pop_back = findViewById(R.id.pop_back);

        // nextInt(156) gives 0 to 155 for each channel, so no channel goes above 155; for example
        // r=155, g=40, b=0 gives a dark orange.
        Random rand = new Random();
        int r = rand.nextInt(256 - 100);
        int g = rand.nextInt(256 - 100);
        int b = rand.nextInt(256 - 100);
        // Alpha 255 makes the title fully opaque.
        pop_title.setTextColor(Color.argb(255, r, g, b));
        pop_title.setTypeface(jazeraBoldTypeface);
        pop_back.setTypeface(flatTypeface);


        // Tapping this label starts MainActivity and then finishes this page, as the second back
        // press does.
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NativeAdEnd.this,
                        MainActivity.class));
                finish();
            }
        });

    }

    /**
     * The first press only shows a toast. The second press opens MainActivity, resets the flag and
     * finishes this page, so it is not left on the back stack. super is never called.
     */
    @Override
    public void onBackPressed() {
        // On the first press the flag is set and a toast with the ic_points icon is shown.
        if (!exit_activity_exit) {
            exit_activity_exit = true;

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast,
                    findViewById(R.id.toast_layout_root));

            ImageView image = layout.findViewById(R.id.image);
            image.setImageResource(R.drawable.ic_points);

            TextView text = layout.findViewById(R.id.text);
            text.setTypeface(flatTypeface);
            // A black background with white text sets this toast apart from the colored toasts in
            // MainActivity.
            layout.setBackgroundColor(Color.parseColor("#000000"));
            text.setTextColor(Color.parseColor("#FFFFFF"));

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

        } else {
            exit_activity_exit = false;

            startActivity(new Intent(NativeAdEnd.this,
                    MainActivity.class));
            // Finishing right after startActivity removes this page from the back stack.
            finish();

        }
    }
}
