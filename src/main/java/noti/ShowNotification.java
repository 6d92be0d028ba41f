/*
 * Builds and posts one of two status notifications using a custom RemoteViews layout: one shows a
 * count of new files, the other shows a total data size formatted by formatSize. Both methods read
 * a period choice from AppPreference (0, 1 or 2 for today, this week or this month) to word the
 * title. They create the notification channel on Android O and later, then post under a fixed id.
 * Because each method uses its own notify id, posting again replaces only that method's previous
 * notification.
 */
package noti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import dalvoNor.activity.Cleaner_WhatsApp;

import receiver.SettingNotiActivity;

/**
 * Posts custom-layout summaries of new WhatsApp files. Tapping opens Cleaner_WhatsApp, and the
 * settings button opens SettingNotiActivity, where these notifications are set.
 */
public class ShowNotification {


    /**
     * These are the name and description the system shows for the channel, and both methods
     * register the same channel with them.
     */
    private static String CHANNEL_NAME = "WhatsAppStatus Downloader";
    private static String NOTIFICATION_CHANNEL_DISCRIPTION = "WhatsAppStatus Downloader Notification";

    public static void show_new_Notification(Context context, int number_of_files) {

        System.out.println("LocalHost 00003 ");

        AppPreference preference = new AppPreference(context);

        Intent resultIntent = new Intent(context, Cleaner_WhatsApp.class);

        Intent targetIntent = new Intent(context, SettingNotiActivity.class);
        // The settings PendingIntent carries no extras, so both methods can share request code 0.
        // The tap intents differ in extras and use request codes 0 and 10, so neither replaces
        // the other's extras.
        PendingIntent setting = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        System.out.println("LocalHost 00004" + " diff " + number_of_files + " " + preference.getDiffrenceFile());

        // latestFiles is put as an int here but as a long in show_new_Notification_Total_Data.
        // Whatever reads it from the Cleaner_WhatsApp intent therefore gets a different type
        // depending on which notification was tapped.
        resultIntent.putExtra("isNotification", true);
        resultIntent.putExtra("latestFiles", number_of_files);

        NotificationManager mNotificationManager;
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );

        RemoteViews contentViewBig = new RemoteViews(context.getPackageName(), R.layout.notification_mb);
        // The settings button has its own PendingIntent, so tapping it opens SettingNotiActivity
        // instead of firing the notification's tap intent.
        contentViewBig.setOnClickPendingIntent(R.id.setting, setting);

        // For any value other than 0, 1 or 2 no text is set, so the title keeps whatever the
        // notification_mb layout defines.
        if (preference.getDiffrenceFile() == 0) {
            Log.d("ShowNotification", "Hello show_new_Notification 000  " + number_of_files);
            contentViewBig.setTextViewText(R.id.contentTitle, "Today you received  " + number_of_files + " New Files");

        } else if (preference.getDiffrenceFile() == 1) {
            Log.d("ShowNotification", "Hello show_new_Notification 001  " + number_of_files);
            contentViewBig.setTextViewText(R.id.contentTitle, "This Week you received  " + number_of_files + " New Files");

        } else if (preference.getDiffrenceFile() == 2) {
            Log.d("ShowNotification", "Hello show_new_Notification 002  " + number_of_files);
            contentViewBig.setTextViewText(R.id.contentTitle, "This Month you received  " + number_of_files + " New Files");

        }
        NotificationChannel notificationChannel = null;
        // Channels exist only from Android O. There, a notification posted to a channel id that
        // was never created is not shown, so the channel is created before notify. Creating it
        // again with the same id on later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = context.getResources().getString(R.string.fcm_defaultSenderId);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(channelId, ShowNotification.CHANNEL_NAME, importance);
            notificationChannel.setDescription(ShowNotification.NOTIFICATION_CHANNEL_DISCRIPTION);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // This must match the channel id created above, which is why both read the same string
        // resource.
        final String channelId = context.getResources().getString(R.string.fcm_defaultSenderId);

        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setCustomContentView(contentViewBig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }


        Notification notification = mBuilder.build();

        // Set on the built Notification rather than through the builder. A tap starts
        // Cleaner_WhatsApp with the extras above, and setAutoCancel removes the notification
        // afterwards.
        notification.contentIntent = resultPendingIntent;

        // The id 0 is fixed, so a new count replaces the previous count notification instead of
        // stacking beside it.
        mNotificationManager.notify(0, notification);

    } //show_new_Notification

    /**
     * Follows the same flow as show_new_Notification. Here the title shows newFile formatted as a
     * size, and the wording follows getDialogPositionTotal instead of getDiffrenceFile.
     */
    public static void show_new_Notification_Total_Data(Context context, long newFile) {

        System.out.println("LocalHost 00003 ");

        AppPreference preference = new AppPreference(context);

        Intent resultIntent = new Intent(context, Cleaner_WhatsApp.class);

        Intent targetIntent = new Intent(context, SettingNotiActivity.class);
        PendingIntent setting = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        System.out.println("LocalHost 00004" + " size " + formatSize(newFile) + " " + preference.getDialogPositionTotal());

        resultIntent.putExtra("isNotification", true);
        resultIntent.putExtra("latestFiles", newFile);

        NotificationManager mNotificationManager;
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(
                context,
                10,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );

        RemoteViews contentViewBig = new RemoteViews(context.getPackageName(), R.layout.notification_total_size);
        contentViewBig.setOnClickPendingIntent(R.id.setting, setting);

        // Values outside 0 to 2 leave the title as defined in the notification_total_size layout.
        if (preference.getDialogPositionTotal() == 0) {
            contentViewBig.setTextViewText(R.id.contentTitle, "Today  " + formatSize(newFile) + " Added to WhatsApp");

        } else if (preference.getDialogPositionTotal() == 1) {
            contentViewBig.setTextViewText(R.id.contentTitle, "This Week  " + formatSize(newFile) + " Added to WhatsApp");

        } else if (preference.getDialogPositionTotal() == 2) {
            contentViewBig.setTextViewText(R.id.contentTitle, "This Month  " + formatSize(newFile) + " Added to WhatsApp");

        }

        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = context.getResources().getString(R.string.fcm_defaultSenderId);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(channelId, ShowNotification.CHANNEL_NAME, importance);
            notificationChannel.setDescription(ShowNotification.NOTIFICATION_CHANNEL_DISCRIPTION);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        final String channelId = context.getResources().getString(R.string.fcm_defaultSenderId);

        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setCustomContentView(contentViewBig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = mBuilder.build();

        notification.contentIntent = resultPendingIntent;

        // The id 10 keeps this notification separate from the file-count one posted with id 0.
        mNotificationManager.notify(10, notification);

    } //show_new_Notification_Total_Data

    /**
     * Divides by 1024 up to three times, stopping once the value is below 1024 or GB is reached.
     * Integer division drops the fraction: 1,536 bytes gives "1 KB", and 5,000,000 bytes gives
     * 4,882 and then "4 MB". Values under 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;

                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits from the right. For example, 1000 bytes stays
        // unscaled and becomes "1,000", and at GB level a value of 2,000,000 becomes "2,000,000
        // GB".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(" " + suffix);
        }

        return resultBuffer.toString();
    }

}
