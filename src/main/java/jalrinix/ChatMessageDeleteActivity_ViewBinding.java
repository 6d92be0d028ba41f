/*
 * Fills ChatMessageDeleteActivity's five view fields by looking up their ids under a root view,
 * and nulls them again on unbind.
 */
package jalrinix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class ChatMessageDeleteActivity_ViewBinding implements Unbinder {
    private ChatMessageDeleteActivity target;
    /**
     * Uses the window's decor view as the root, so it only finds views after the content view has
     * been set.
     */
    public ChatMessageDeleteActivity_ViewBinding(ChatMessageDeleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatMessageDeleteActivity_ViewBinding(ChatMessageDeleteActivity target,
                                                 View source) {
        this.target = target;
        // Throws if the id is absent or the view is not of the given class; the quoted name
        // appears in that error.
        target.chatItemDelete = Utils.findRequiredViewAsType(source, R.id.tv_chat_message_delete, "field 'chatItemDelete'", TextView.class);
        target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
        target.yesDelete = Utils.findRequiredViewAsType(source, R.id.chat_message_yes_delete, "field 'yesDelete'", RelativeLayout.class);
        target.removeAds = Utils.findRequiredViewAsType(source, R.id.chat_message_removeAds, "field 'removeAds'", RelativeLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.chat_message_cancel, "field 'cancel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChatMessageDeleteActivity target = this.target;
        // Unbinding is single-use: a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.chatItemDelete = null;
        target.ads_banner = null;
        target.yesDelete = null;
        target.removeAds = null;
        target.cancel = null;
    }
}
