/*
 * Helpers for the media-cleaner screens, holding no state beyond constants. Folder paths under
 * external storage are fixed when the class loads, and int category codes are named to match them.
 * Found files become MediaData models whose sizes come from formatSize. Files are opened or shared
 * through content URIs from this app's FileProvider, with getMimeType supplying the type for
 * opening. deleteFolders and deleteFolder remove files and whole trees, and deleteFileScanMedia
 * can then ask the media scanner to refresh a path.
 */
package dalvoNor.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import gallery.gallaryLibrary.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanerUtils {
    // SimpleEvent ids of the cleaner screens: a grid's selection started or ended, a previewed file deleted
    public static final long SELECTION_STARTED = 9999;
    public static final long SELECTION_ENDED = 8888;
    public static final long MEDIA_DELETED = 9001;
    /**
     * Each path is resolved once from the external storage root when the class loads, so a later
     * change of that root is not picked up in the same process. The Sent folders sit inside their
     * parent folders, so a recursive walk of a parent also covers them.
     */
    public static final String IMAGEPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images";
    public static final String IMAGESENDPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images/Sent";
    public static final String VIDEOPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video";
    public static final String VIDEOSENDPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video/Sent";
    public static final String AUDIOPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio";
    public static final String AUDIOSENDPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio/Sent";
    public static final String VOICEPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Voice Notes";
    public static final String DOCUMENTSPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Documents";
    public static final String DOCUMENTSENDPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Documents/Sent";
    public static final String DATABASEPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Databases";
    public static final String GIFSPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs";
    public static final String GIFSENDPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs/Sent";
    public static final String PROFILEPICPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Profile Photos";
    public static final String WALLPAPERPATH = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WallPaper";
    /**
     * Category codes named after the path constants. The values are not in path order: base codes
     * run 1 to 9 and the Sent codes 10 to 14.
     */
    public static final int AUDIO = 3;
    public static final int AUDIOSEND = 13;
    public static final int DATABASE = 6;
    public static final int DOC = 5;
    public static final int DOCSEND = 14;
    public static final int GIF = 7;
    public static final int GIFSEND = 10;
    public static final int IMAGE = 1;
    public static final int IMAGESEND = 12;
    public static final int PROFILEPIC = 8;
    public static final int VIDEO = 2;
    public static final int VIDEOSEND = 11;
    public static final int VOICE = 4;
    public static final int WALLPAPER = 9;

    /**
     * Scales down in whole 1024 steps, up to GB at most, and truncates each time. For example,
     * 5,000,000 bytes becomes 4882 KB and then "4 MB". Below 1024 no unit is added, so 512 gives
     * "512".
     */
    public static String formatSize(long j) {
        String str = null;
        if (j >= 1024) {
            j /= 1024;
            str = "KB";
            if (j >= 1024) {
                j /= 1024;
                str = "MB";
                if (j >= 1024) {
                    j /= 1024;
                    str = "GB";
                }
            }
        }
        // Commas go in from the right every three digits. Inserting at the higher index first
        // keeps the lower positions valid, so 1234567 becomes "1,234,567", and 1000 bytes print as
        // "1,000" with no unit.
        StringBuilder stringBuilder = new StringBuilder(Long.toString(j));
        int length = stringBuilder.length() - 3;
        while (length > 0) {
            stringBuilder.insert(length, ',');
            length -= 3;
        }
        if (str != null) {
            stringBuilder.append(" " + str);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 0 for an empty list. Each Long is unboxed, so a null element throws
     * NullPointerException.
     */
    public static Long getFileSize(ArrayList<Long> mediaFilesSize) {
        long totalSize = 0;
        for (Long temp : mediaFilesSize) {
            totalSize += temp;
        }
        return totalSize;
    }

    /**
     * Each model's key_id is its index in the input list, its date is the last-modified time in
     * milliseconds as text, and its tag is empty.
     */
    public static List<MediaData> getAllGalleryImages(ArrayList<File> mediaFiles) {
        List<MediaData> galleryImages = new ArrayList<>();
        try {
            MediaData imageModel;
            for(int i=0;i<mediaFiles.size();i++) {
                imageModel = new MediaData();
                imageModel.setKey_id(i);
                imageModel.setName(mediaFiles.get(i).getName());
                imageModel.setPath(mediaFiles.get(i).getPath());
                imageModel.setFileSize(formatSize(mediaFiles.get(i).length()));
                imageModel.setDate(String.valueOf(mediaFiles.get(i).lastModified()));
                imageModel.setTag("");
                galleryImages.add(imageModel);
            }
        } catch (Exception e) {
            System.out.println("exception is pick data " + e.getMessage());
            e.printStackTrace();
        }
        return galleryImages;
    }

    /**
     * Only asks the media scanner to rescan this path, for example after the file was deleted, so
     * the media store can update. The scan runs asynchronously, and the empty callback means its
     * completion goes unobserved.
     */
    public static void deleteFileScanMedia(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String str, Uri uri) {
            }
        });
    }


    public static void  openFile(String url, Context context) {

        File file = new File(url);
        // May be null for an unknown extension, in which case the intent carries no type.
        String mimeType = getMimeType(url);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(photoURI, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, mimeType);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Oops! No Applications found to open this", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns null when MimeTypeMap does not know the extension. For example, "/x/clip.mp4" gives
     * "mp4" and then "video/mp4".
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Every path becomes a provider content URI, and the type is always image/jpeg whatever the
     * files are. The read grant lets the chosen app open the streams, and an empty list still
     * launches the chooser with no attachments.
     */
    public static void share(Context context, String subject, String text, List<String> imageUris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ArrayList<Uri> files = new ArrayList<>();
        for(String path : imageUris) {
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            files.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Send mail..."));


    }


    /**
     * Removes each entry, file or folder, through deleteFolder; failures are not reported.
     */
    public static void  deleteFolders(ArrayList<File> fileList) {

        for (File f : fileList) {
            deleteFolder(f.getAbsoluteFile());
        }
    }


    /**
     * Works depth-first: children are removed before their parent, because File.delete fails on a
     * non-empty directory. The boolean results are ignored, and a plain file skips the loop and is
     * deleted directly.
     */
    public static void  deleteFolder(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles() returns null when the directory can't be read
            if (children != null) {
                for (File child : children) {
                    deleteFolder(child);
                }
            }
        }
        fileOrDirectory.delete();
    }
}
