/*
 * Fills WhatsLogoutPrompt's four view fields by looking up their ids under a root view, and nulls
 * them again on unbind.
 */
package jalrinix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class WhatsLogoutPrompt_ViewBinding implements Unbinder {
  private WhatsLogoutPrompt target;

  /**
   * Uses the window's decor view as the lookup root, so views are found only after the content
   * view is set.
   */
  public WhatsLogoutPrompt_ViewBinding(WhatsLogoutPrompt target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhatsLogoutPrompt_ViewBinding(WhatsLogoutPrompt target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view class, naming the field in the
    // error.
    target.video_completed_prompt = Utils.findRequiredViewAsType(source, R.id.tv_video_completed, "field 'video_completed_prompt'", TextView.class);
    target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
    target.rl_continue = Utils.findRequiredViewAsType(source, R.id.rl_continue, "field 'rl_continue'", RelativeLayout.class);
    target.rl_new_account = Utils.findRequiredViewAsType(source, R.id.rl_new_account, "field 'rl_new_account'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WhatsLogoutPrompt target = this.target;
    // Unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_completed_prompt = null;
    target.ads_banner = null;
    target.rl_continue = null;
    target.rl_new_account = null;
  }
}
