/*
 * Mirrors newly written WhatsApp media into one backup folder and, when a watched original is
 * deleted, copies its mirror into a deleted-media folder and can post a notification. onCreate
 * starts six FileObserver watchers, one per media folder. Each watcher's callback checks the
 * backup preference first, then handles DELETE by copying the mirror into MEDIA_DELETED, and
 * write-type events by copying the source into MEDIA_BACKUP_PATH. Notifications are scheduled 2.5
 * s later on the main thread through an RxJava timer. onDestroy stops every watcher and clears its
 * static field.
 */
package lorretro.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.teltetro.whatsweb.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import whatsappstatus.helper.MediaPreferences;

import lorretro.utils.Constants;
import lorretro.utils.Interceptor;

import static org.apache.commons.io.FileUtils.copyFile;
import static lorretro.utils.Constants.MEDIA_BACKUP_PATH;
import static lorretro.utils.Constants.MEDIA_DELETED;
import static lorretro.utils.Constants.WHATSAPP_MEDIA_PATH_AUDIO;
import static lorretro.utils.Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS;
import static lorretro.utils.Constants.WHATSAPP_MEDIA_PATH_IMAGES;
import static lorretro.utils.Constants.WHATSAPP_MEDIA_PATH_VIDEOS;
import static lorretro.utils.Constants.instantBlurBitmap;

/**
 * Started service with no binding; all work happens in FileObserver callbacks registered in
 * onCreate.
 */
public class MediaDetectorService extends Service {
    /**
     * Static so the observers stay referenced while the service runs; FileObserver stops
     * delivering events once it is garbage collected. The fields are shared by every instance of
     * the service, so a second onCreate would replace them.
     */
    private static FileObserver observerImage, observerVideo, observerDocument, observerVoice, observerGif, observerAudio;
    /**
     * Type tags passed to showDeleteMediaNotification, which compares them case-insensitively to
     * choose the preview bitmap.
     */
    private static final String MEDIA_TYPE_DOCS = "DOCS_Notification";
    private static final String MEDIA_TYPE_VIDEO = "Video_Notification";
    private static final String MEDIA_TYPE_IMAGE = "IMAGE_Notification";
    /**
     * Read on every event, so turning the backup or notify option off takes effect without
     * restarting the service.
     */
    private MediaPreferences mPreference;

