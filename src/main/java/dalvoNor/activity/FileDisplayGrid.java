/*
 * Shows two pager tabs, Sent and Received, each holding a fragment built from the "name" extra,
 * and switches a share/delete action menu on and off as a selection mode. Fragments announce
 * selection changes by posting sticky SimpleEvent objects. onEvent flips selectionMode and calls
 * invalidateOptionsMenu so onCreateOptionsMenu rebuilds the menu, then clears or refreshes the
 * current tab's adapter. The subscription lives only between onStart and onStop, so the latest
 * sticky SimpleEvent posted while stopped is delivered on the next start. Menu actions, back
 * presses and page changes end selection by resetting selectionMode and clearing the affected
 * fragment's adapter.
 */
package dalvoNor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalvoNor.fragment.ReceivedFragments;
import dalvoNor.fragment.SendFragments;
import dalvoNor.helper.CleanerUtils;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

/**
 * Activity showing Sent and Received tabs for the media type passed in the "name" extra. Selection
 * mode is driven by SimpleEvent posts and tracked in selectionMode.
 */
public class FileDisplayGrid extends BaseActivity {

    private LinearLayout banner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Media type from the "name" extra; it picks the toolbar title and is passed to both tab
     * fragments.
     */
    private String Name;
    private ViewPagerAdapter adapter;
    /**
     * True while a fragment has items selected; read by onCreateOptionsMenu and reset on every
     * path that ends selection.
     */
    private boolean selectionMode = false;
    private AHandler aHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_viewpager);

        banner = findViewById(R.id.banner);
        // Without an intent the layout stays inflated but no toolbar, tabs or banner are set up.
        if (getIntent() == null)
            return;

        Name = getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Titles are matched ignoring case: "Doc" gives "Documents" and "Gif" gives "GIFs", while
        // any other name gets an appended s, so "Video" gives "Videos".
        if (Name.equalsIgnoreCase("Doc")){
            toolbar.setTitle("Documents");
        }else
        if (Name.equalsIgnoreCase("Gif")){
            toolbar.setTitle("GIFs");
        }else{
            toolbar.setTitle(Name + "s");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator
                (getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        aHandler = AHandler.getInstance();
        aHandler.showFullAds(this, false);

        viewPager = findViewById(R.id.viewpager);
        addTabs(viewPager);
        banner.addView(AppUtils.getBanner(this));

        tabLayout = findViewById(R.id.tabs);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch requests a full-screen ad and then ends any selection, since
                // the menu and the selection belong to the tab just left.
                AHandler.getInstance().showFullAds(FileDisplayGrid.this, false);
                UnselectionItems();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab labels come from getPageTitle, so the tabs read Sent and Received in the order
        // addFrag added them.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void addTabs(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(SendFragments.newInstance(Name), "Sent");
        adapter.addFrag(ReceivedFragments.newInstance(Name), "Received");
        // With two pages, a limit of 2 keeps both fragments alive, so adapter.getItem can reach
        // the tab that is not shown, as UnselectionItems does.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The action menu is shown only while items are selected
        if (selectionMode) {
            getMenuInflater().inflate(R.menu.whats_cleaner_menu, menu);
        }
        // Returning true with an empty menu still shows the bar, just without actions; each
        // invalidateOptionsMenu call in this class makes this method run again.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Actions apply to the fragment on the visible tab; getItem returns the instance the pager
        // attached, which after a recreation is not the one built in addTabs.
        final Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (id == R.id.share) {
            if (fragment instanceof SendFragments) {
                ((SendFragments) fragment).adapter.selectedItemShare();
            } else if (fragment instanceof ReceivedFragments) {
                ((ReceivedFragments) fragment).adapter.selectedItemShare();
            }

            // After sharing, selection ends: the flag is reset and the menu rebuilt before the
            // adapter's selection is cleared.
            if (selectionMode) {
                selectionMode = false;
                invalidateOptionsMenu();
                if (fragment instanceof SendFragments) {
                    ((SendFragments) fragment).adapter.clearSelection();
                } else if (fragment instanceof ReceivedFragments) {
                    ((ReceivedFragments) fragment).adapter.clearSelection();
                }
            }
        }


        if (id == R.id.delete) {
            // Deletion runs only from the prompt's callback and only when it reports the delete
            // button; a return of 0 from selectedItemDelete makes the fragment run
            // getNoCreationVisibility.
            ShowPromptAds showPromptAds = new ShowPromptAds( this, "from_delete",new AdsPromptCallBack() {
                @Override
                public void onAdsPromptClick(int view_id) {
                    if (view_id == AppUtils.CLICK_DELETE){
                        if (fragment instanceof SendFragments) {
                            if(((SendFragments) fragment).adapter.selectedItemDelete()==0){
                                ((SendFragments) fragment).getNoCreationVisibility();
                            }
                        }else if (fragment instanceof ReceivedFragments) {
                            if(((ReceivedFragments) fragment).adapter.selectedItemDelete()==0){
                                ((ReceivedFragments) fragment).getNoCreationVisibility();
                            }
                        }
                    }
                }
            });
            showPromptAds.show();


        }
        if (id == android.R.id.home) {
            finish();
        }

        // Home finishes the activity but still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter holding fragments and titles in two parallel lists indexed by page position;
     * addFrag must run before setAdapter because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);
        }

        /**
         * After a recreation the pager shows the fragments the manager restored, not the new ones
         * from addFrag, so the list takes the attached fragment for each position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {

        System.out.println("in here onevent second 001 "+event.getId());
        Log.d("FileDisplayGrid", "Test onEventcheckk..."+event.getId());

        // 9999: selection started, 8888: selection cleared, 9001: reload the current tab
        if (event.getId() == CleanerUtils.SELECTION_STARTED) {
            System.out.println("in here onevent second 002 "+event.getId());
            selectionMode = true;
            invalidateOptionsMenu();
            // The event stays stored as sticky, and the register call in onStart delivers it
            // again; changing its id to 100 matches none of the branches, so a restart does not
            // re-enter selection mode.
            event.setId(100);
        }
        else if (event.getId() == CleanerUtils.SELECTION_ENDED) {
            System.out.println("in here onevent second 003 "+event.getId());
            selectionMode = false;
            invalidateOptionsMenu();


            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof SendFragments) {
                System.out.println("in here onevent second 004 "+event.getId());
                ((SendFragments) fragment).adapter.clearSelection();
            } else if (fragment instanceof ReceivedFragments) {
                System.out.println("in here onevent second 005 "+event.getId());
                ((ReceivedFragments) fragment).adapter.clearSelection();
            }
            System.out.println("in here onevent second 006 "+event.getId());

        } else if (event.getId() == CleanerUtils.MEDIA_DELETED) {
            // Posting SELECTION_ENDED clears the selection as a separate delivery: with
            // MAIN_ORDERED it is queued on the main thread and handled after this call returns,
            // once the refresh below has started. Being sticky, it also replaces the stored
            // SimpleEvent.
            EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_ENDED));
            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof SendFragments) {

                ((SendFragments) fragment).refreshData();
            } else if (fragment instanceof ReceivedFragments) {
                ((ReceivedFragments) fragment).refreshData();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first leaves selection mode; only a back press with nothing selected closes the
        // activity.
        if (selectionMode){
            selectionMode = false;
            invalidateOptionsMenu();


            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            Log.d("FileDisplaySingle", "Test onBackPressed///"+ fragment);
            if (fragment instanceof SendFragments) {
                ((SendFragments) fragment).adapter.clearSelection();
            } else if (fragment instanceof ReceivedFragments) {
                ((ReceivedFragments) fragment).adapter.clearSelection();
            }
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs with the register in onStart; only a stored MessageEvent is
        // removed, so the sticky SimpleEvent remains for the next start.
        EventBus.getDefault().unregister(this);
        MessageEvent event = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The ad handler cleanup runs before the superclass teardown.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    /**
     * Called from onPageSelected, when getCurrentItem already returns the new page, so it clears
     * the other page's adapter: landing on 0 clears Received at 1, and landing on 1 clears Sent at
     * 0. The casts depend on addTabs putting SendFragments at 0 and ReceivedFragments at 1.
     */
    public void UnselectionItems() {
        if (selectionMode) {
            Log.d("FileDisplayGrid", "Hello UnselectionItems long click on sent");
            selectionMode = false;
            invalidateOptionsMenu();


            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            Log.d("FileDisplaySingle", "Test onBackPressed///"+ fragment);

            // Clear the selection left on the tab that was just left
            if (viewPager.getCurrentItem() == 0) {
                ReceivedFragments receivedFragments = (ReceivedFragments) adapter.getItem(1);
                if (receivedFragments != null) {
                    receivedFragments.adapter.clearSelection();
                }
            }
            if (viewPager.getCurrentItem() == 1){
                SendFragments sendFragments = (SendFragments) adapter.getItem(0);
                if (sendFragments != null) {
                    sendFragments.adapter.clearSelection();
                }
            }
        }
    }
}
