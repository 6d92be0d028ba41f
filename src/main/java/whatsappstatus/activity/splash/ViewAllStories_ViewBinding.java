/*
 * Binds the recyclerView and tv_no_status fields of a ViewAllStories to the views with ids
 * all_post and tv_no_status, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view. A second unbind throws.
 */
package whatsappstatus.activity.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class ViewAllStories_ViewBinding implements Unbinder {
  private ViewAllStories target;

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target, View source) {
    this.target = target;

    // A missing view or a view of another type fails here at bind time, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_post, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllStories target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_status = null;
  }
}
