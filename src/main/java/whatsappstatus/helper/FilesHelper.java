/*
 * Scans the status folder on the calling thread. It then posts the sorted list to the listener
 * through a main-looper handler. listFiles is package-visible so that the gallery helper reuses
 * the same filter and ordering.
 */
package whatsappstatus.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import whatsappstatus.AppUtils;
import whatsappstatus.listener.HelperListener;

/**
 * Lists the status pictures and videos, newest first, and hands them to the listener on the
 * main thread after loadHelper has returned.
 */
public class FilesHelper {
    private final HelperListener listener;

    public FilesHelper(HelperListener listener) {
        this.listener = listener;
    }

    public void loadHelper() {
        // Only the callback moves to the main thread. The directory scan runs on whichever thread
        // calls loadHelper.
        final ArrayList<File> files = listFiles(AppUtils.WHATSAPP_STATUS_DIR);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onHelperFinished(files);
            }
        });
    }

    static ArrayList<File> listFiles(String dir) {
        ArrayList<File> result = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, and that case yields an empty
        // list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The suffix match is case-sensitive, so IMG.JPG is skipped. Subfolders are
                // skipped too.
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".mp4"))) {
                    result.add(file);
                }
            }
        }
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed for descending order. A file modified at 2000 ms
                // sorts before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return result;
    }
}
