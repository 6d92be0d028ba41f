package lorretro;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Forwards ad and toolbar calls to the host activity. The host must be a lorretro BaseActivity,
 * or these casts throw, and getActivity() is null once the fragment is detached.
 */
public class BaseFragment extends Fragment {

    /**
     * Indices for the chat, media and status fragments.
     */
    public static final int CHAT_FRAGMENT = 0;
    public static final int MEDIA_FRAGMENT = 1;
    public static final int STATUS_FRAGMENT = 2;

    public void ads_showFullAds() {
        ((BaseActivity) getActivity()).ads_showFullAds(false);
    }

    public void ads_showFullAds(boolean forceshow) {
        ((BaseActivity) getActivity()).ads_showFullAds(forceshow);
    }

    public void ads_bannerHeader(ViewGroup bannerHomeContainer) {
        ((BaseActivity) getActivity()).ads_bannerHeader(bannerHomeContainer);
    }

    public void setToolBar() {
        ((BaseActivity) getActivity()).setUpToolBar();
    }


    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics, String key, int value, String event) {
        Bundle params = new Bundle();
        params.putInt(key, value);
        mFirebaseAnalytics.logEvent(event, params);
    }
}
