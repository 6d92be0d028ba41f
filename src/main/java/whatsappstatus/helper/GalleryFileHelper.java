package whatsappstatus.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.AppUtils;
import whatsappstatus.listener.HelperListener;

/**
 * Lists the saved statuses, newest first, and hands them to the listener on the main thread
 * after loadHelper has returned.
 */
public class GalleryFileHelper {
    private final HelperListener listener;

    public GalleryFileHelper(HelperListener listener) {
        this.listener = listener;
    }

    public void loadHelper() {
        final ArrayList<File> files = FilesHelper.listFiles(AppUtils.WHATSAPP_STATUS_DIR_GALLERY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onHelperFinished(files);
            }
        });
    }
}
