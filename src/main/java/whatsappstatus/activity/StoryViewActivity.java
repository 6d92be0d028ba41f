/*
 * Sets up the status screen. It inflates the layout, binds the pager and tab views, and titles the
 * toolbar in white. It then fills the pager from an adapter built with the fragment manager and
 * this activity, and the tab strip follows that pager's pages.
 */
package whatsappstatus.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.teltetro.whatsweb.R;

import whatsappstatus.adapter.StoryViewPagerAdapter;

/**
 * All current statuses in two tabs, pictures and videos.
 */
public class StoryViewActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * Set once in onCreate from the launch intent's extra. It is false when the extra is absent.
     */
    public boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // This must run after setContentView, because it looks the annotated views up in the
        // inflated layout. Before it runs, pager and tabs are still null.
        ButterKnife.bind(this);
        isNotification = getIntent().getBooleanExtra("isNotification", false);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.status_title));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        pager.setAdapter(new StoryViewPagerAdapter(getSupportFragmentManager(), this));
        tabs.setupWithViewPager(pager);
    }
}
