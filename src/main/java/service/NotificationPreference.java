/*
 * Keeps the user's notification on/off choice in the app's default shared preferences, plus a flag
 * marking that a choice has been saved at least once. enableService writes both together; each
 * getter reads its value back, falling back to false when nothing is stored.
 */
package service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationPreference {

    private static final String KEY_IS_ENABLED = "is_notification_enabled";
    private static final String KEY_IS_ONCE_ENABLED = "is_notification_once_enabled";

    private SharedPreferences preferences;



    public NotificationPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void enableService(boolean choice) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_ENABLED, choice);
        // Always set to true, whatever the choice, so isOnceEnabled can tell "never chosen" apart
        // from "chosen off".
        editor.putBoolean(KEY_IS_ONCE_ENABLED, true);
        editor.apply();
    }

    public boolean isOnceEnabled() {
        return preferences.getBoolean(KEY_IS_ONCE_ENABLED, false);
    }

    public boolean isServiceEnabled() {
        return preferences.getBoolean(KEY_IS_ENABLED, false);
    }

}
