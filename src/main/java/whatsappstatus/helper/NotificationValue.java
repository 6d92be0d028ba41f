/*
 * Holds constant ids and builds the new-status notification, whose tap relaunches the app's
 * launcher activity. The static getters read the same extras back from an activity's launch
 * intent. They return null, false or 0 when an extra is absent.
 */
package whatsappstatus.helper;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.teltetro.whatsweb.R;

/**
 * Event ids and the new-status notification. The notification opens the app with the extras
 * bucketName, isNotification and latestFiles; each screen on the way reads them from its own
 * launch intent through getBucketName, isFromNotification and getLatestFiles and passes them on.
 */
public class NotificationValue {
    public static final long LONG_CLICK = 1001;
    public static final long PIC_FROM_CAMERA = 1002;
    public static final long PIC_FROM_GALLERY = 1003;

    /**
     * Serves both as the notification id and as the PendingIntent request code. Each new post
     * therefore replaces the previous notification instead of stacking.
     */
    public static final int NEW_STATUS_NOTIFICATION_ID = 7011;
    private static final String CHANNEL_ID = "new_status";

    public static String getBucketName(Activity activity) {
        return activity.getIntent().getStringExtra("bucketName");
    }

    public static boolean isFromNotification(Activity activity) {
        return activity.getIntent().getBooleanExtra("isNotification", false);
    }

    public static int getLatestFiles(Activity activity) {
        return activity.getIntent().getIntExtra("latestFiles", 0);
    }

    /** Posts nothing while the status settings' notification switch is off. */
    public static void showNewStatusNotification(Context context, Bitmap bitmap, String path, int count) {
        if (!new MediaPreferences(context).getSettingImage()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists only updates
        // its name, so repeating this on every post adds nothing new.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.new_status_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP brings
        // an existing instance of the launcher activity forward.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bucketName", path);
        intent.putExtra("isNotification", true);
        intent.putExtra("latestFiles", count);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, so a tap delivers the latest path and count.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NEW_STATUS_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The count both picks the plural form, one versus many, and fills the format argument.
        String text = context.getResources().getQuantityString(R.plurals.new_status_text, count, count);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.new_status_title))
                .setContentText(text)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The expanded picture style is added only when there is a bitmap. With null, the
        // notification shows text only.
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(text));
        }
        manager.notify(NEW_STATUS_NOTIFICATION_ID, builder.build());
    }
}
