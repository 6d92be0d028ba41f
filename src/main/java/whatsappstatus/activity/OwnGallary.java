/*
 * Shows the user's saved stories as two swipeable tabs, images first and videos second, under a
 * white-titled toolbar. onCreate builds the toolbar, attaches a two-page adapter to the pager,
 * registers a page listener that requests a full-screen ad on each page selection, and then links
 * the tab strip to the pager. setActionbarVisible shows or hides the toolbar once it is installed
 * as the support action bar.
 */
package whatsappstatus.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.fragment.VideoFragment;

public class OwnGallary extends AppCompatActivity {

    ViewPager viewPager;
    PagerAdapter mPagerAdapter;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // The toolbar is installed as the support action bar below, which is what gives
        // getSupportActionBar in setActionbarVisible something to act on.
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.saved_story));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.pager);
        // The count of 2 matches both the two titles and the two positions getItem can build.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(mPagerAdapter);
        // A full-screen ad is requested on every page change, including swipes between the two
        // tabs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires many times during a single drag, so one swipe prints a burst
                // of lines.
                System.out.println("onscrool 1 gfhafHga " + position);

            }

            @Override
            public void onPageSelected(int position) {
                AHandler.getInstance().showFullAds(OwnGallary.this,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // Linked after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Works only after onCreate has called setSupportActionBar; before that, getSupportActionBar
     * has no toolbar to return.
     */
    public void setActionbarVisible(boolean visible) {
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    /**
     * pageCount must not exceed 2. getItem only builds pages 0 and 1, and getPageTitle indexes the
     * two-element titles array.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The default of 0 is always replaced by the constructor argument.
         */
        int pageCount = 0;
        String[] titles = {"Image", "Video"};

        ViewPagerAdapter(FragmentManager fragmentManager, int pageCount) {
            super(fragmentManager);
            this.pageCount = pageCount;


        }

        @Override
        public Fragment getItem(int position) {

            // Pages are created lazily by FragmentPagerAdapter, which calls this once per position
            // and keeps the fragment afterwards.
            if (position == 0)
                return new SavedImageStory();
            else if (position == 1)
                return new VideoFragment();
            // With a count of 2 this branch is never reached.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, position 1 returns "Video" as the second tab's label.
            return this.titles[position];
        }


    }

}
