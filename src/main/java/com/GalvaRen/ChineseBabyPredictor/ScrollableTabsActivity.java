/*
 * Builds the articles screen: the toolbar becomes the action bar, and a ViewPager holds two pages,
 * the newthink and tafez fragments, titled from parallel string resources. The TabLayout builds
 * its tabs from the pager's page titles, so tab order and labels follow the two arrays.
 */
package com.GalvaRen.ChineseBabyPredictor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.GalvaRen.ChineseBabyPredictor.mqalat.newthink;
import com.GalvaRen.ChineseBabyPredictor.mqalat.tafez;
import com.google.android.material.tabs.TabLayout;

/**
 * Articles screen: one tab per article list fragment.
 */
public class ScrollableTabsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tabs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both arrays are indexed by the same page position, so a new page needs a matching title
        // entry or getPageTitle runs past the end of titles.
        final Fragment[] fragments = {new newthink(), new tafez()};
        final int[] titles = {R.string.newthink, R.string.tafez};

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With this behavior only the selected page is resumed, while the others stay merely
        // started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
