/*
 * ButterKnife binding that fills NotificationStoryActivity's view fields from its layout and
 * clears them again. The one-argument constructor looks views up in the window's decor view, so
 * setContentView must have run first. A lookup fails with an exception naming the field when a
 * required view is missing or of another type. unbind nulls every bound field and may run only
 * once.
 */
package whatsappstatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.teltetro.whatsweb.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class NotificationStoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private NotificationStoryActivity target;

  @UiThread
  public NotificationStoryActivity_ViewBinding(NotificationStoryActivity target) {
    // Searches the whole window, so every id below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationStoryActivity_ViewBinding(NotificationStoryActivity target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    // The field previous binds to the view whose id is privious.
    target.previous = Utils.findRequiredViewAsType(source, R.id.privious, "field 'previous'", ImageView.class);
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", XuanImageView.class);
    target.videoViews = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoViews'", VideoView.class);
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.fab_save = Utils.findRequiredViewAsType(source, R.id.fab_save, "field 'fab_save'", ImageView.class);
    target.rl_toplayout = Utils.findRequiredViewAsType(source, R.id.rl_toplayout, "field 'rl_toplayout'", RelativeLayout.class);
    // Cast to RelativeLayout, so the layout's view with this id must be a RelativeLayout or a
    // subclass of one.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", RelativeLayout.class);
    target.fab_share = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'fab_share'", ImageView.class);
    target.fab_story = Utils.findRequiredViewAsType(source, R.id.fab_story, "field 'fab_story'", ImageView.class);
    target.btnsaved = Utils.findRequiredViewAsType(source, R.id.btnsaved, "field 'btnsaved'", Button.class);
    // skip and reverse are taken as plain View; only their presence is checked.
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationStoryActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.next = null;
    target.previous = null;
    target.storiesProgressView = null;
    target.image = null;
    target.videoViews = null;
    target.adsBanner = null;
    target.date = null;
    target.fab_save = null;
    target.rl_toplayout = null;
    target.ll_parent = null;
    target.fab_share = null;
    target.fab_story = null;
    target.btnsaved = null;
    target.skip = null;
    target.reverse = null;
  }
}
