/*
 * Supplies the pages and tab titles for a home ViewPager with chat, media and status tabs. Each
 * fragment is created once in the constructor and returned for its matching position constant. The
 * page count is the length of the title array, so the titles and the constants must agree. A
 * position that matches no constant gets null.
 */
package lorretro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import whatsappstatus.fragment.StoryImageFragment;

import lorretro.BaseFragment;
import lorretro.fragment.ChatFragment;
import lorretro.fragment.MediaFragment;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private ChatFragment chatFragment;
    private MediaFragment mediaFragment;
    private StoryImageFragment statusFragment;

    public HomeViewPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        tabTitles = titles;
        chatFragment = new ChatFragment();
        mediaFragment = new MediaFragment();
        statusFragment = new StoryImageFragment();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case BaseFragment.CHAT_FRAGMENT:
                return chatFragment;
            case BaseFragment.MEDIA_FRAGMENT:
                return mediaFragment;
            case BaseFragment.STATUS_FRAGMENT:
                return statusFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position, so the array order must follow the CHAT, MEDIA and STATUS
        // position constants.
        return tabTitles[position];
    }
}
