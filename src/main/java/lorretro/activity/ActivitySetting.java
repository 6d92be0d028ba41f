/*
 * Shows and edits the recovery and notification settings kept in a MediaPreferences store.
 * initialize binds the views first and then copies each stored flag into its switch, so every
 * setChecked call that changes a switch also runs the matching @OnCheckedChanged handler. Switch
 * handlers write the new flag back, and switching a recovery option on also starts its service.
 * Radio clicks store two things: an index, used only to restore which button is checked, and the
 * numeric value paired with it.
 */
package lorretro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.MediaPreferences;

import lorretro.BaseActivity;
import lorretro.service.ChatService;
import lorretro.service.MediaDetectorService;

public class ActivitySetting extends BaseActivity {

    @BindView(R.id.adsbanner)
    LinearLayout adsbanner;
    @BindView(R.id.sc_media_recovery)
    SwitchCompat sc_media_recovery;
    @BindView(R.id.rl_backup_media)
    RelativeLayout rl_backup_media;
    @BindView(R.id.sc_media_notification)
    SwitchCompat sc_media_notification;

    @BindView(R.id.sc_chat_recovery)
    SwitchCompat sc_chat_recovery;
    @BindView(R.id.sc_chat_notification)
    SwitchCompat sc_chat_notification;

    @BindView(R.id.rl_attachment_media)
    RelativeLayout rl_attachment_media;

