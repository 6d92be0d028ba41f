package gallery.gallaryLibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;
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
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        return whatsappstatus.helper.SavedMediaReader.getImageFromFolder(context, folder.getPath());
    }
}