    /**
     * The preferences must exist before any observer starts, because each callback reads
     * mPreference as its first step.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mPreference = new MediaPreferences(getApplicationContext());
        startWatchingImages();
        startWatchingVideos();
        startWatchingDocuments();
        startWatchingVoice();
        startWatchingGIF();
        startWatchingAudio();
    }

    /**
     * Watches the images folder without recursion; file in the callback is the name relative to
     * that folder, appended directly to the path constants.
     */
    private void startWatchingImages() {
        observerImage = new FileObserver(WHATSAPP_MEDIA_PATH_IMAGES, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String file) {

                // The preference is checked per event, so nothing is copied or notified while
                // backup is off, even though the observer keeps running.
                if (!mPreference.isWhatsAppMediaBackUp())
                    return;

                // On DELETE the original is already gone, so recovery depends on the mirror made
                // earlier under the same name in MEDIA_BACKUP_PATH; if no mirror was made, nothing
                // happens.
                if (event == FileObserver.DELETE) {
                    final File delFile = new File(MEDIA_BACKUP_PATH + file);
                    if (delFile.exists()) {
                        // The mirror is copied, not moved, so it stays in MEDIA_BACKUP_PATH and
                        // the notification can still decode it later.
                        final File dst = new File(MEDIA_DELETED, file);
                        try {
                            copyFile(delFile, dst);
                            // The timer fires once after 2500 ms on the main thread; the returned
                            // Disposable is not kept, so the pending notification cannot be
                            // cancelled, even by onDestroy.
                            if (mPreference.isNotifyOnMediaDelete())
                                Completable.timer(2500,
                                        TimeUnit.MILLISECONDS,
                                        AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteMediaNotification(delFile.getPath(), MEDIA_TYPE_IMAGE));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                // The events are compared with ==, so each matching event triggers a full copy; a
                // single file save can produce CREATE, several MODIFY and CLOSE_WRITE, each
                // overwriting the same mirror.
                if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                        event == FileObserver.MOVED_TO) {
                    final File src = new File(WHATSAPP_MEDIA_PATH_IMAGES + file);
                    // Every watcher writes into this one flat backup folder, so a name in one
                    // media folder overwrites the same name mirrored from another.
                    final File dst = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        // A failed copy, such as on CREATE before the file has content, is only
                        // logged; a later CLOSE_WRITE for the same name copies it again.
                        copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Events are delivered on FileObserver's own background thread, so the file copies here do
        // not block the main thread.
        observerImage.startWatching();
    }

    /**
     * Same flow as the image watcher, for the videos folder, tagging deletions as video so the
     * notification uses a video thumbnail.
     */
    private void startWatchingVideos() {
        observerVideo = new FileObserver(WHATSAPP_MEDIA_PATH_VIDEOS, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String file) {

                if (!mPreference.isWhatsAppMediaBackUp())
                    return;

                if (event == FileObserver.DELETE) {
                    final File delFile = new File(MEDIA_BACKUP_PATH + file);
                    if (delFile.exists()) {
                        final File dst = new File(MEDIA_DELETED, file);
                        try {
                            copyFile(delFile, dst);
                            if (mPreference.isNotifyOnMediaDelete())
                                Completable.timer(2500, TimeUnit.MILLISECONDS,
                                        AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteMediaNotification(delFile.getPath(), MEDIA_TYPE_VIDEO));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                        event == FileObserver.MOVED_TO) {
                    final File src = new File(WHATSAPP_MEDIA_PATH_VIDEOS + file);
                    final File dst = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        observerVideo.startWatching();
    }

    /**
     * Posts a text-only notification with the two strings in a custom layout; used for documents,
     * voice notes and audio, which have no preview.
     */
    private void showDeleteDocumentNotification
            (final String title, final String contentTitle) {
        // Launch intent of this package; the notification reopens the app's main entry activity.
        final Intent notificationIntent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());

        // Extra value placed under the key returned by Interceptor.interceptKey(), and read by the
        // launched activity.
        notificationIntent.putExtra(Interceptor.interceptKey(), "default_user");

        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT means both notification methods share one
        // PendingIntent slot, and each call replaces the extras of the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
        // The empty-string concatenation turns a null argument into the text "null" instead of
        // passing null to the view.
        contentView.setTextViewText(R.id.contentTitle, "" + contentTitle);
        contentView.setTextViewText(R.id.title, "" + title);
        // From Android O a channel is required; creating one with an existing id again only
        // updates its name and description, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.fcm_defaultSenderId), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.setDescription(getString(R.string.app_name) + " Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id passed here must match the id created above, which both come from the
        // fcm_defaultSenderId string.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.fcm_defaultSenderId))
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setCustomContentView(contentView);

        // Lollipop and later get the ticker drawable as small icon, older releases the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ticker);
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = builder.build();
        // Assigned after build() directly on the Notification, with the same effect as
        // setContentIntent on the builder.
        notification.contentIntent = contentIntent;
        // Id 0 is shared with showDeleteMediaNotification, so each new deleted-file notification
        // replaces the one shown before.
        notificationManager.notify(0, notification);
    }

    /**
     * path is the mirrored file, which still exists after the copy. Image
     * and fallback previews are blurred; video thumbnails are not.
     */
    private void showDeleteMediaNotification(final String path, final String type) {
        // Title only; unlike the document notification, no app-name line is set in the custom
        // layout.
        final String notificationTitle = getString(R.string.deleted_media_found);
        Bitmap previewBitmap;
        // Example: a GIF deletion passes MEDIA_TYPE_VIDEO and takes this branch, so its preview is
        // a MINI_KIND frame from the mirrored file, not a decoded image.
        if (type.equalsIgnoreCase(MEDIA_TYPE_VIDEO)) {
            previewBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } else if (type.equalsIgnoreCase(MEDIA_TYPE_IMAGE)) {
            previewBitmap = BitmapFactory.decodeFile(path, null);
            previewBitmap = instantBlurBitmap(previewBitmap, getApplicationContext());
        } else {
            // Any other tag falls back to a bundled document thumbnail, blurred like images.
            previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_doc);
            previewBitmap = instantBlurBitmap(previewBitmap, getApplicationContext());
        }

        // A null preview, for example an undecodable file or a video with no frame, ends the call
        // without any notification.
        if (previewBitmap == null) return;

        final Intent notificationIntent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());

        // NEW_TASK with CLEAR_TASK makes the tap start the app in a fresh task, discarding any
        // existing activities of that task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationIntent.putExtra(Interceptor.interceptKey(), "default_user");

        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Custom layout with the title text and the preview image, used as the expanded view only.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_delete_media);
        contentView.setTextViewText(R.id.contentTitle, "" + notificationTitle);
        contentView.setImageViewBitmap(R.id.image, previewBitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.fcm_defaultSenderId), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.setDescription(getString(R.string.app_name) + " Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Only the big content view is custom; the collapsed notification shows the standard
        // app-name title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.fcm_defaultSenderId))
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setCustomBigContentView(contentView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ticker);
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = builder.build();
        notification.contentIntent = contentIntent;
        // Same notification id 0 as the text-only variant, so media and document alerts replace
        // each other.
        notificationManager.notify(0, notification);
    }

    /**
     * Same flow as the image watcher, for the documents folder, with a text-only notification on
     * deletion.
     */
    private void startWatchingDocuments() {
        observerDocument = new FileObserver(Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String file) {
                if (!mPreference.isWhatsAppMediaBackUp())
                    return;

                if (event == FileObserver.DELETE) {
                    final File delFile = new File(MEDIA_BACKUP_PATH + file);
                    if (delFile.exists()) {
                        final File dst = new File(MEDIA_DELETED, file);
                        try {
                            copyFile(delFile, dst);
                            if (mPreference.isNotifyOnMediaDelete())
                                Completable.timer(2500,
                                        TimeUnit.MILLISECONDS,
                                        AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteDocumentNotification(getString(R.string.app_name),
                                                getString(R.string.deleted_media_found)));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                        event == FileObserver.MOVED_TO) {
                    final File src = new File(WHATSAPP_MEDIA_PATH_DOCUMENTS + file);
                    final File dst = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        copyFile(src, dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        observerDocument.startWatching();
    }

    // Same file in the same folder, with its extension replaced by ".mp3".
    private File changeFileExtension(File file) {
        // The name must contain a dot; lastIndexOf returns -1 otherwise and substring throws.
        int dotIndex = file.getName().lastIndexOf('.');
        String fileNameWithoutExtension = file.getName().substring(0, dotIndex);
        // Example: /x/PTT-1.opus becomes /x/PTT-1.mp3; only the name of the result is used by the
        // caller.
        return new File(file.getParent() + "/" + fileNameWithoutExtension + ".mp3");
    }

    /**
     * Voice notes sit in subfolders, so a recursive observer is used; its callback gets a full
     * File instead of a relative name.
     */
    private void startWatchingVoice() {
        observerVoice = new RecursiveFileObserver(Constants.WHATSAPP_MEDIA_PATH_VOICE,
                FileObserver.ALL_EVENTS, (event, pathFile) -> {

            if (!mPreference.isWhatsAppMediaBackUp())
                return;

            if (event == FileObserver.DELETE) {
                // The mirror is looked up by bare name, because the write branch below also stores
                // it flattened to pathFile.getName().
                final File delFile = new File(MEDIA_BACKUP_PATH + pathFile.getName());
                if (delFile.exists()) {
                    // The recovered copy is renamed, e.g. the mirror PTT-1.opus is saved in
                    // MEDIA_DELETED as PTT-1.mp3; the bytes are unchanged.
                    final File dst = new File(MEDIA_DELETED, changeFileExtension(pathFile).getName());
                    try {
                        copyFile(delFile, dst);
                        if (mPreference.isNotifyOnMediaDelete())
                            Completable.timer(2500,
                                    TimeUnit.MILLISECONDS,
                                    AndroidSchedulers.mainThread())
                                    .subscribe(() -> showDeleteDocumentNotification(getString(R.string.app_name),
                                            getString(R.string.deleted_media_found)));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                    event == FileObserver.MOVED_TO) {
                // pathFile already carries its full path, so it is copied directly without joining
                // it to the folder constant.
                final File dst = new File(MEDIA_BACKUP_PATH + pathFile.getName());
                try {
                    copyFile(pathFile, dst);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The recursive observer's own startWatching decides how subfolders are covered.
        observerVoice.startWatching();
    }

    /**
     * Same flow as the image watcher, for the GIF folder; deletions use the video tag, so the
     * preview is a video thumbnail of the mirror.
     */
    private void startWatchingGIF() {
        observerGif = new FileObserver(Constants.WHATSAPP_MEDIA_PATH_GIF, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String file) {
                if (!mPreference.isWhatsAppMediaBackUp())
                    return;

                if (event == FileObserver.DELETE) {
                    // The message is logged literally; Java does not substitute $file into the
                    // string.
                    Log.d("MediaDetectorService", "MediaDetectorService.onEvent deleted $file");
                    final File delFile = new File(Constants.MEDIA_BACKUP_PATH + file);
                    if (delFile.exists()) {
                        final File dst = new File(Constants.MEDIA_DELETED, file);
                        try {
                            copyFile(delFile, dst);
                            if (mPreference.isNotifyOnMediaDelete())
                                Completable.timer(2500,
                                        TimeUnit.MILLISECONDS,
                                        AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteMediaNotification(delFile.getPath(), MEDIA_TYPE_VIDEO));
                        } catch (final IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                        event == FileObserver.MOVED_TO) {
                    Log.d("MediaDetectorService", "Hello onEvent MediaDetectorService.onEvent added $file");
                    final File src = new File(Constants.WHATSAPP_MEDIA_PATH_GIF + file);
                    final File dst = new File(Constants.MEDIA_BACKUP_PATH + file);
                    try {
                        copyFile(src, dst);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        observerGif.startWatching();
    }

    /**
     * Same flow as the documents watcher, for the audio folder, with a text-only notification on
     * deletion.
     */
    private void startWatchingAudio() {

        observerAudio = new FileObserver(Constants.WHATSAPP_MEDIA_PATH_AUDIO, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String file) {
                // Printed before the preference check, so it appears for every event on the
                // folder, even with backup turned off.
                System.out.println("MediaDetectorService.startWatchingAudio 001::" + Constants.WHATSAPP_MEDIA_PATH_AUDIO);

                if (!mPreference.isWhatsAppMediaBackUp())
                    return;

                if (event == FileObserver.DELETE) {
                    final File delFile = new File(MEDIA_BACKUP_PATH + file);
                    if (delFile.exists()) {
                        final File dst = new File(MEDIA_DELETED, file);
                        try {
                            copyFile(delFile, dst);
                            if (mPreference.isNotifyOnMediaDelete())
                                Completable.timer(2500,
                                        TimeUnit.MILLISECONDS,
                                        AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteDocumentNotification(getString(R.string.app_name),
                                                getString(R.string.deleted_media_found)));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE || event == FileObserver.MODIFY ||
                        event == FileObserver.MOVED_TO) {
                    final File src = new File(WHATSAPP_MEDIA_PATH_AUDIO + file);
                    final File dst = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        copyFile(src, dst);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        observerAudio.startWatching();
    }

    @Override
    public void onDestroy() {
        // Each observer stops watching and its static reference is cleared, so a later start
        // watches with new observers only.
        if (observerImage != null) {
            observerImage.stopWatching();
            observerImage = null;
        }
        if (observerVideo != null) {
            observerVideo.stopWatching();
            observerVideo = null;
        }
        if (observerDocument != null) {
            observerDocument.stopWatching();
            observerDocument = null;
        }
        if (observerVoice != null) {
            observerVoice.stopWatching();
            observerVoice = null;
        }
        if (observerGif != null) {
            observerGif.stopWatching();
            observerGif = null;
        }
        if (observerAudio != null) {
            observerAudio.stopWatching();
            observerAudio = null;
        }

        super.onDestroy();
    }

    /**
     * Returning null means clients cannot bind; the service only runs when started, and the
     * watchers live from onCreate to onDestroy.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
