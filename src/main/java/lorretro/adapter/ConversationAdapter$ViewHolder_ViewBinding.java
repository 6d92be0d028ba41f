/*
 * Connects a ConversationAdapter.ViewHolder to the views of one inflated row. It fills the
 * holder's three view fields and sends clicks on the rl_parent view to the holder's onChatCopied
 * through a debouncing listener. unbind undoes this exactly once.
 */
package lorretro.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View rlParentView;

  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_conversation = Utils.findRequiredViewAsType(source, R.id.tv_conversation, "field 'tv_conversation'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_parent, "method 'onChatCopied'");
    rlParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatCopied(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_conversation = null;
    target.tv_time = null;
    target.rootView = null;

    rlParentView.setOnClickListener(null);
    rlParentView = null;
  }
}
