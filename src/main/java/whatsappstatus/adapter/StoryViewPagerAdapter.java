/*
 * Supplies a two-page pager, with image stories at page 0 and video stories at page 1, and
 * matching tab titles. Both fragments are created once along with the adapter, and each getItem
 * call returns the same instance for its page.
 */
package whatsappstatus.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import whatsappstatus.fragment.StoryImageFragment;
import whatsappstatus.fragment.StoryVideoFragment;

public class StoryViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private StoryImageFragment imageFragment = new StoryImageFragment();
    private StoryVideoFragment videoFragment = new StoryVideoFragment();
    /**
     * Matches the two positions handled by getItem and getPageTitle.
     */
    public static final int COUNT_ITEMS = 2;

    public StoryViewPagerAdapter(@NonNull FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment currentFragment = null;
        if (position == 0) {
            currentFragment =imageFragment;
        } else if (position == 1) {
            currentFragment=videoFragment;
        }
        return currentFragment;
    }

    @Override
    public int getCount() {
        return COUNT_ITEMS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        if (position == 0)
            title = "Image Stories";
        else if (position == 1)
            title = "Video Stories";

        return title;

    }
}
