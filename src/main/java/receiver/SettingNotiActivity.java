/*
 * Settings screen for the scan notifications. It shows the saved interval labels and the
 * notification switch, adds a banner only when a network is connected, and lets the user pick an
 * interval for each of the two scans. A choice in the total-size dialog reschedules
 * BroadCastReceiverTotalSize; a choice in the daily-file dialog reschedules
 * AlarmManagerBroadCastReceiver. The switch only stores a flag that both receivers read before
 * notifying, so scans keep running when it is off.
 */
package receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import dialog.NotificationDialogDaily;
import dialog.NotificationDialogToatalSize;

import engine.app.adshandler.AHandler;
import engine.app.serviceprovider.Utils;

import whatsappstatus.activity.BaseActivity;

public class SettingNotiActivity extends BaseActivity {
    private RelativeLayout daily_noti_click;
    private RelativeLayout total_count_setting;
    private SwitchCompat toggleButton;
    private AppPreference preference;
    private AlarmManager alarmManager;
    /**
     * Seconds before the first trigger; times 1000 gives 60,000 ms of elapsed time.
     */
    private int delaySeconds = 1* 60;
    /**
     * Set only by the daily-file dialog branches; the total-size branches build a local
     * PendingIntent of the same name instead.
     */
    private PendingIntent pendingIntent;
    private TextView txt_file_size,txt_file_count;
    private LinearLayout adsbanner;
    private RelativeLayout ads_layout_parent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.noti_setting_layout);
        daily_noti_click=findViewById(R.id.daily_noti_click);
        total_count_setting=findViewById(R.id.total_count_setting);
        toggleButton=findViewById(R.id.toggleButton);
        txt_file_size=findViewById(R.id.txt_file_size);
        txt_file_count=findViewById(R.id.txt_file_count);
        adsbanner = findViewById(R.id.adsbanner);
        ads_layout_parent = findViewById(R.id.ads_layout_parent);
        preference=new AppPreference(SettingNotiActivity.this);
        // txt_file_size shows the total-size interval label and txt_file_count the file-count one,
        // each restored from the name saved at the last choice.
        txt_file_size.setText(preference.getNotiOptionName());
        txt_file_count.setText(preference.getNotiOptionNameMb());
        // The switch is set before its listener is attached, so restoring the state here does not
        // write back to preferences.
        if (preference.getNotification()) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }

        // Checked once in onCreate; a connection made later does not add the banner.
        if (Utils.isNetworkConnected(SettingNotiActivity.this)) {
            ads_layout_parent.setVisibility(View.VISIBLE);
            adsbanner.addView(AHandler.getInstance().getBannerRectangle(SettingNotiActivity.this));
        }else{
            ads_layout_parent.setVisibility(View.GONE);
        }

        // Writes only the notification flag; no alarm is cancelled or scheduled here.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preference.setNotification(true);
                    Log.d("SettingActivity","Hello onCheckedChanged true");
                } else {
                    preference.setNotification(false);
                    Log.d("SettingActivity","Hello onCheckedChanged false");
                }
            }
        });
        total_count_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Show total Files Size Dialog
                 */
                new NotificationDialogToatalSize(SettingNotiActivity.this, new NotificationDialogToatalSize.OnRecentCallCallBack() {

                    @Override
                    public void onCallSelected(int positionDialog) {
                        // Positions 0, 1 and 2 mean daily, weekly and monthly; any other position
                        // leaves the label, stored name and alarm unchanged.
                        if (positionDialog==0){
                            txt_file_size.setText("Daily");
                            // The label is saved so the next onCreate can show it.
                            preference.setNotiOptionName("Daily");
                            Intent intentRepeating = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // Equal to the PendingIntent BootReceiver builds for
                            // BroadCastReceiverTotalSize (same target, action and request code 0),
                            // so each choice replaces the previous total-size alarm rather than
                            // stacking a new one.
                            PendingIntent pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // First fire is 60 seconds of elapsed time from now, then every day;
                            // ELAPSED_REALTIME does not wake a sleeping device, so a due scan
                            // waits until it wakes.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY,pendingIntent);
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY,pendingIntent);
                        }else if(positionDialog==1){
                            txt_file_size.setText("Weekly");
                            preference.setNotiOptionName("Weekly");
                            Intent intentRepeating = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            PendingIntent pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // Same alarm identity with a seven-day period.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY*7,pendingIntent);
                        }else if(positionDialog==2){
                            txt_file_size.setText("Monthly");
                            preference.setNotiOptionName("Monthly");
                            Intent intentRepeating = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            PendingIntent pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // A month is taken as thirty days, matching the factor BootReceiver
                            // uses.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY*30,pendingIntent);
                        }
                    }
                }).show();
            }
        });
        daily_noti_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Show Daily Files Dialog
                 */
                new NotificationDialogDaily(SettingNotiActivity.this, new NotificationDialogDaily.OnRecentCallCallBack() {

                    @Override
                    public void onCallSelected(int positionDialog) {

                        Log.d("SettingActivity","Hello onCallSelected  "+positionDialog);
                        // Same position meanings as the total-size dialog; other positions change
                        // nothing.
                        if (positionDialog==0){
                            txt_file_count.setText("Daily");
                            // Stored under the Mb-named key although it labels the file-count scan
                            // shown in txt_file_count.
                            preference.setNotiOptionNameMb("Daily");

                            Intent intentRepeating = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // Targets the file-count receiver; with request code 0 this
                            // PendingIntent is distinct from the total-size one only by target
                            // class, so both alarms can be active at once.
                            pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // Replaces any earlier file-count alarm, including one restored by
                            // BootReceiver after boot.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY,pendingIntent);

                        }else if(positionDialog==1){
                            txt_file_count.setText("Weekly");
                            preference.setNotiOptionNameMb("Weekly");

                            Intent intentRepeating = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // Weekly period for the same file-count alarm.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY*7,pendingIntent);

                        }else if(positionDialog==2){
                            txt_file_count.setText("Monthly");
                            preference.setNotiOptionNameMb("Monthly");

                            Intent intentRepeating = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                            intentRepeating.setAction(Intent.ACTION_MAIN);
                            intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            pendingIntent=PendingIntent.getBroadcast(SettingNotiActivity.this,0,intentRepeating,0);
                            alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
                            // Monthly period, again thirty days of INTERVAL_DAY.
                            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime()+(delaySeconds*1000),AlarmManager.INTERVAL_DAY*30,pendingIntent);
                        }
                    }
                }).show();
            }
        });
    }
}
