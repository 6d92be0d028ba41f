/*
 * Connects ActivitySetting's annotated fields and handlers to the views of its layout. The
 * constructor looks up each id under the source view and stores the view in the activity's field.
 * For a switch it attaches a checked-change listener that forwards the new state; for a radio
 * button it attaches a click listener that calls the matching handler. A missing view or a view of
 * the wrong type ends binding with an IllegalStateException that names the field and method.
 * unbind reverses this once: it clears the activity's fields, detaches every listener and refuses
 * a second call.
 */
package lorretro.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used afterwards as the marker that bindings are already cleared.
   */
  private ActivitySetting target;

  /**
   * Each view that carries a listener is kept here as well, so unbind can still detach its
   * listener after the activity's own fields have been set to null.
   */
  private View scMediaNotificationView;

  private View scChatRecoveryView;

  private View scChatNotificationView;

  private View toggleButtonView;

  private View scMediaRecoveryView;

  private View radioButton1View;

  private View radioButton2View;

  private View radioButton3View;

  private View radioButton1NotificationView;

  private View radioButton2NotificationView;

  private View radioButton3NotificationView;

  private View radioButton4NotificationView;

  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Uses the window's decor view as the search root, so the layout must already be attached to
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.sc_media_recovery, "field 'sc_media_recovery' and method 'onMediaRecoveryClicked'");
    target.sc_media_recovery = Utils.castView(view, R.id.sc_media_recovery, "field 'sc_media_recovery'", SwitchCompat.class);
    scMediaRecoveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMediaRecoveryClicked(p1);
      }
    });
    // Views without handlers are found and cast in one step, with no listener attached.
    target.rl_backup_media = Utils.findRequiredViewAsType(source, R.id.rl_backup_media, "field 'rl_backup_media'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_media_notification, "field 'sc_media_notification' and method 'notifyOnMessageDelete'");
    target.sc_media_notification = Utils.castView(view, R.id.sc_media_notification, "field 'sc_media_notification'", SwitchCompat.class);
    scMediaNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.notifyOnMessageDelete(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_chat_recovery, "field 'sc_chat_recovery' and method 'onChatRecoveryClicked'");
    target.sc_chat_recovery = Utils.castView(view, R.id.sc_chat_recovery, "field 'sc_chat_recovery'", SwitchCompat.class);
    scChatRecoveryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only this handler receives the button itself, which lets the dialog's cancel path check
        // it again.
        target.onChatRecoveryClicked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_chat_notification, "field 'sc_chat_notification' and method 'notifyOnChatDelete'");
    target.sc_chat_notification = Utils.castView(view, R.id.sc_chat_notification, "field 'sc_chat_notification'", SwitchCompat.class);
    scChatNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.notifyOnChatDelete(p1);
      }
    });
    target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
    target.rl_attachment_media = Utils.findRequiredViewAsType(source, R.id.rl_attachment_media, "field 'rl_attachment_media'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onToggleButton'");
    target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", SwitchCompat.class);
    toggleButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onToggleButton(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onStoryDuration3Seconds'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    radioButton1View = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it enables itself again
    // on the next main-thread post. Being a click listener, it is not triggered by setChecked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryDuration3Seconds();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onStoryDuration5Seconds'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryDuration5Seconds();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onStoryDuration10Seconds'");
    target.radioButton3 = Utils.castView(view, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    radioButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryDuration10Seconds();
      }
    });
    // The timing panel is bound only so the activity can show or hide it.
    target.notification_timing = Utils.findRequiredViewAsType(source, R.id.notification_timing, "field 'notification_timing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton' and method 'onRadioButton1'");
    target.radioButton1_notificaton = Utils.castView(view, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton'", RadioButton.class);
    radioButton1NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton' and method 'onRadioButton2'");
    target.radioButton2_notificaton = Utils.castView(view, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton'", RadioButton.class);
    radioButton2NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton' and method 'onRadioButton3'");
    target.radioButton3_notificaton = Utils.castView(view, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton'", RadioButton.class);
    radioButton3NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton3();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton' and method 'onRadioButton4'");
    target.radioButton4_notificaton = Utils.castView(view, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton'", RadioButton.class);
    radioButton4NotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButton4();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // A second call throws rather than failing on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds references to the views.
    target.sc_media_recovery = null;
    target.rl_backup_media = null;
    target.sc_media_notification = null;
    target.sc_chat_recovery = null;
    target.sc_chat_notification = null;
    target.adsbanner = null;
    target.rl_attachment_media = null;
    target.toggleButton = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.notification_timing = null;
    target.radioButton1_notificaton = null;
    target.radioButton2_notificaton = null;
    target.radioButton3_notificaton = null;
    target.radioButton4_notificaton = null;

    ((CompoundButton) scMediaRecoveryView).setOnCheckedChangeListener(null);
    scMediaRecoveryView = null;
    ((CompoundButton) scMediaNotificationView).setOnCheckedChangeListener(null);
    scMediaNotificationView = null;
    ((CompoundButton) scChatRecoveryView).setOnCheckedChangeListener(null);
    scChatRecoveryView = null;
    ((CompoundButton) scChatNotificationView).setOnCheckedChangeListener(null);
    scChatNotificationView = null;
    ((CompoundButton) toggleButtonView).setOnCheckedChangeListener(null);
    toggleButtonView = null;
    // Radio buttons only had click listeners, so clearing the click listener removes everything
    // this class attached to them.
    radioButton1View.setOnClickListener(null);
    radioButton1View = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    radioButton3View.setOnClickListener(null);
    radioButton3View = null;
    radioButton1NotificationView.setOnClickListener(null);
    radioButton1NotificationView = null;
    radioButton2NotificationView.setOnClickListener(null);
    radioButton2NotificationView = null;
    radioButton3NotificationView.setOnClickListener(null);
    radioButton3NotificationView = null;
    radioButton4NotificationView.setOnClickListener(null);
    // After this, every stored view reference is null and the object cannot be bound again.
    radioButton4NotificationView = null;
  }
}
