/*
 * Permission slide with two tappable rows: one requests storage permission and the other opens
 * notification-listener settings, both through the host TutorialActivity. The enable button of
 * each row is hidden once its permission is present. This is checked on tap and again in onResume,
 * so the slide updates after coming back from the system dialog or the settings screen.
 * ButterKnife attaches the views and click handlers in onViewCreated.
 */
package lorretro.tutorial.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetro.whatsweb.R;

import lorretro.tutorial.TutorialActivity;

public class Card5 extends Fragment {

    @BindView(R.id.rl_media_enable)
    RelativeLayout rlMediaEnableButton;

    @BindView(R.id.rl_notification_enable)
    RelativeLayout rlNotificationEnableButton;

    /**
     * Assumes the host is a TutorialActivity. Another host type throws ClassCastException, and a
     * detached fragment gets null.
     */
    private TutorialActivity getRoot() {
        return (TutorialActivity) getActivity();
    }

    @OnClick(R.id.ll_1)
    void layoutMedia() {
        // Tapping when the permission is already granted only hides the button. Otherwise the
        // outcome of the request is applied on the next onResume.
        if (!getRoot().isStoragePermissionGranted()) {
            getRoot().requestStoragePermission();
        } else this.rlMediaEnableButton.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_2)
    void layoutNotification() {
        if (!getRoot().isNotificationAccessGranted()) {
            getRoot().askNotificationPermission();
        } else this.rlNotificationEnableButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tut_five, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onResume reads the two layout fields, or those fields are still null.
        ButterKnife.bind(this, view);

        TextView textView = view.findViewById(R.id.tvHey);
        // The font is loaded from assets each time the view is created.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf");
        textView.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getRoot().isStoragePermissionGranted())
            this.rlMediaEnableButton.setVisibility(View.INVISIBLE);
        if (getRoot().isNotificationAccessGranted())
            this.rlNotificationEnableButton.setVisibility(View.INVISIBLE);
    }
}