    @BindView(R.id.toggleButton)
    SwitchCompat toggleButton;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton3)
    RadioButton radioButton3;


    @BindView(R.id.notification_timing)
    RelativeLayout notification_timing;
    /**
     * Assigned in initialize after ButterKnife.bind but before any setChecked there, so the
     * handlers those calls fire already find it set.
     */
    private MediaPreferences preference;


    @BindView(R.id.radioButton1_notificaton)
    RadioButton radioButton1_notificaton;
    @BindView(R.id.radioButton2_notificaton)
    RadioButton radioButton2_notificaton;
    @BindView(R.id.radioButton3_notificaton)
    RadioButton radioButton3_notificaton;
    @BindView(R.id.radioButton4_notificaton)
    RadioButton radioButton4_notificaton;


    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivitySetting.class);
        context.startActivity(starter);
    }

    /**
     * Runs on user taps and also when initialize restores a stored true. Checking stores true,
     * starts MediaDetectorService and shows the attachment panel; unchecking only stores false and
     * hides the panel.
     */
    @OnCheckedChanged(R.id.sc_media_recovery)
    void onMediaRecoveryClicked(boolean checked) {

        if (checked) {

            preference.allowWhatsAppMediaBackUp(true);
            // Any exception from startService is swallowed, so the stored flag and the panel still
            // change when the service did not start.
            try {
                startService(new Intent(getApplicationContext(), MediaDetectorService.class));
            }catch (Exception e){

            }

            rl_attachment_media.setVisibility(View.VISIBLE);

        } else {
            preference.allowWhatsAppMediaBackUp(false);

            rl_attachment_media.setVisibility(View.GONE);
        }

    }


    /**
     * Switching on takes effect at once: the backup panel is shown, the flag is stored and
     * ChatService is started. Switching off only asks for confirmation; the flag stays true until
     * the user picks Ok.
     */
    @OnCheckedChanged(R.id.sc_chat_recovery)
    void onChatRecoveryClicked(CompoundButton button, boolean checked) {
        if (checked) {
            rl_backup_media.setVisibility(View.VISIBLE);

            preference.enableChatDeleteService(true);
            try {

                startService(new Intent(getApplicationContext(), ChatService.class));

            } catch (Exception e) {

            }
        } else {

            // Ok stores false, stops ChatService and hides the backup panel. The switch already
            // shows off while the dialog is up, and the stored value is still true.
            showADialog("You won't be able to recover your chats now", "Ok", "Cancel", new DialogActionListener() {
                @Override
                public void onPositiveButton() {
                    preference.enableChatDeleteService(false);
                    stopService(new Intent(getApplicationContext(), ChatService.class));
                    rl_backup_media.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    // Re-checking the button runs this method again with checked true. That stores
                    // true again, shows rl_backup_media and calls startService once more, which
                    // puts the screen back in step with the preference.
                    button.setChecked(true);

                }
            });

        }
    }



    @OnCheckedChanged(R.id.sc_media_notification)
    void notifyOnMessageDelete(boolean checked) {
        // Stores the switch state as is and has no other side effect; notifyOnChatDelete below
        // does the same for the chat flag.
        if (checked){

            preference.allowNotificationOnMediaDelete(true);
        } else{

            preference.allowNotificationOnMediaDelete(false);
        }
    }

    @OnCheckedChanged(R.id.sc_chat_notification)
    void notifyOnChatDelete(boolean checked) {

        if (checked){

            preference.allowNotificationOnChatDelete(true);
        }else {

            preference.allowNotificationOnChatDelete(false);
        }

    }
    @OnCheckedChanged(R.id.toggleButton)
    void onToggleButton(boolean checked) {
        if (checked) {
            preference.setSettingImage(true);

            notification_timing.setVisibility(View.VISIBLE);

            int key=preference.getRadioSelected();
            if (key==0){
                radioButton1.setChecked(true);
            }else {
                if (key==1){
                    radioButton2.setChecked(true);
                }else {
                    if (key==2){
                        radioButton3.setChecked(true);
                    } 
                }
            }

            int key1=preference.getRadioAleartpost();
            if (key1==0){
                radioButton1_notificaton.setChecked(true);
            }else {
                if (key1==1){
                    radioButton2_notificaton.setChecked(true);
                }else {
                    if (key1==2){
                        radioButton3_notificaton.setChecked(true);
                    }else {
                        if (key1==3){
                            radioButton4_notificaton.setChecked(true);
                        }
                    }
                }
            }

        } else {
            preference.setSettingImage(false);
            notification_timing.setVisibility(View.GONE);
        }
    }
    /**
     * The three duration buttons store the pairs (0, 3000), (1, 5000) and (2, 10000). Restoring
     * uses only the index, so each index must stay paired with its time.
     */
    @OnClick(R.id.radioButton1)
    void onStoryDuration3Seconds()  {
        preference.setRadioSelected(0);
        preference.setServiceTime(3000);


    }
    @OnClick(R.id.radioButton2)
    void onStoryDuration5Seconds() {
        preference.setRadioSelected(1);
        preference.setServiceTime(5000);


    }
    @OnClick(R.id.radioButton3)
    void onStoryDuration10Seconds() {
        preference.setRadioSelected(2);
        preference.setServiceTime(10000);


    }  @OnClick(R.id.radioButton1_notificaton)
    void onRadioButton1() {
        // The alert buttons store indices 0..3 with timing values 10800000, 21600000, 43200000 and
        // 86400000. These are 3, 6, 12 and 24 times 3600000, so index 0 is the shortest.
        preference.setRadioAleartpost(0);
        preference.setNotificationtiming(10800000);


    }
    @OnClick(R.id.radioButton2_notificaton)
    void onRadioButton2() {
        preference.setRadioAleartpost(1);
        preference.setNotificationtiming(21600000);


    }
    @OnClick(R.id.radioButton3_notificaton)
    void onRadioButton3() {
        preference.setRadioAleartpost(2);
        preference.setNotificationtiming(43200000);


    }
    @OnClick(R.id.radioButton4_notificaton)
    void onRadioButton4() {
        preference.setRadioAleartpost(3);
        preference.setNotificationtiming(86400000);


    }

    @Override
    public int getLayoutID() {
        // This layout must contain every id bound in ActivitySetting_ViewBinding, or binding
        // throws an IllegalStateException.
        return R.layout.settings_lorretro;
    }

    @Override
    public void initialize() {


        // Binding attaches the listeners before the restore below. As a result, a stored true for
        // media or chat recovery starts its service again each time the screen opens.
        // setChecked(false) on a switch that is already off fires nothing.
        ButterKnife.bind(this);
        setUpToolBar("Settings", true);
        preference = new MediaPreferences(this);

        if (preference.isWhatsAppMediaBackUp()) {
            sc_media_recovery.setChecked(true);
            rl_attachment_media.setVisibility(View.VISIBLE);
        } else {
            sc_media_recovery.setChecked(false);
            rl_attachment_media.setVisibility(View.GONE);
        }

        if (preference.isNotifyOnMediaDelete()) {
            sc_media_notification.setChecked(true);

        } else {
            sc_media_notification.setChecked(false);

        }

        if (preference.isChatDeleteServiceEnabled()) {
            sc_chat_recovery.setChecked(true);

        } else {
            sc_chat_recovery.setChecked(false);

        }
        if (preference.isNotifyOnChatDelete()) {
            sc_chat_notification.setChecked(true);

        } else {
            sc_chat_notification.setChecked(false);

        }


        // Holds the state of the timing toggle. The block below restores it the same way
        // onToggleButton does.
        boolean isSave = preference.getSettingImage();


        if (isSave) {
            int key=preference.getRadioSelected();
            if (key==0){
                radioButton1.setChecked(true);
            }else {
                if (key==1){
                    radioButton2.setChecked(true);
                }else {
                    if (key==2){
                        radioButton3.setChecked(true);
                    }
                }
            }
            int key1=preference.getRadioAleartpost();
            if (key1==0){
                radioButton1_notificaton.setChecked(true);
            }else {
                if (key1==1){
                    radioButton2_notificaton.setChecked(true);
                }else {
                    if (key1==2){
                        radioButton3_notificaton.setChecked(true);
                    }else {
                        if (key1==3){
                            radioButton4_notificaton.setChecked(true);
                        }
                    }
                }
            }

            notification_timing.setVisibility(View.VISIBLE);

        } else {
            notification_timing.setVisibility(View.GONE);
        }
        // If this changes the switch state, onToggleButton runs. It stores the same value again
        // and, when the value is true, repeats the radio restore above.
        toggleButton.setChecked(isSave);


        // Adds the banner view returned by AppUtils.getBanner to the adsbanner container.
        adsbanner.addView(AppUtils.getBanner(this));


    }


    @Override
    protected void onStop() {
        super.onStop();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen. Any other menu item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a full-screen ad through the AHandler singleton once the superclass setup has
        // run.
        AHandler.getInstance().showFullAds(this, false);
    }
}
