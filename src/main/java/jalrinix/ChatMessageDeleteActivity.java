/*
 * Confirmation screen shown before a delete, where the caller's "file_type" extra chooses both the
 * prompt text and what the Yes button does. For most types, Yes only sends a local
 * "custom-event-name" broadcast carrying the type, for a receiver elsewhere in the app to act on.
 * For "videoActivity" and "preview", Yes deletes the file at the path in the "username" extra
 * itself and returns RESULT_OK. Yes and Cancel both close the screen. A rectangle banner ad and a
 * remove-ads button are shown unless the purchase check passes, and the view fields are usable
 * only after initialize() has bound them.
 */
package jalrinix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.Utils;

import java.io.File;

import whatsappstatus.helper.MediaPreferences;

import lorretro.BaseActivity;

public class ChatMessageDeleteActivity extends BaseActivity {

    @BindView(R.id.tv_chat_message_delete)
    TextView chatItemDelete;

    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;

    @BindView(R.id.chat_message_yes_delete)
    RelativeLayout yesDelete;

    @BindView(R.id.chat_message_removeAds)
    RelativeLayout removeAds;

    @BindView(R.id.chat_message_cancel)
    RelativeLayout cancel;
    /**
     * Used only on the "videoActivity" path, to record that a video was deleted.
     */
    MediaPreferences mediaPreferences;

    private Unbinder mButterUnbind;
    /**
     * filePath is read only for "videoActivity" and "preview"; for the other types it stays null.
     */
    private String class_type,  filePath;
    private File path;
    private int count;

    @Override
    public void initialize() {
        // Must run before any bound view is touched; the Unbinder is kept so onDestroy can clear
        // the bindings.
        mButterUnbind = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        mediaPreferences = new MediaPreferences(this);
        // A missing extra leaves this null, and a switch on a null String throws
        // NullPointerException.
        class_type = getIntent().getStringExtra("file_type");
        // Matching is case-sensitive, so "videoactivity" (message and broadcast only) and
        // "videoActivity" (deletes the file directly) are separate cases.
        switch (class_type) {
            case "videoactivity":
                chatItemDelete.setText(getResources().getString(R.string.video_delete_msg));
                break;
            case "conversation_page":
                // Defaults to 0 when the caller passes no count.
                count = getIntent().getIntExtra("count", 0);
                // count fills the format argument of the string resource, so a count of 3 yields
                // that string formatted with 3.
                String deleteChatMessage = getResources().getString(R.string.delete_selected_chats, count);
                chatItemDelete.setText(deleteChatMessage);
                break;
            case "clean_display_grid":
                count = getIntent().getIntExtra("count", 0);
                // Builds "<prompt> 3 <selected item>" for a count of 3.
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + count + " " + getResources().getString(R.string.selected_item));
                break;
            case "clean_display_single":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + count + " " + getResources().getString(R.string.selected_item));
                break;
            case "conversation":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + count + " " + getResources().getString(R.string.selected_item));
                break;
            case "videoActivity":
                // The path to delete travels in the "username" extra.
                filePath = getIntent().getStringExtra("username");
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + getResources().getString(R.string.permanently));
                break;
            case "preview":
                filePath = getIntent().getStringExtra("username");
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + getResources().getString(R.string.permanently));
                break;
            case "cleaner_whatsapp":
                chatItemDelete.setText(getResources().getString(R.string.permanently_delete));
                break;
            case "clean_video_preview":
                chatItemDelete.setText(getResources().getString(R.string.video_delete_msg));
                break;
            // There is no break here, so this case continues into "gallerystorycase", which sets
            // the same photo message.
            case "clean_image_preview":
                chatItemDelete.setText(getResources().getString(R.string.photo_delete_msg));
            case "gallerystorycase":
                chatItemDelete.setText(getResources().getString(R.string.photo_delete_msg));
                break;
            case "mediafragment":
                count = getIntent().getIntExtra("count", 0);
                String deleteFileMessage = getResources().getString(R.string.delete_selected_files, count);
                chatItemDelete.setText(deleteFileMessage);
                break;
        }
        // Not purchased and online adds a banner; not purchased and offline hides the banner area;
        // purchased hides both the banner and the remove-ads button.
        if (!Slave.hasPurchased(this)) {
            if (Utils.isNetworkConnected(this))
                ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));
            else ads_banner.setVisibility(View.GONE);

        } else {
            ads_banner.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);
        }

        yesDelete.setOnClickListener(view -> {
            // Any type not listed falls through with no action, and the screen still finishes
            // below.
            switch (class_type) {
                case "videoactivity":
                    listenerEvent(this, "videoactivity");

                    break;
                case "mediafragment":
                    listenerEvent(this, "mediafragment");
                    break;
                case "conversation_page":
                    listenerEvent(this, "conversation_page");
                    break;
                case "clean_video_preview":
                    listenerEvent(this, "clean_video_preview");
                    break;
                case "clean_image_preview":
                    listenerEvent(this, "clean_image_preview");
                    break;
                case "gallerystorycase":
                    listenerEvent(this, "gallerystorycase");
                    break;
                case "cleaner_whatsapp":
                    listenerEvent(this, "cleaner_whatsapp");
                    break;
                case "clean_display_single":
                    listenerEvent(this, "clean_display_single");
                    break;
                case "clean_display_grid":
                    listenerEvent(this, "clean_display_grid");
                    break;
                case "conversation":
                    listenerEvent(this, "conversation");
                    break;
                case "videoActivity":
                    // The MediaStore entry is removed before the file itself. RESULT_OK and the
                    // video-deleted flag are then set for the caller.
                    path = new File(filePath);
                    Utility.deleteFileFromMediaStore(getContentResolver(), path);
                    if (path != null) {
                        path.delete();
                        setResult(RESULT_OK);
                        mediaPreferences.setVideoDeleted(true);
                    }
                    break;
                case "preview":


                    // Same deletion as above, but without touching MediaPreferences.
                    path = new File(filePath);
                    Utility.deleteFileFromMediaStore(getContentResolver(), new File(filePath));

                    path.delete();
                    setResult(RESULT_OK);
                    break;

            }
            // Runs after every branch, so the screen closes whether or not a case matched.
            finish();
        });

        cancel.setOnClickListener(view -> {
            // No result is set here, so a caller using startActivityForResult sees the Activity
            // default, RESULT_CANCELED.
            finish();
        });

        removeAds.setOnClickListener(view -> {
            AHandler.getInstance().showRemoveAdsPrompt(this);
        });
    }

    @Override
    public int getLayoutID() {
        // Overrides BaseActivity's layout hook with this screen's layout.
        return R.layout.activity_chat_message_delete;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initialize() never ran; unbind nulls the five view fields.
        if (mButterUnbind != null) mButterUnbind.unbind();
    }

    /**
     * LocalBroadcastManager keeps the event inside this app's process. A receiver must register
     * for the "custom-event-name" action and read the "listenerEvent" extra to learn which type
     * was confirmed.
     */
    private void listenerEvent(Context context, String classType) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", classType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
