/*
 * Looks up fourteen views of a StoryFragmentV2 layout in a given root view and stores them in the
 * fragment's fields, then sets those fields back to null on unbind. The constructor needs the
 * inflated view. Unbind can be called once per binding, and afterwards the fragment's fields hold
 * null.
 */
package whatsappstatus.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryFragmentV2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the binding as cleared, so a second unbind
   * can be detected.
   */
  private StoryFragmentV2 target;

  @UiThread
  public StoryFragmentV2_ViewBinding(StoryFragmentV2 target, View source) {
    this.target = target;

    // Each lookup is required: if source lacks the id or the view has another type, ButterKnife's
    // Utils throws, and the quoted field name appears in the error.
    target.main_circular1 = Utils.findRequiredViewAsType(source, R.id.main_circular1, "field 'main_circular1'", CircleImageView.class);
    target.main_circular2 = Utils.findRequiredViewAsType(source, R.id.main_circular2, "field 'main_circular2'", CircleImageView.class);
    target.main_circular3 = Utils.findRequiredViewAsType(source, R.id.main_circular3, "field 'main_circular3'", CircleImageView.class);
    target.main_circular4 = Utils.findRequiredViewAsType(source, R.id.main_circular4, "field 'main_circular4'", CircleImageView.class);
    target.main_circular5 = Utils.findRequiredViewAsType(source, R.id.main_circular5, "field 'main_circular5'", CircleImageView.class);
    target.main_circular6 = Utils.findRequiredViewAsType(source, R.id.main_circular6, "field 'main_circular6'", CircleImageView.class);
    target.main_circular7 = Utils.findRequiredViewAsType(source, R.id.main_circular7, "field 'main_circular7'", CircleImageView.class);
    target.main_circular8 = Utils.findRequiredViewAsType(source, R.id.main_circular8, "field 'main_circular8'", CircleImageView.class);
    target.main_circular9 = Utils.findRequiredViewAsType(source, R.id.main_circular9, "field 'main_circular9'", CircleImageView.class);
    target.tv_viewAll = Utils.findRequiredViewAsType(source, R.id.tv_viewAll, "field 'tv_viewAll'", TextView.class);
    target.removeads = Utils.findRequiredViewAsType(source, R.id.removeads, "field 'removeads'", ImageView.class);
    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    // The adsbanner field is filled from the adsbanner_das id, so a layout change must keep that
    // id rather than one named after the field.
    target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner_das, "field 'adsbanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the member is cleared, so the resets below still
    // reach the fragment.
    StoryFragmentV2 target = this.target;
    // A second call finds null and fails with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without holding the old
    // hierarchy.
    target.main_circular1 = null;
    target.main_circular2 = null;
    target.main_circular3 = null;
    target.main_circular4 = null;
    target.main_circular5 = null;
    target.main_circular6 = null;
    target.main_circular7 = null;
    target.main_circular8 = null;
    target.main_circular9 = null;
    target.tv_viewAll = null;
    target.removeads = null;
    target.tv_no_status = null;
    target.setting = null;
    target.adsbanner = null;
  }
}
