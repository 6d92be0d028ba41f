/*
 * Binds the nine view fields of a GalleryStoryCaseActivity to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity's window decor
 * view as that root. unbind empties both the activity's fields and this object's target reference,
 * so the binding can be undone only once.
 */
package whatsappstatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class GalleryStoryCaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private GalleryStoryCaseActivity target;

  public GalleryStoryCaseActivity_ViewBinding(GalleryStoryCaseActivity target) {
    // The lookups search the whole window's view tree, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing from source or the view has a different type, so the
   * layout must contain all nine views.
   */
  public GalleryStoryCaseActivity_ViewBinding(GalleryStoryCaseActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.videoViews = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoViews'", VideoView.class);
    target.fab_delete = Utils.findRequiredViewAsType(source, R.id.fab_save, "field 'fab_delete'", LinearLayout.class);
    target.fab_share = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'fab_share'", LinearLayout.class);
    target.fab_story = Utils.findRequiredViewAsType(source, R.id.fab_story, "field 'fab_story'", LinearLayout.class);
    target.btnsaved = Utils.findRequiredViewAsType(source, R.id.btnsaved, "field 'btnsaved'", Button.class);
    target.rl_toplayout = Utils.findRequiredViewAsType(source, R.id.rl_toplayout, "field 'rl_toplayout'", RelativeLayout.class);
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared before the views are released, so a second
    // unbind call reaches the null check and throws instead of running twice.
    GalleryStoryCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are no longer
    // reachable through it after unbinding.
    target.image = null;
    target.date = null;
    target.videoViews = null;
    target.fab_delete = null;
    target.fab_share = null;
    target.fab_story = null;
    target.btnsaved = null;
    target.rl_toplayout = null;
    target.adsBanner = null;
  }
}
