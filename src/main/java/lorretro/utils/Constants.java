package lorretro.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltetro.whatsweb.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dalvoNor.helper.CleanerUtils;

import lorretro.room.entity.Conversation;

/**
 * Paths, file kinds and small helpers of the recovery screens and services.
 */
public class Constants {
    /**
     * The messenger's media folders (the same ones CleanerUtils names), ending with a separator
     * because file names are appended to them.
     */
    public static final String WHATSAPP_MEDIA_PATH_IMAGES = CleanerUtils.IMAGEPATH + "/";
    public static final String WHATSAPP_MEDIA_PATH_VIDEOS = CleanerUtils.VIDEOPATH + "/";
    public static final String WHATSAPP_MEDIA_PATH_DOCUMENTS = CleanerUtils.DOCUMENTSPATH + "/";
    public static final String WHATSAPP_MEDIA_PATH_AUDIO = CleanerUtils.AUDIOPATH + "/";
    public static final String WHATSAPP_MEDIA_PATH_GIF = CleanerUtils.GIFSPATH + "/";
    public static final String WHATSAPP_MEDIA_PATH_VOICE = CleanerUtils.VOICEPATH;

    /** Every new media file is mirrored here so it can be rescued once the original is deleted. */
    public static final String MEDIA_BACKUP_PATH = Environment.getExternalStorageDirectory() + "/.RecoveryBackup/";
    /** Rescued copies of deleted media. */
    public static final String MEDIA_DELETED = Environment.getExternalStorageDirectory() + "/Recovered Media";

    public static final String WHATSAPP_SETTING_ACTIVITY_PATH = "com.whatsapp.settings.SettingsNotifications";

    public static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "webp", "bmp"};
    public static final String[] VIDEO_EXT = {"mp4", "3gp", "mkv", "avi", "webm", "mov"};
    public static final String[] VOICE_EXT = {"mp3", "opus", "m4a", "aac", "amr", "ogg", "wav"};

    public static boolean checkIfFileHasExtension(String path, String[] extensions) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (lower.endsWith("." + ext)) return true;
        }
        return false;
    }

    /**
     * Deletes a file, or a folder with everything inside it.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        CleanerUtils.deleteFolder(fileOrDirectory);
    }

    /**
     * The stored JSON of a chat's messages as a list that callers may change.
     */
    public static List<Conversation> deserializeJson(String json, Gson gson) {
        List<Conversation> list = gson.fromJson(json, new TypeToken<ArrayList<Conversation>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public static String getActualTimeFromTimeStamp(long timeStamp) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(timeStamp);
    }

    /**
     * Tapping the notification opens the launcher with the user's name, which Interceptor turns
     * into that user's conversation.
     */
    public static void showDeleteMessageNotification(Context context, String title, String message, String userName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Interceptor.interceptKey(), userName);
        PendingIntent contentIntent = PendingIntent.getActivity(context, userName.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.fcm_defaultSenderId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ticker)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        manager.notify(userName.hashCode(), notification);
    }

    /**
     * A quick blur: the picture is shrunk and stretched back. Null stays null.
     */
    public static Bitmap instantBlurBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 8), Math.max(1, h / 8), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }
}
