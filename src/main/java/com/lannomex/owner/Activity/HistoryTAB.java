/*
 * Trip statement screen: a ViewPager with two pages and a TabLayout whose tabs mirror them.
 * TabAdapter supplies both the fragments and the tab titles. setupWithViewPager must run after
 * setAdapter so the tabs can pick up those titles.
 */
package com.lannomex.owner.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lannomex.owner.R;

/**
 * Trip statement: two tabs, the trip history (TripHistory) and the trip view (TripView).
 */
public class HistoryTAB extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tab);
        SetToolbar();

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The page count comes from titles, so adding a title without a matching branch in getItem
     * makes the new page another TripView.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        String[] titles = {"History", "Trip view"};

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is TripHistory and any other position, which in practice is only 1, is
            // TripView. FragmentPagerAdapter calls this only when it holds no fragment for that
            // page yet, so a page's fragment is normally created once and then reused.
            if (position == 0) {
                return TripHistory.createInstance("1");
            }
            return TripView.createInstance("2");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Same toolbar setup as the other screens, with the statement title.
     */
    private void SetToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Trip Statement");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
