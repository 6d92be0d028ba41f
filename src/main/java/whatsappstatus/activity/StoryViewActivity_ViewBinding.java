/*
 * Binds the pager and tabs fields of a StoryViewActivity to the views with ids pager and tabs, and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view.
 * Unbind may run once per binding, since a second call throws.
 */
package whatsappstatus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.teltetro.whatsweb.R;

public class StoryViewActivity_ViewBinding implements Unbinder {
  private StoryViewActivity target;

  @UiThread
  public StoryViewActivity_ViewBinding(StoryViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryViewActivity_ViewBinding(StoryViewActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type fails here, at bind time, naming the field in the
    // message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
  }
}
