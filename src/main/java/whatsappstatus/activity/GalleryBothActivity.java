/*
 * Hosts a three-tab saved-files screen: a ViewPager filled by ViewPagerAdapter, with a TabLayout
 * that takes its labels from getPageTitle. Every page change calls aHandler.showFullAds. While the
 * activity is started it is registered with EventBus and takes sticky SimpleEvents. A LONG_CLICK
 * event arms longClickSelection, and while it is armed the back key goes to the first tab's
 * OwnGallary.handleBack instead of closing the screen. onStop unregisters and drops any sticky
 * MessageEvent.
 */
package whatsappstatus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TabHost;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.fragment.VideoFragment;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.NotificationValue;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

public class GalleryBothActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The same object that viewPager.getAdapter() returns in onBackPressed, where it is cast back
     * to ViewPagerAdapter.
     */
    private PagerAdapter mPagerAdapter;
    private MediaPreferences mediaPreferences;
    private AHandler aHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);

        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("Saved Files");
        toolbar.setTitleTextColor(Color.WHITE);

        mediaPreferences = new MediaPreferences(this);
        aHandler = AHandler.getInstance();
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.pager);
        // A count of 3 matches the three titles and the three fragments getItem can return; a
        // larger count would make getPageTitle index past titles and getItem return null.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(mPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        // Runs after setAdapter, so one tab is built per page and labelled from the adapter's
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // Reset on every creation of this screen, including a re-creation after a configuration
        // change.
        mediaPreferences.setDummyDownload(false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab taps also change the page, so they reach this callback too.
                Log.d("GalleryBothActivity", "Hello onPageSelected scrooljghs");
                aHandler.showFullAds(GalleryBothActivity.this, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because onEvent is sticky, registering delivers the most recent sticky SimpleEvent to it
        // straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The event cleared here is a MessageEvent; a sticky SimpleEvent stays in EventBus and is
        // handed to onEvent again at the next onStart.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    private boolean longClickSelection = false;

    /**
     * MAIN_ORDERED queues the call on the main thread, so it runs after the posting code has
     * returned rather than inside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onEvent(SimpleEvent event) {
        if (event.getId() == NotificationValue.LONG_CLICK) {
            System.out.println("gasDJas eceedvwdbsv hfGKAHJFS 00121 " + event.getId());
            longClickSelection = true;
            // The delivered object itself is changed, so if it is delivered again at a later
            // onStart it no longer matches LONG_CLICK (as long as that constant is not 123) and
            // falls to the else branch.
            event.setId(123);
        } else {
            System.out.println("gasDJas eceedvwdbsv hfGKAHJFS else 0098 " + event.getId());
            // Any event id other than LONG_CLICK turns the selection mode off.
            longClickSelection = false;
        }


    }

    @Override
    public void onBackPressed() {
        // The flag is cleared only by a later SimpleEvent, not here, so each back press goes to
        // handleBack while it stays set.
        if (longClickSelection) {
            ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
            // The cast holds because getItem(0) returns the OwnGallary that the pager shows in its
            // first tab.
            gallery.OwnGallary ownGallary = (gallery.OwnGallary) viewPagerAdapter.getItem(0);
            ownGallary.handleBack();

        } else {
            finish();
        }


    }

    /**
     * Paints a TabHost's tab widgets, not the TabLayout used above: every child is first given the
     * unselected colour, then the current tab is repainted.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget() // Unselected Tabs
                    .getChildAt(i)
                    .setBackgroundColor(
                            getResources().getColor(R.color.progress_background)); // unselected

        }

        // Both branches give the current tab colorPrimary, so for any current index the selected
        // child ends up with that colour.
        if (tabhost.getCurrentTab() == 0) {
            tabhost.getTabWidget() // Seleted Tab
                    .getChildAt(tabhost.getCurrentTab())
                    .setBackgroundColor(
                            getResources().getColor(R.color.colorPrimary));
        } else {
            tabhost.getTabWidget() // Seleted Tab
                    .getChildAt(tabhost.getCurrentTab())
                    .setBackgroundColor(
                            getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * One instance of each fragment is created up front, so getItem returns the same objects on
     * every call; after a re-creation the first tab's field takes the fragment that was restored.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Set from the constructor; getCount reports it, so it decides how many pages the pager
         * asks for.
         */
        private int pageCount = 0;
        private gallery.OwnGallary ownGallary;
        private SavedImageStory imageStory;
        private VideoFragment videoFragment;
        /**
         * Indexed directly by getPageTitle, so positions 0 to 2 are the only valid ones.
         */
        private String[] titles = {"No Crop Creation", "Status Images", "Status Videos"};

        ViewPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
            ownGallary = new gallery.OwnGallary();
            imageStory = new SavedImageStory();
            videoFragment = new VideoFragment();
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return ownGallary;
            } else if (i == 1) {
                return imageStory;
            } else if (i == 2) {
                return videoFragment;
            }
            // Positions other than 0, 1 and 2 get null.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super looks up a fragment already in the FragmentManager under this page's tag and
            // calls getItem only if none is found, so after a re-creation the returned fragment
            // may not be the one built in the constructor.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                ownGallary = (gallery.OwnGallary) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
