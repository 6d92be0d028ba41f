/*
 * Schedules a repeating alarm when a broadcast is received. The repeat interval is read from the
 * selected position in MediaPreferences, and each alarm sends a broadcast to
 * AlarmManagerBroadCastReceiver. onReceive must set mContext and mediaPreferences before
 * startAlert runs, because scheduleAlarm uses both.
 */
package whatsappstatus.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import whatsappstatus.helper.MediaPreferences;

public class AlarmManagerBootReciver extends BroadcastReceiver {

    private AlarmManager alarmManager;
    private Context mContext;
    private PendingIntent pendingIntent;
    MediaPreferences mediaPreferences;

    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        mediaPreferences = new MediaPreferences(mContext);
        Log.d("BootReciver", "Hello onReceive 0002 above ");
        startAlert();
    }

    /**
     * Positions 0 to 3 map to 3, 6, 12 and 24 hours in milliseconds; for example 10800000 = 3 ×
     * 3600 × 1000. Any other position schedules nothing.
     */
    public void startAlert() {

        if (mediaPreferences.getSelectedRadionPosition() == 0) {
            scheduleAlarm(10800000L);
        } else if (mediaPreferences.getSelectedRadionPosition() == 1) {
            scheduleAlarm(21600000L);
        } else if (mediaPreferences.getSelectedRadionPosition() == 2) {
            scheduleAlarm(43200000L);
        } else if (mediaPreferences.getSelectedRadionPosition() == 3) {
            scheduleAlarm(86400000L);
        }
    }

    private void scheduleAlarm(long intervalMillis) {

        // Both fields start null on each new receiver instance, so this block runs at most once
        // per instance.
        if (alarmManager == null && pendingIntent == null) {

            Intent intent = new Intent(mContext, AlarmManagerBroadCastReceiver.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 0 and flags 0 resolve to the same PendingIntent on every run, and
            // AlarmManager cancels an earlier alarm for an equal PendingIntent before setting the
            // new one. Repeated broadcasts therefore reschedule rather than stack alarms.
            pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME does not wake the device. The first alarm comes one minute from
            // now, then one every intervalMillis.
            alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 60 * 1000,
                    intervalMillis,
                    pendingIntent
            );
        }
    }
}
