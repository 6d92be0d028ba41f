/*
 * Wraps one SharedPreferences file, named by PREF, with typed getters and setters, and stores
 * whole objects as JSON strings through Gson. Every setter writes with commit, which saves
 * synchronously before it returns, so a read right afterwards sees the new value. The getters
 * return the caller's default when the key is absent.
 */
package localization;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Prefs {

    public static final String PREF = "prefs_media_downloader";

    /**
     * Only this getter accepts a null context, and in that case it returns false rather than
     * defValue.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREF, 0).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF, 0).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static int getIntegerPref(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREF, 0).getInt(key, defValue);
    }

    public static void setIntegerPref(Context context, String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF, 0).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREF, 0).getString(key, defValue);
    }

    public static void setStringPref(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF, 0).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Serializes obj to JSON and stores it under the key named by storage. If serialization fails,
     * the stack trace is printed and nothing is written.
     */
    public static void storeTemplates(Context context, Object obj, String storage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        try {
            String json = new Gson().toJson(obj);
            edit.putString(storage, json);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing or parsing fails. Otherwise it returns an instance of
     * cls built by Gson from the stored JSON, typed as Object so that callers must cast it.
     */
    public static <T> Object loadFavorites(Context context, String storage, Class<T> cls) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF, 0);
        if (sharedPreferences.contains(storage)) {
            String json = sharedPreferences.getString(storage, null);
            try {
                return new Gson().fromJson(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public interface SETTINGS {
        String PREF_LANGUAGE_POSTION = "PREF_LANGUAGE_POSTION";
    }
}
