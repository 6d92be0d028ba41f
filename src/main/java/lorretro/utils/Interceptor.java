package lorretro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import lorretro.activity.ConversationActivity;
import lorretro.activity.HomeActivity;
import lorretro.service.ChatService;

public class Interceptor {
    private static boolean isStoragePermissionGranted(Activity activity) {
        // Below API 23 storage permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    // The listener service is enabled when its component appears in the system's enabled listener list
    public static boolean isNotificationAccessGranted(Activity activity) {
        ComponentName cn = new ComponentName(activity, ChatService.class);
        String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        // The setting is null until some listener has been enabled, which counts as not granted.
        return flat != null && flat.contains(cn.flattenToString());
    }

    public static void askNotificationPermission(Activity activity) {
        // The listener settings screen exists only from API 18, so older devices open nothing. The
        // result returns to onActivityResult with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);
        }
    }

    public static void engage(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        HomeActivity.start(activity);
    }

    public static void interceptNotification(Activity self) {
        try {
            Intent intent = self.getIntent();
            if (intent != null) {
                // Without this extra nothing opens; "default_user" opens the media view, and any
                // other name opens its conversation.
                String userName = intent.getStringExtra(interceptKey());
                if (userName != null) {
                    Log.d("Interceptor", "Hello interceptNotification user name");
                    if (!userName.equals("default_user")) {
                        Log.d("Interceptor", "Hello interceptNotification user name 001");
                        ConversationActivity.start(self, userName);
                    } else {
                        Log.d("Interceptor", "Hello interceptNotification user name 002");
                        HomeActivity.startForMedia(self, true);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged, never rethrown.
            Log.d("Interceptor", "Hello interceptNotification user name 003 "+e.getMessage());
        }
    }

    public static String interceptValue(Activity self) {
        try {
            Intent intent = self.getIntent();
            if (intent != null) {
                String userName = intent.getStringExtra(interceptKey());
                if (userName != null && !userName.equals("NA")) {
                    return userName;
                }
                // This can return null when the intent lacks the extra; "NA" comes only with no
                // intent or on an exception.
                return userName;
            }
        } catch (Exception e) {
        }
        return "NA";
    }

    public static String interceptKey() {
        return "_user_name_";
    }
}
