/*
 * Lists one folder and sorts every entry by modification time, newest first. It then keeps regular
 * files whose lowercased names match an extension pattern, wrapping each in a MediaData.
 */
package whatsappstatus.helper;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import gallery.gallaryLibrary.MediaData;

/**
 * Reads the saved status pictures or videos of a folder, newest first.
 */
public class SavedMediaReader {

    public static List<MediaData> getImageFromFolder(Context context, String folder) {
        // matches must fit the whole name. photo.JPG passes after lowercasing, but photo.jpg.tmp
        // does not.
        return getFromFolder(folder, ".*\\.(jpg|jpeg|png|webp|gif|bmp)");
    }

    public static List<MediaData> getVideoFromFolder(Context context, String folder) {
        return getFromFolder(folder, ".*\\.(mp4|3gp|mkv|webm)");
    }

    private static List<MediaData> getFromFolder(String folder, String pattern) {
        List<MediaData> result = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // A missing or unreadable folder gives an empty list, not null.
        if (files == null) {
            return result;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : sorted) {
            if (file.isFile() && file.getName().toLowerCase().matches(pattern)) {
                MediaData mediaData = new MediaData();
                // Key ids count only kept files. They run 0, 1, 2 in newest-first order even when
                // skipped entries lie between them.
                mediaData.setKey_id(result.size());
                mediaData.setName(file.getName());
                mediaData.setPath(file.getAbsolutePath());
                // lastModified in milliseconds as a decimal string. It is 0 if the file vanished
                // after listing.
                mediaData.setDate(String.valueOf(file.lastModified()));
                result.add(mediaData);
            }
        }
        return result;
    }
}
