/*
 * Wraps one private SharedPreferences file with typed getter and setter pairs, each pair tied to
 * its own key constant. Writes go through small helpers that call apply, so the in-memory value
 * changes at once and the disk write happens in the background. A getter returns its coded default
 * until its key is first written. Two method pairs are aliases over one key, so the settings
 * screen and the alarm code read the same interval position.
 */
package whatsappstatus.helper;

import android.content.Context;
import android.content.SharedPreferences;

import whatsappstatus.AppUtils;

public class MediaPreferences {
    /**
     * Changing this name points every instance at a different, empty file, so every getter falls
     * back to its default.
     */
    private static final String PREF_NAME = "whatsapp_media_preferences";
    private static final String KEY_MEDIA_BACKUP = "media_backup";
    private static final String KEY_CHAT_DELETE_SERVICE = "chat_delete_service";
    private static final String KEY_NOTIFY_MEDIA_DELETE = "notify_media_delete";
    private static final String KEY_NOTIFY_CHAT_DELETE = "notify_chat_delete";
    private static final String KEY_NOTIFY_CHAT_DELETE_FILE = "notify_chat_delete_file";
    private static final String KEY_FILTER_NAME = "filter_name";
    private static final String KEY_MEDIA_CLICK = "media_click";
    private static final String KEY_VIDEO_DELETED = "video_deleted";
    private static final String KEY_NEW_STATUS_FOUND = "new_status_found";
    private static final String KEY_STATUS_COUNT = "status_count";
    private static final String KEY_NEW_STORY_VIDEO = "new_story_video";
    private static final String KEY_GALLERY_VIDEO_COUNT_BOOL = "gallery_video_count_bool";
    private static final String KEY_DUMMY_DOWNLOAD = "dummy_download";
    private static final String KEY_DOWNLOADED = "downloaded";
    private static final String KEY_MEDIA_REFRESH = "media_refresh";
    private static final String KEY_WA_VIDEO_MEDIA_REFRESH = "wa_video_media_refresh";
    private static final String KEY_SETTING_IMAGE = "setting_image";
    private static final String KEY_RADIO_SELECTED = "radio_selected";
    private static final String KEY_SERVICE_TIME = "service_time";
    private static final String KEY_ALERT_POSITION = "alert_position";
    private static final String KEY_NOTIFICATION_TIMING = "notification_timing";
    private static final String KEY_APP_NEW_MEDIA_COUNT = "app_new_media_count";

    /**
     * The platform returns the same cached SharedPreferences object for the same name within a
     * process. Separate MediaPreferences instances therefore see each other's writes.
     */
    private final SharedPreferences preferences;

    public MediaPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply returns without reporting disk errors. A getter called right after it still sees the
     * new value, because the in-memory map is already updated.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean isWhatsAppMediaBackUp() {
        // Defaults to true, so backup counts as allowed until it is switched off.
        return preferences.getBoolean(KEY_MEDIA_BACKUP, true);
    }

    public void allowWhatsAppMediaBackUp(boolean value) {
        putBoolean(KEY_MEDIA_BACKUP, value);
    }

    public boolean isChatDeleteServiceEnabled() {
        return preferences.getBoolean(KEY_CHAT_DELETE_SERVICE, true);
    }

    public void enableChatDeleteService(boolean value) {
        putBoolean(KEY_CHAT_DELETE_SERVICE, value);
    }

    public boolean isNotifyOnMediaDelete() {
        return preferences.getBoolean(KEY_NOTIFY_MEDIA_DELETE, true);
    }

    public void allowNotificationOnMediaDelete(boolean value) {
        putBoolean(KEY_NOTIFY_MEDIA_DELETE, value);
    }

    public boolean isNotifyOnChatDelete() {
        return preferences.getBoolean(KEY_NOTIFY_CHAT_DELETE, true);
    }

    public void allowNotificationOnChatDelete(boolean value) {
        putBoolean(KEY_NOTIFY_CHAT_DELETE, value);
    }

    public boolean isNotifyOnChatDeleteFile() {
        // Unlike the other notify flags, this one defaults to false until it is set.
        return preferences.getBoolean(KEY_NOTIFY_CHAT_DELETE_FILE, false);
    }

    public void allowNotificationOnChatDeleteFile(boolean value) {
        putBoolean(KEY_NOTIFY_CHAT_DELETE_FILE, value);
    }

    public String getFilterName() {
        // Returns "filter_images" until a name is stored. setFilterName accepts any string and
        // does not check it against known names.
        return preferences.getString(KEY_FILTER_NAME, "filter_images");
    }

