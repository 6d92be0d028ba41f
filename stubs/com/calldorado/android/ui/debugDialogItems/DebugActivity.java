// Stand-in for the caller-ID SDK's debug screen: tabs paging through the Network, Server and Stats
// debug pages; the page that comes into view is told so.
package com.calldorado.android.ui.debugDialogItems;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calldorado.analytics.StatsScheduler;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugBaseFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.NetworkFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.StatsFragment;
import com.google.android.material.tabs.TabLayout;

public class DebugActivity extends AppCompatActivity {

    public static boolean adServiceBound = false;

    private DebugBaseFragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CalldoradoApplication.getInstance(this);
        StatsScheduler.workManager(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdo_activity_debug);
        pages = new DebugBaseFragment[]{NetworkFragment.newInstance(), ServerFragment.newInstance(), StatsFragment.newInstance()};
        ViewPager pager = findViewById(R.id.cdo_debug_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages[position].getFragmentName();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                pages[position] = (DebugBaseFragment) super.instantiateItem(container, position);
                return pages[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages[position].onPageSelected();
            }
        });
        ((TabLayout) findViewById(R.id.cdo_debug_tabs)).setupWithViewPager(pager);
    }
}
