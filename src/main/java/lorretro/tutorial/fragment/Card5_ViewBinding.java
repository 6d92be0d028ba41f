/*
 * Connects the two layout fields and two click handlers of Card5 to the views of its inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id. If an id is missing
 * or has the wrong type, it fails with an exception naming the field or method. The row views are
 * kept in fields so that unbind can remove their listeners.
 */
package lorretro.tutorial.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class Card5_ViewBinding implements Unbinder {
    private Card5 target;

    private View layoutMediaView;

    private View layoutNotificationView;

    @UiThread
    public Card5_ViewBinding(Card5 target, View source) {
        this.target = target;

        View view;
        target.rlMediaEnableButton = Utils.findRequiredViewAsType(source, R.id.rl_media_enable, "field 'rlMediaEnableButton'", RelativeLayout.class);
        target.rlNotificationEnableButton = Utils.findRequiredViewAsType(source, R.id.rl_notification_enable, "field 'rlNotificationEnableButton'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_1, "method 'layoutMedia'");
        layoutMediaView = view;
        // The debouncing listener ignores further clicks until the main thread has run its
        // re-enable step. A quick double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutMedia();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_2, "method 'layoutNotification'");
        layoutNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutNotification();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Card5 target = this.target;
        // Target is cleared first, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMediaEnableButton = null;
        target.rlNotificationEnableButton = null;

        // Removing the listeners drops the references that the anonymous listener classes hold to
        // the fragment.
        layoutMediaView.setOnClickListener(null);
        layoutMediaView = null;
        layoutNotificationView.setOnClickListener(null);
        layoutNotificationView = null;
    }
}
