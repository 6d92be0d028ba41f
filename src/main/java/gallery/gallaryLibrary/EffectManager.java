package gallery.gallaryLibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the pictures that the app keeps in a folder of the public Pictures directory.
 */
public class EffectManager {

    /**
     * The pictures of Pictures/folderName, newest first, each with its date as epoch milliseconds
     * in a string. A missing folder gives an empty list.
     */
    public static List<MediaData> getAllGalleryImages(Context context, String folderName) {
        List<MediaData> images = new ArrayList<>();
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName).listFiles();
        if (files == null) {
            return images;
        }
        List<File> pictures = new ArrayList<>(Arrays.asList(files));
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : pictures) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|gif|bmp)")) {
                MediaData mediaData = new MediaData();
                mediaData.setKey_id(images.size());
                mediaData.setName(file.getName());
                mediaData.setPath(file.getAbsolutePath());
                mediaData.setDate(String.valueOf(file.lastModified()));
                images.add(mediaData);
            }
        }
        return images;
    }
}
