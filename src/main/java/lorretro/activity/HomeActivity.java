package lorretro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltetro.whatsweb.R;

import lorretro.BaseActivity;
import lorretro.BaseFragment;
import lorretro.adapter.HomeViewPagerAdapter;
import lorretro.tutorial.TutorialActivity;

/**
 * Recovery dashboard: tabs for chats, recovered media and statuses.
 */
public class HomeActivity extends BaseActivity {
    private static final String KEY_FOR_MEDIA = "_for_media_";
    private HomeViewPagerAdapter mPagerAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * Opens the dashboard on the recovered-media tab when forMedia is true.
     */
    public static void startForMedia(Activity activity, boolean forMedia) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(KEY_FOR_MEDIA, forMedia);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_home_lorretro;
    }

    @Override
    public void initialize() {
        setUpToolBar(getString(R.string.app_name));
        ViewPager viewPager = findViewById(R.id.viewPager);
        mPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.lorretro_home_tabs));
        viewPager.setAdapter(mPagerAdapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        if (getIntent().getBooleanExtra(KEY_FOR_MEDIA, false))
            viewPager.setCurrentItem(BaseFragment.MEDIA_FRAGMENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lorretro_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return openFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * The recovery screens' menu: the settings screen and the tutorial.
     */
    static boolean openFromMenu(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            ActivitySetting.start(activity);
            return true;
        } else if (item.getItemId() == R.id.menu_tutorial) {
            TutorialActivity.start(activity, true);
            return true;
        }
        return false;
    }

    /**
     * The conversation screen is started by the activity, so its result is handed to the chat
     * list here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment chats = mPagerAdapter.getItem(BaseFragment.CHAT_FRAGMENT);
        if (chats.isAdded()) chats.onActivityResult(requestCode, resultCode, data);
    }
}
