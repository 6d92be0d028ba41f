/*
 * Checks the media watcher: a file written into a watched messenger media folder is copied into
 * the backup folder, and once the original is deleted the copy turns up in the deleted-media
 * folder and a notification is raised. The watcher's file observers react to real files on their
 * own threads, so the tests poll with the fixture's await rather than drain. The service is set up
 * before each test and its static observers are stopped after it.
 */
package lorretro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import lorretro.service.MediaDetectorService;
import lorretro.utils.Constants;

/** R5: new media backed up, a deleted file rescued and notified. */
@RunWith(RobolectricTestRunner.class)
public class MediaBackupTest extends RecoveryFixture {

    @Before
    public void startWatching() {
        // Creates every watched media folder before the service is set up.
        for (String dir : new String[]{Constants.WHATSAPP_MEDIA_PATH_IMAGES, Constants.WHATSAPP_MEDIA_PATH_VIDEOS,
                Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS, Constants.WHATSAPP_MEDIA_PATH_AUDIO,
                Constants.WHATSAPP_MEDIA_PATH_GIF, Constants.WHATSAPP_MEDIA_PATH_VOICE})
            new File(dir).mkdirs();
        Robolectric.setupService(MediaDetectorService.class);
    }

    /** The service keeps its observers in static fields; stop them so no later test is watched. */
    @After
    public void stopWatching() throws Exception {
        // Finds the observers by field type; f.get(null) works only because these fields are
        // static.
        for (Field f : MediaDetectorService.class.getDeclaredFields()) {
            if (f.getType() == FileObserver.class) {
                f.setAccessible(true);
                FileObserver observer = (FileObserver) f.get(null);
                if (observer != null) observer.stopWatching();
            }
        }
    }

    /**
     * A picture is a 40 by 40 PNG; anything else is 128 zero bytes, which lets the voice test wait
     * for an exact length of 128.
     */
    private static File write(File file, boolean picture) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture) Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(new byte[128]);
        }
        return file;
    }

    @Test
    public void newImageIsBackedUpAndRescuedWithNotificationWhenDeleted() throws Exception {
        File image = write(new File(Constants.WHATSAPP_MEDIA_PATH_IMAGES, "IMG-1.jpg"), true);
        File backup = new File(Constants.MEDIA_BACKUP_PATH + "IMG-1.jpg");
        long size = image.length();
        // Waiting for the full length, not just for the file to exist, keeps the test from
        // deleting the original while the copy is still being written.
        await(() -> backup.length() == size);

        assertTrue(image.delete());
        File rescued = new File(Constants.MEDIA_DELETED, "IMG-1.jpg");
        await(() -> rescued.length() == size);
        // The pause lets the watcher thread finish its work; idling the main looper for three
        // seconds then runs any delayed main-thread work before the notification is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(0);
        assertNotNull(posted);
        // The tap intent carries "default_user", the value RecoveryRulesTest routes to the
        // dashboard's media tab.
        assertEquals("default_user", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("_user_name_"));
    }

    @Test
    public void voiceNoteInANewSubFolderIsRescuedAsMp3() throws Exception {
        File folder = new File(Constants.WHATSAPP_MEDIA_PATH_VOICE, "202401");
        assertTrue(folder.mkdirs());
        // The pause gives the watcher time to notice the new sub-folder before a file appears
        // inside it.
        Thread.sleep(500);
        File note = write(new File(folder, "PTT-1.opus"), false);
        await(() -> new File(Constants.MEDIA_BACKUP_PATH + "PTT-1.opus").length() == 128);

        assertTrue(note.delete());
        // The rescued voice note keeps its base name but ends in .mp3 instead of .opus.
        await(() -> new File(Constants.MEDIA_DELETED, "PTT-1.mp3").length() == 128);
    }
}
