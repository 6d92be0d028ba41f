/*
 * Restores the two repeating scan alarms after the device boots, since AlarmManager alarms do not
 * survive a reboot. The stored choice read by getDiffrenceFile sets the period of the
 * AlarmManagerBroadCastReceiver alarm, and the choice read by getDialogPositionTotal sets the
 * period of the BroadCastReceiverTotalSize alarm. A value of 0 means one day, 1 seven days and 2
 * thirty days; any other value schedules no alarm for that receiver.
 */
package receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.teltetro.whatsweb.AppPreference;

public class BootReceiver extends BroadcastReceiver {
    private AlarmManager alarmManager;
    /**
     * Seconds before the first trigger; multiplied by 1000 below, so each alarm first fires 60,000
     * ms of elapsed time after it is set.
     */
    private int delaySeconds = 1* 60;
    private AppPreference preference;
    @Override
    public void onReceive(Context context, Intent intent) {
        preference=new AppPreference(context);
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if(preference.getDiffrenceFile()==0){
                Intent intentRepeating = new Intent(context, AlarmManagerBroadCastReceiver.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 0 with this explicit target, action and no extras makes the
                // PendingIntent equal to the one SettingNotiActivity builds for the same receiver,
                // so setRepeating replaces an existing alarm instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts time since boot including sleep but does not wake the
                // device; a due alarm is delivered when the device next wakes.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY, pendingIntent);
            }else if(preference.getDiffrenceFile()==1){
                Intent intentRepeating = new Intent(context, AlarmManagerBroadCastReceiver.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY*7, pendingIntent);
            }else if(preference.getDiffrenceFile()==2){
                Intent intentRepeating = new Intent(context, AlarmManagerBroadCastReceiver.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY*30, pendingIntent);
            }
            // Checked independently of the chain above, so both alarms are set when both choices
            // are 0, 1 or 2; the different target class keeps the two PendingIntents distinct
            // although both use request code 0.
            if(preference.getDialogPositionTotal()==0){
                Intent intentRepeating = new Intent(context, BroadCastReceiverTotalSize.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY, pendingIntent);
            }else   if(preference.getDialogPositionTotal()==1){
                Intent intentRepeating = new Intent(context, BroadCastReceiverTotalSize.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY*7, pendingIntent);
            }else if(preference.getDialogPositionTotal()==2){
                Intent intentRepeating = new Intent(context, BroadCastReceiverTotalSize.class);
                intentRepeating.setAction(Intent.ACTION_MAIN);
                intentRepeating.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentRepeating, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + (delaySeconds * 1000), AlarmManager.INTERVAL_DAY*30, pendingIntent);
            }
        }
    }
}
