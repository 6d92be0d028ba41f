package com.teltetro.whatsweb;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import v2.AppConstant;

public class Utility {

    /**
     * Removes the media database rows of the file, so galleries drop it. False when the media
     * store refuses the delete.
     */
    public static boolean deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        try {
            contentResolver.delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Opens a screen from outside an activity, such as the after-call card, marking it as opened
     * from the caller screen.
     */
    public static void openActionedActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AppConstant.PARAM_FROM_CALL_DORADO, true));
    }
}
