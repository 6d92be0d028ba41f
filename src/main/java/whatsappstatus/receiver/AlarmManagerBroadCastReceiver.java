/*
 * Handles each alarm broadcast by checking the status directory for recent images and posting a
 * notification. notifyNewStatuses counts lowercase .jpg files modified within the window for the
 * selected position. If the count is above zero, it takes the newest .jpg or .JPG file from the
 * last 24 hours via lastFileModified. That file's decoded bitmap, its path and the count are
 * passed to NotificationValue.showNewStatusNotification. The static helpers lastFileModified and
 * isModifiedInLast24Hours each recompute the current time and relist the directory on every call.
 */
package whatsappstatus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.NotificationValue;

public class AlarmManagerBroadCastReceiver extends BroadcastReceiver {
    private MediaPlayer mp;
    private MediaPreferences mediaPreferences;
    private Context mContext;

    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        mediaPreferences = new MediaPreferences(mContext);
        notifyNewStatuses();
        Log.d("AlarmManadCastReceiver", "Hello onReceive manager alarm 001");
    }

    /**
     * Counts lowercase .jpg files modified within a window set by the selected position: 3, 6, 12
     * or 24 hours for positions 0 to 3. Other positions count nothing, so no notification is
     * shown.
     */
    private void notifyNewStatuses() {
        ArrayList<File> mFileNamesList = new ArrayList<File>();
        // listFiles returns null when the path is missing or not a readable directory; then
        // nothing is counted and no notification is shown.
        File[] listFile = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
        if (listFile != null) {
            System.out.println("1100 logs check service 1");
            for (File listfiles : listFile) {
                // The suffix test is case-sensitive, so .JPG files are not counted here, although
                // lastFileModified can still pick one.
                if (listfiles.exists() && listfiles.getAbsolutePath().endsWith(".jpg")) {
                    // The preference is read again for every file, so each file is checked against
                    // the position value at that moment.
                    if (mediaPreferences.getSelectedRadionPosition() == 0) {
                        Calendar c = Calendar.getInstance();
                        // For example, at 10:00 only files modified after 07:00 are counted.
                        c.add(Calendar.HOUR, -3);
                        Date lmDate = new Date(listfiles.lastModified());
                        if (lmDate.after(c.getTime())) {
                            mFileNamesList.add(listfiles);
                        }
                    } else if (mediaPreferences.getSelectedRadionPosition() == 1) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.HOUR, -6);
                        Date lmDate = new Date(listfiles.lastModified());
                        if (lmDate.after(c.getTime())) {
                            mFileNamesList.add(listfiles);
                        }
                    } else if (mediaPreferences.getSelectedRadionPosition() == 2) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.HOUR, -12);
                        Date lmDate = new Date(listfiles.lastModified());
                        if (lmDate.after(c.getTime())) {
                            mFileNamesList.add(listfiles);
                        }
                    } else if (mediaPreferences.getSelectedRadionPosition() == 3) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.HOUR, -24);
                        Date lmDate = new Date(listfiles.lastModified());
                        if (lmDate.after(c.getTime())) {
                            mFileNamesList.add(listfiles);
                        }
                    }
                }
            }
            if (mFileNamesList.size() > 0) {
                System.out.println("1100 logs check service 1 final size " + mFileNamesList.size());
                // The picked file uses a fixed 24-hour window and also accepts .JPG. For a 3-hour
                // setting, the image shown can therefore be a .JPG file that is not part of the
                // count.
                File file = lastFileModified(AppUtils.WHATSAPP_STATUS_DIR);
                NotificationValue.showNewStatusNotification(mContext, BitmapFactory.decodeFile(file.getAbsolutePath()), file.getPath(), mFileNamesList.size());
            }
        }
    }

    /**
     * Scans AppUtils.WHATSAPP_STATUS_DIR for .jpg or .JPG files modified in the last 24 hours and
     * returns the most recently modified one. It returns null when there is no match.
     */
    public static File lastFileModified(String dir) {
        File[] listFile = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
        File choice = null;
        ArrayList<File> mFileNamesList = new ArrayList<File>();
        if (listFile != null) {
            for (File listfiles : listFile) {
                if (isModifiedInLast24Hours(listfiles) && (listfiles.getName().endsWith(".jpg") || listfiles.getName().endsWith(".JPG"))) {
                    if (!mFileNamesList.contains(listfiles)) {
                        mFileNamesList.add(listfiles);
                    }
                }
            }
            System.out.println("my in file size112a " + mFileNamesList.size());
        }

        // Starting at Long.MIN_VALUE lets the first match always win. The strict > keeps the
        // earlier file when two timestamps tie, so with times 500, 900 and 900 the first 900 file
        // is chosen.
        long lastMod = Long.MIN_VALUE;
        for (File file : mFileNamesList) {
            if (file.lastModified() > lastMod) {
                lastMod = file.lastModified();
                System.out.println("my in file size112b " + lastMod);
                choice = file;
            }
        }
        System.out.println("my in file size112c " + choice.length());
        return choice;
    }

    /**
     * The cutoff is exactly 24 hours before now, so at 10:00 one day it is 10:00 the day before.
     * Date.after is strict, so a file stamped exactly at the cutoff returns false.
     */
    public static boolean isModifiedInLast24Hours(File file) {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.HOUR, -24);
        Date lessThanDay = c.getTime();
        Date lmDate = new Date(file.lastModified());

        if (lmDate.after(lessThanDay)) {
            return true;
        } else {
            return false;
        }
    }
}
