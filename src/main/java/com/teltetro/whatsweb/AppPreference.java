/*
 * Keeps the app's settings and counters in the default shared preferences, with one getter and
 * setter pair per key, and stores typed lists as JSON in separate preference files. Every instance
 * setter writes through the single editor made in the constructor and calls commit(), so the value
 * is on disk when the setter returns, while the static list helpers take a Context instead and use
 * apply(). A getter returns a fixed default when its key has never been written, and each key is
 * read and written with one value type.
 */
package com.teltetro.whatsweb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreference {
    /**
     * These strings are the key names stored on disk, so renaming one makes existing installs fall
     * back to the getter's default; a few are public so code outside this class can reuse the same
     * key strings.
     */
    private static final String KEY_AUTO_DOWNLOAD = "auto_download";
    private static final String KEY_BOOL = "activity_boolean";
    private static final String KEY_CAMERA = "camera_pack";
    private static final String KEY_DEL_BOOL = "delete_boolean";
    private static final String KEY_DEL_BOOL_SHARE = "delete_boolean_share";
    private static final String KEY_EFFECTS = "effects";
    private static final String KEY_CAMERA_BOOL = "camera";
    private static final String KEY_GALLERY_BOOL = "gallery";
    private static final String KEY_FILTER_NAME = "filtername";
    private static final String KEY_FILTER_NAME_NOTI = "filtername_NOTI";
    private static final String KEY_FILTER_NAME_NOTI_MB = "filtername_NOTI_mb";
    private static final String KEY_GO_BUTTON_CLICK = "go_button_click";
    private static final String KEY_SHARE_PATH = "share_path";
    private static final String KEY_DISABLE_DOWNLOAD = "disable_download";
    private static final String KEY_DOWNLOADED_MEDIA = "downloaded_media";
    private static final String KEY_GET_NOTIFICATION = "get_noti";
    public static final String KEY_TOTAL_COUNT = "_total_count";
    private static final String KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT_MB = "count_priv_mb";
    private static final String KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT = "count_priv";
    public static final String KEY_TOTAL_COUNT_SIZE = "_total_count_size";
    public static final String KEY_TOTAL_COUNT_SIZE_COUNT = "size_count";
    public static final String KEY_TOTAL_COUNT_SIZE_PRIVIOUS = "_total_count_size_privious";
    /**
     * Prefix of the separate files used by saveList and getList only; the instance methods use the
     * default preferences, not a file with this name.
     */
    public static final String PREF = "prefs_social_media_downloader";
    private static final String SELECTED_POSITION = "_selected_pos";
    private static final String SELECTED_POSITION_DIFFERENCE = "_selected_pos_diff";
    private static final String SELECTED_POSITION_TOTAL = "_selected_pos_total";
    public static final String PROGRESS_KEY_PREF = "progress_key_pref";
    private Context context;
    private SharedPreferences preferences;
    /**
     * One editor is shared by every setter of this instance, and each setter commits right after
     * its put, so no pending edits are left over between calls.
     */
    private SharedPreferences.Editor editor;



    public AppPreference(Context context){
        this.context=context;
        // Every instance opens the same default preferences store, so a value written through one
        // instance is seen by a new instance made later.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public boolean isSkipPermission() {
        return preferences.getBoolean("isSkipPermission", false);
    }

    public void setSkipPermission(boolean skip) {
        editor.putBoolean("isSkipPermission", skip);
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is not checked by any setter here.
        editor.commit();
    }

    public String getCameraName() {
        // A never-set value reads as a one-space string rather than null; getEffects and
        // getSharepathname use the same default.
        return preferences.getString(KEY_CAMERA, " ");
    }

    public void setCameraName(String cameraName) {
        editor.putString(KEY_CAMERA, cameraName);
        editor.commit();
    }

    public boolean isOverlayPermission() {
        return preferences.getBoolean("OverlayPermission", false);
    }

    public void setOverlayPermission(boolean granted) {
        editor.putBoolean("OverlayPermission", granted);
        editor.commit();
    }

    public String getEffects() {
        return preferences.getString(KEY_EFFECTS, " ");
    }

    public void setEffects(String effects) {
        editor.putString(KEY_EFFECTS, effects);
        editor.commit();
    }

    public Boolean getActivityBoolean() {
        return preferences.getBoolean(KEY_BOOL, false);
    }

    public void setActivityBoolean(Boolean status) {
        editor.putBoolean(KEY_BOOL, status);
        editor.commit();

    }

    public Boolean getDelete() {
        return preferences.getBoolean(KEY_DEL_BOOL, false);
    }

    public void setDelete(Boolean status) {
        editor.putBoolean(KEY_DEL_BOOL, status);
        editor.commit();

    }
    public int getPositionseek() {
        return preferences.getInt("seekpos", 0);
    }

    public void setPositionseek(int status) {
        editor.putInt("seekpos", status);
        editor.commit();

    }
    public Boolean getgallery() {
        return preferences.getBoolean(KEY_GALLERY_BOOL, false);
    }

    public void setgallery(Boolean status) {
        editor.putBoolean(KEY_GALLERY_BOOL, status);
        editor.commit();

    }
    public Boolean getcamera() {
        return preferences.getBoolean(KEY_CAMERA_BOOL, false);
    }

    public void setcamera(Boolean status) {
        editor.putBoolean(KEY_CAMERA_BOOL, status);
        editor.commit();

    }

    public  String getFilterName() {
        // The filter defaults to "all"; the two notification options below are separate keys with
        // their own defaults, "Weekly" and "Daily".
        return preferences.getString(KEY_FILTER_NAME, "all");
    }

    public void setFilterName(String FilterName) {
        editor.putString(KEY_FILTER_NAME, FilterName);
        editor.commit();
    }

    public String getNotiOptionName() {
        return preferences.getString(KEY_FILTER_NAME_NOTI, "Weekly");
    }

    public void setNotiOptionName(String FilterName) {
        editor.putString(KEY_FILTER_NAME_NOTI, FilterName);
        editor.commit();
    }
    public String getNotiOptionNameMb() {
        return preferences.getString(KEY_FILTER_NAME_NOTI_MB, "Daily");
    }

    public void setNotiOptionNameMb(String FilterName) {
        editor.putString(KEY_FILTER_NAME_NOTI_MB, FilterName);
        editor.commit();
    }
    public void setKeyAutoDownload(boolean status) {
        editor.putBoolean(KEY_AUTO_DOWNLOAD, status);
        editor.commit();
    }
    public boolean getKeyAutoDownload() {
        // Auto-download counts as on until it has been set to false.
        return preferences.getBoolean(KEY_AUTO_DOWNLOAD, true);
    }
    public void setdisableDownload(boolean status) {
        editor.putBoolean(KEY_DISABLE_DOWNLOAD, status);
        editor.commit();
    }
    public boolean getdisableDownload() {
        // Like auto-download, this flag defaults to true when never written.
        return preferences.getBoolean(KEY_DISABLE_DOWNLOAD, true);
    }
    public Boolean getDeleteaftershare() {
        return preferences.getBoolean(KEY_DEL_BOOL_SHARE, false);
    }

    public void setDeleteaftershare(Boolean status) {
        editor.putBoolean(KEY_DEL_BOOL_SHARE, status);
        editor.commit();

    }
    public Boolean getlaunchwith_autodownload() {
        return preferences.getBoolean("auto_download_launch", false);
    }

    public void setlaunchwith_autodownload(Boolean status) {
        editor.putBoolean("auto_download_launch", status);
        editor.commit();

    }

    public Boolean getGoButtonClick() {
        return preferences.getBoolean(KEY_GO_BUTTON_CLICK, false);
    }

    public void setGoButtonClick(Boolean status) {
        editor.putBoolean(KEY_GO_BUTTON_CLICK, status);
        editor.commit();

    }

    public String getSharepathname() {
        return preferences.getString(KEY_SHARE_PATH, " ");
    }

    public void setSharepathname(String pathofimage) {
        editor.putString(KEY_SHARE_PATH, pathofimage);
        editor.commit();
    }

    public static <T> void saveList(Context context, String key, List<T> list) {
        // Each key gets its own private preferences file named PREF followed by the key, so key
        // "x" is stored in file "prefs_social_media_downloaderx", and the JSON is kept inside it
        // under that same key.
        SharedPreferences prefs = context.getSharedPreferences(PREF+key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        // apply() writes to disk asynchronously, unlike the instance setters' commit(), so a
        // getList right after still reads the new value from memory but the file write may not
        // have finished.
        editor.apply();
    }

    public static  <T> List<T> getList(Context context, String key, Class<T> clazz) {
        SharedPreferences prefs = context.getSharedPreferences(PREF+key, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When nothing was saved under the key the string is null, and Gson's fromJson returns
        // null for a null string, so callers get null rather than an empty list.
        String json = prefs.getString(key, null);
        // Because of erasure the element class cannot come from T, so the type ArrayList<clazz> is
        // built at runtime to tell Gson which class to create for each element.
        Type type = new ListParameterizeType(clazz);
        return gson.fromJson(json, type);
    }

    /**
     * Counters default to 0; the file count and the size totals are stored as int and the three
     * size-count values below as long, and SharedPreferences throws ClassCastException if a key is
     * read with a different type than it was written.
     */
    public int getTotalFileCount() {
        return preferences.getInt(KEY_TOTAL_COUNT, 0);
    }

    public void setTotalFileCount(int totalFileCount) {
        editor.putInt(KEY_TOTAL_COUNT, totalFileCount);
        editor.commit();

    }
    public int getTotalFileSize() {
        return preferences.getInt(KEY_TOTAL_COUNT_SIZE, 0);
    }
    public int getTotalFileSizePrivious() {
        return preferences.getInt(KEY_TOTAL_COUNT_SIZE_PRIVIOUS, 0);
    }
    public void setTotalFileSizePrivious(int totalFileSize) {
        editor.putInt(KEY_TOTAL_COUNT_SIZE_PRIVIOUS, totalFileSize);
        editor.commit();

    }

    public void setTotalFileSize(int totalFileSize) {
        editor.putInt(KEY_TOTAL_COUNT_SIZE, totalFileSize);
        editor.commit();

    }

    public Boolean getNotification() {
        return preferences.getBoolean(KEY_GET_NOTIFICATION, true);
    }

    public void setNotification(Boolean status) {
        editor.putBoolean(KEY_GET_NOTIFICATION, status);
        editor.commit();

    }
    public long getTotalFileSizeCount() {
        return preferences.getLong(KEY_TOTAL_COUNT_SIZE_COUNT, 0);
    }

    public void setTotalFileSizeCount(long totalFileSize) {
        editor.putLong(KEY_TOTAL_COUNT_SIZE_COUNT, totalFileSize);
        editor.commit();

    }
    public long getTotalFileSizePriviousCount() {
        return preferences.getLong(KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT, 0);
    }

    public void setTotalFileSizePriviousCount(long totalFileSizePrivious) {
        editor.putLong(KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT, totalFileSizePrivious);
        editor.commit();

    }
    public long getTotalFileSizeMB() {
        return preferences.getLong(KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT_MB, 0);
    }

    public void setTotalFileSizeMB(long totalFileSizePriviousMB) {
        editor.putLong(KEY_TOTAL_COUNT_SIZE_PRIVIOUS_COUNT_MB, totalFileSizePriviousMB);
        editor.commit();

    }

    public void setSizeDifferce(int sizediff) {
        // The value goes under SELECTED_POSITION, so its key on disk is "_selected_pos", shared
        // with nothing else in this class.
        editor.putInt(SELECTED_POSITION, sizediff);
        editor.commit();

    }
    public int getSizeDifferce() {
        return preferences.getInt(SELECTED_POSITION, 0);
    }

    public void setDiffrenceFile(int sizediff) {
        editor.putInt(SELECTED_POSITION_DIFFERENCE, sizediff);
        editor.commit();

    }
    public int getDiffrenceFile() {
        return preferences.getInt(SELECTED_POSITION_DIFFERENCE, 0);
    }

    public void setDialogPositionTotal(int sizediff) {
        editor.putInt(SELECTED_POSITION_TOTAL, sizediff);
        editor.commit();

    }
    public int getDialogPositionTotal() {
        // Defaults to 1, while the other position and difference values default to 0.
        return preferences.getInt(SELECTED_POSITION_TOTAL, 1);
    }
    public Boolean getAlarmManagerState() {
        return preferences.getBoolean("alarm_manager_state", false);
    }

    public void setAlarmManagerState(Boolean status) {
        editor.putBoolean("alarm_manager_state", status);
        editor.commit();

    }
    public Boolean isFirstWhatsWebPrompt() {
        return preferences.getBoolean("whatsweb_prompt_", false);
    }

    public void setFirstWhatsWebPrompt(Boolean status) {
        editor.putBoolean("whatsweb_prompt_", status);
        editor.commit();

    }

    /**
     * Minimal ParameterizedType that describes ArrayList<type>, letting getList hand Gson a
     * concrete generic type for any element class.
     */
    private static class ListParameterizeType implements ParameterizedType {

        private Type type;

        private ListParameterizeType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] { type };
        }

        @Override
        public Type getRawType() {
            // Gson builds an ArrayList for this raw type, so a non-null list returned by getList
            // is an ArrayList.
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            // No owner type, since ArrayList is a top-level class.
            return null;
        }

    }
}
