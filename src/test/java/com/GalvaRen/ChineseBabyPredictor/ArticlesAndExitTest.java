/*
 * Walks two flows from the home screen. One goes from the articles tabs down to a bundled HTML
 * page. The other leaves any calculator to reach NativeAdEnd, whose back handling needs two
 * presses before it returns home.
 */
package com.GalvaRen.ChineseBabyPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.GalvaRen.ChineseBabyPredictor.mqalat.tafez;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class ArticlesAndExitTest extends JobTest {

    @Test
    public void articleTabsListTitlesAndOpenBundledPages() throws Exception {
        ScrollableTabsActivity articles = open(R.id.btn_perfect_weight, 0, ScrollableTabsActivity.class);
        // Idling the main looper lets the pager's fragment transactions run before their views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mqalatbtn", articles.getIntent().getStringExtra("title"));

        TabLayout tabs = articles.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.newthink), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.tafez), tabs.getTabAt(1).getText().toString());
        // Selecting the second tab and idling again leaves the tafez fragment attached, with a
        // view to search.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (Fragment page : articles.getSupportFragmentManager().getFragments()) {
            if (page instanceof tafez) {
                list = page.getView().findViewById(R.id.listView1);
            }
        }
        String[] titles = app.getResources().getStringArray(R.array.tahfez_list);
        assertEquals(titles.length, list.getAdapter().getCount());
        assertEquals(titles[1], list.getAdapter().getItem(1));

        // Clicking row 1 must open 1.html under mqalat/tahfez, so the row position picks the asset
        // file, and that file's h1 is checked against the same title.
        list.performItemClick(null, 1, 1);
        webView page = next(webView.class);
        String url = "file:///android_asset/mqalat/tahfez/1.html";
        assertEquals(url, page.getIntent().getStringExtra("url"));
        // webView sets a bare WebView as its content, so the WebView is the first child of
        // android.R.id.content.
        WebView shown = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("mqalat/tahfez/1.html").readAllBytes(), "UTF-8")
                .contains("<h1>" + titles[1] + "</h1>"));
    }

    @Test
    public void exitPageFromEveryCalculator() throws Exception {
        Activity[] screens = calculators();
        for (Activity screen : screens) {
            // The back key and the toolbar's navigation ImageButton must each start NativeAdEnd,
            // and each next() call takes one started intent.
            screen.onBackPressed();
            next(NativeAdEnd.class);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            next(NativeAdEnd.class);
        }
        // noThanks shows with a result and leads to the same page.
        choose(screens[2], R.id.spinner_weeks, 1);
        // Screen 2 is the weeks converter, and these inputs are 1 week and 0 days.
        choose(screens[2], R.id.spinner_days, 0);
        screens[2].findViewById(R.id.btn_pregcalc).performClick();
        assertTrue(shown(screens[2], R.id.noThanks));
        screens[2].findViewById(R.id.noThanks).performClick();
        NativeAdEnd end = next(NativeAdEnd.class);

        // The first back press starts nothing and only shows the press-back-again toast, while the
        // second returns to MainActivity and finishes NativeAdEnd.
        end.onBackPressed();
        assertNull(nextIntent());
        assertEquals(app.getString(R.string.press_back_again), toastText());
        end.onBackPressed();
        next(MainActivity.class);
        assertTrue(end.isFinishing());

        // noThanks stays on the converter screen, so it can be clicked again to test the pop_back
        // path.
        screens[2].findViewById(R.id.noThanks).performClick();
        end = next(NativeAdEnd.class);
        end.findViewById(R.id.pop_back).performClick();
        next(MainActivity.class);
        assertTrue(end.isFinishing());
    }
}
