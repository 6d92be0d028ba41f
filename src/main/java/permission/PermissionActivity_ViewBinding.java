/*
 * ButterKnife binding for PermissionActivity: the constructor looks up six fields and four click
 * targets in the given view tree, and unbind reverses this. findRequiredView throws when an id is
 * missing from the layout, so the layout and these ids must stay in step. The next button and the
 * overlay card get their listeners in onCreate, not here.
 */
package permission;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;

    private View skipButtonView;

    private View storagePermissionView;

    private View notiPermissionView;

    private View phoneStatePermissionView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must be set
     * before this runs.
     */
    public PermissionActivity_ViewBinding(PermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
        this.target = target;

        View view;
        target.next_button = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'next_button'", TextView.class);
        target.storage_button = Utils.findRequiredViewAsType(source, R.id.storage_button, "field 'storage_button'", Button.class);
        target.notification_button = Utils.findRequiredViewAsType(source, R.id.notification_button, "field 'notification_button'", Button.class);
        target.phone_state_button = Utils.findRequiredViewAsType(source, R.id.phone_state_button, "field 'phone_state_button'", Button.class);
        target.overlay_button = Utils.findRequiredViewAsType(source, R.id.overlay_button, "field 'overlay_button'", Button.class);
        target.overlay_permission = Utils.findRequiredViewAsType(source, R.id.overlay_permission, "field 'overlay_permission'", CardView.class);
        view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipClick'");
        skipButtonView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its next posted task, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.storage_permission, "method 'storagePermission'");
        storagePermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storagePermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.noti_permission, "method 'notificationPermission'");
        notiPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notificationPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_state_permission, "method 'phoneStatePermission'");
        phoneStatePermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneStatePermission();
            }
        });
    }

    /**
     * This can run only once, because a second call finds target null and throws. It nulls the
     * activity's view fields and removes the four click listeners, so neither side keeps the views
     * or the activity alive.
     */
    @Override
    public void unbind() {
        PermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.next_button = null;
        target.storage_button = null;
        target.notification_button = null;
        target.phone_state_button = null;
        target.overlay_button = null;
        target.overlay_permission = null;

        // Each listener must be removed before its view reference is dropped, since the view can
        // no longer be reached afterwards.
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        storagePermissionView.setOnClickListener(null);
        storagePermissionView = null;
        notiPermissionView.setOnClickListener(null);
        notiPermissionView = null;
        phoneStatePermissionView.setOnClickListener(null);
        phoneStatePermissionView = null;
    }
}