    public void setFilterName(String value) {
        preferences.edit().putString(KEY_FILTER_NAME, value).apply();
    }

    public void setMediaClick(boolean value) {
        putBoolean(KEY_MEDIA_CLICK, value);
    }

    public void setVideoDeleted(boolean value) {
        putBoolean(KEY_VIDEO_DELETED, value);
    }

    public boolean getNewStausFound() {
        return preferences.getBoolean(KEY_NEW_STATUS_FOUND, false);
    }

    public void setNewStausFound(boolean value) {
        putBoolean(KEY_NEW_STATUS_FOUND, value);
    }

    // The count stored when the statuses were last shown is the one later scans compare with.
    public void setStatusCountCurrent(int value) {
        putInt(KEY_STATUS_COUNT, value);
    }

    public int getStatusCountPrivious() {
        // Returns 0 until setStatusCountCurrent is first called, so a first comparison starts from
        // zero.
        return preferences.getInt(KEY_STATUS_COUNT, 0);
    }

    public int getnewstoryvideo() {
        return preferences.getInt(KEY_NEW_STORY_VIDEO, 0);
    }

    public void setnewstoryvideo(int value) {
        putInt(KEY_NEW_STORY_VIDEO, value);
    }

    public void setgalleryvideocountbool(boolean value) {
        putBoolean(KEY_GALLERY_VIDEO_COUNT_BOOL, value);
    }

    public boolean getDummyDownload() {
        return preferences.getBoolean(KEY_DUMMY_DOWNLOAD, false);
    }

    public void setDummyDownload(boolean value) {
        putBoolean(KEY_DUMMY_DOWNLOAD, value);
    }

    public void setdownloadedboolean(boolean value) {
        putBoolean(KEY_DOWNLOADED, value);
    }

    public boolean isMediaRefesh() {
        return preferences.getBoolean(KEY_MEDIA_REFRESH, false);
    }

    public void setMediaRefesh(boolean value) {
        putBoolean(KEY_MEDIA_REFRESH, value);
    }

    public boolean isWAVideoMediaRefesh() {
        return preferences.getBoolean(KEY_WA_VIDEO_MEDIA_REFRESH, false);
    }

    public void setWAVideoMediaRefesh(boolean value) {
        putBoolean(KEY_WA_VIDEO_MEDIA_REFRESH, value);
    }

    public boolean getSettingImage() {
        // Defaults to true, so new-status notifications are on until the switch is turned off.
        // showNewStatusNotification checks this flag before posting anything.
        return preferences.getBoolean(KEY_SETTING_IMAGE, true);
    }

    public void setSettingImage(boolean value) {
        putBoolean(KEY_SETTING_IMAGE, value);
    }

    public int getRadioSelected() {
        // Defaults to 1, the middle story-duration choice, which matches the 5 s default of
        // getServiceTime. The two keys are stored separately, so the settings screen writes both
        // on each tap.
        return preferences.getInt(KEY_RADIO_SELECTED, 1);
    }

    public void setRadioSelected(int value) {
        putInt(KEY_RADIO_SELECTED, value);
    }

    public long getServiceTime() {
        // Holds a duration as a long, starting at AppUtils.STORY_DURATION_5S. setRadioSelected
        // does not change it.
        return preferences.getLong(KEY_SERVICE_TIME, AppUtils.STORY_DURATION_5S);
    }

    public void setServiceTime(long value) {
        putLong(KEY_SERVICE_TIME, value);
    }

    // The notification interval chosen on either settings screen is the position the alarms use.
    public int getRadioAleartpost() {
        // Defaults to 0, which the settings screen maps to the 3-hour interval.
        return preferences.getInt(KEY_ALERT_POSITION, 0);
    }

    public void setRadioAleartpost(int value) {
        putInt(KEY_ALERT_POSITION, value);
    }

    /**
     * Same key as getRadioAleartpost. Either setter changes the value that both getters return.
     */
    public int getSelectedRadionPosition() {
        return getRadioAleartpost();
    }

    public void setSelectedRadioPosition(int value) {
        setRadioAleartpost(value);
    }

    public void setNotificationtiming(long value) {
        // The settings screen stores milliseconds here, for example 10800000 for 3 h.
        putLong(KEY_NOTIFICATION_TIMING, value);
    }

    public int getAppNewMediaCount() {
        // Defaults to 0 until a count is stored.
        return preferences.getInt(KEY_APP_NEW_MEDIA_COUNT, 0);
    }

    public void setAppNewMediaCount(int value) {
        putInt(KEY_APP_NEW_MEDIA_COUNT, value);
    }
}
