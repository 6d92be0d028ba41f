/*
 * Plays saved status images as a timed story and lets the user save, share or repost the one on
 * screen. onCreate wires the views and touch handlers and reads the start index and mode from the
 * intent. It then asks FilesHelper for files, keeps the .jpg ones in mList, shows the entry at
 * counter and starts StoriesProgressView with latestFiles segments. Progress callbacks, swipes and
 * the arrow buttons all move the shared counter through mList, and onComplete or showNext past the
 * end finishes the activity. Saving writes a copy under external storage, and share or repost
 * first re-encodes the image through getImageUri into a FileProvider Uri.
 */
package whatsappstatus.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.teltetro.whatsweb.R;
import com.onurciner.oxswipe.OXSwipe;

import engine.app.adshandler.AHandler;

import gallery.FileViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.listener.HelperListener;

/**
 * Show Whatsapp status with an interval
 * <p>
 * Implements the @StoriesListener of @StoriesProgressView
 */

public class NotificationStoryActivity extends BaseActivity implements StoriesProgressView.StoriesListener {

    @BindView(R.id.next)
    ImageView next;

    @BindView(R.id.privious)
    ImageView previous;

    @BindView(R.id.stories)
    StoriesProgressView storiesProgressView;

    @BindView(R.id.image)
    XuanImageView image;

    @BindView(R.id.videoView)
    VideoView videoViews;

    @BindView(R.id.adsBanner)
    LinearLayout adsBanner;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.fab_save)
    ImageView fab_save;

    @BindView(R.id.rl_toplayout)
    RelativeLayout rl_toplayout;

    @BindView(R.id.ll_parent)
    RelativeLayout ll_parent;

    @BindView(R.id.fab_share)
    ImageView fab_share;

    @BindView(R.id.fab_story)
    ImageView fab_story;

    @BindView(R.id.btnsaved)
    Button btnsaved;

    @BindView(R.id.skip)
    View skip;

    @BindView(R.id.reverse)
    View reverse;

    private Bitmap currentBitmap;

    /**
     * Target of the most recent save, assigned in saveImage before anything is written to it.
     */
    private File file;
    /**
     * Absolute path of that same target, handed to the media scanner.
     */
    private String savedFilePath;

    /**
     * Formats file modification times with the default locale: abbreviated month, day, year, then
     * 12-hour time with an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");

    private static final int PROGRESS_COUNT = 6;
    /**
     * Index into mList of the image on screen. It starts from the "position" extra and is read and
     * changed by every navigation, save and share path.
     */
    private int counter = 0;

    private final long[] durations = new long[]{
            500L, 1000L, 1500L, 4000L, 5000L, 1000L
    };

    long pressTime = 0L;
    long limit = 500L;

    private MediaPreferences mediaPreferences;
    /**
     * Starts empty and is replaced in one step by the filtered .jpg list, so the size checks
     * elsewhere see either the empty list or the full one.
     */
    private ArrayList<File> mList = new ArrayList<>();
    /**
     * Toggled by a single tap through oneTouch: false means the bar is running, true means it was
     * paused by a tap.
     */
    private boolean isPaused = false;
    /**
     * Chooses which banner fills adsBanner; it stays false unless the intent's extras say
     * otherwise.
     */
    private boolean isNotification = false;

    /**
     * Number of segments given to the progress bar, and an upper bound in the next and previous
     * checks; it is independent of mList.size().
     */
    private int latestFiles;
    private AHandler aHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterImmersiveMode();
        setContentView(R.layout.notification_show_case);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the content
        // view; every @BindView field is null before this.
        ButterKnife.bind(this);
        mediaPreferences = new MediaPreferences(this);

        image.setDoubleTapScaleRunnableDelay(60000);

        aHandler=AHandler.getInstance();

        // A left swipe calls showNext, which advances, and a right swipe calls
        // showPrevious, which steps back. The previous and next buttons below use the same
        // pairing.
        ll_parent.setOnTouchListener(new OXSwipe() {
            @Override
            public void leftSwipe() {
                System.out.println("i m herer f0r n touched19998 gfhghjfsd left");
                showNext();

            }

            @Override
            public void rightSwipe() {
                System.out.println("i m herer f0r n touched19998 gfhghjfsd right");
                showPrevious();
            }

            @Override
            public void upSwipe() {
                ll_parent.setVisibility(View.GONE);
            }

            @Override
            public void downSwipe() {
                ll_parent.setVisibility(View.GONE);
            }

            @Override
            public void oneTouch() {

                System.out.println("i m herer f0r n touched19998 is open");
                // The first tap pauses the bar, the next resumes it, and so on. The overlay is
                // hidden on every tap, whether it paused or resumed.
                if (!isPaused) {
                    System.out.println("i m herer f0r n touched19998");
                    storiesProgressView.pause();
                    ll_parent.setVisibility(View.GONE);
                    isPaused = true;


                } else {
                    System.out.println("i m herer f0r n touched199982");
                    storiesProgressView.resume();
                    isPaused = false;
                }
                ll_parent.setVisibility(View.GONE);
            }
        });


        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });

        // getIntExtra runs first and cannot throw, so counter is set even without extras. If the
        // intent has no extras bundle, getExtras() returns null and the exception is swallowed,
        // leaving isNotification false and latestFiles 0.
        Intent intent = getIntent();
        try {
            counter = intent.getIntExtra("position", 0);
            isNotification = intent.getExtras().getBoolean("isNotification");
            latestFiles = intent.getExtras().getInt("latestFiles");
            System.out.println("my latest file size " + latestFiles);
        } catch (Exception e) {

        }

        // A normal launch gets the header banner; a launch with isNotification true gets the
        // footer banner.
        if (!isNotification) {
            adsBanner.addView(aHandler.getBannerHeader(this));
        } else {
            adsBanner.addView(aHandler.getBannerFooter(this));
        }

        // Both save controls pause the bar first; saveImage resumes it two seconds later.
        btnsaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.pause();
                saveImage();
            }
        });

        fab_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.pause();
                saveImage();
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                try {
                    storiesProgressView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mList must hold an entry at counter. Until FilesHelper fills it, or when no
                // status is left, mList is empty and nothing is shared; nor is a file that
                // cannot be decoded.
                if (counter >= mList.size()) return;
                // The image is decoded and re-encoded rather than shared as the original file, so
                // the receiving app gets a fresh JPEG copy through a FileProvider Uri.
                Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                if (bitmap == null) return;
                Uri uri = null;
                try {
                    uri = getImageUri(NotificationStoryActivity.this, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileViewActivity.shareImage(NotificationStoryActivity.this, uri);
            }
        });

        fab_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is paused while the confirmation dialog is shown; choosing No only
                // closes the dialog.
                storiesProgressView.pause();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NotificationStoryActivity.this);
                alertDialogBuilder.setTitle(NotificationStoryActivity.this.getResources().getString(R.string.share));
                alertDialogBuilder
                        .setMessage(NotificationStoryActivity.this.getResources().getString(R.string.story_post_msg))
                        .setPositiveButton(NotificationStoryActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Uri uri = null;
                                // These are the same guards as for sharing: no entry at counter,
                                // or an image that will not decode, ends the click without
                                // sending.
                                if (counter >= mList.size()) return;
                                Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                                if (bitmap == null) return;
                                try {
                                    uri = getImageUri(NotificationStoryActivity.this, bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Limiting the intent to one package skips the app chooser. If
                                // that app is not installed, startActivity throws
                                // ActivityNotFoundException and the toast is shown instead.
                                intent.setPackage("com.whatsapp");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setType("image/jpeg");
                                // The grant lets the receiving app open the FileProvider Uri,
                                // which it could not read otherwise.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(NotificationStoryActivity.this, "Please install whatsapp app", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                        .setNegativeButton(NotificationStoryActivity.this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                ;
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

            }
        });
        System.out.println("here is the get media tiem" + mediaPreferences.getServiceTime());
        // The listener receives the helper's file list. Only paths ending exactly in ".jpg" are
        // kept, which is case-sensitive, so a ".JPG" file or any video is dropped.
        new FilesHelper(new HelperListener() {
            @Override
            public void onHelperFinished(ArrayList<File> files) {
                try {
                    ArrayList<File> mFileList = new ArrayList<>();
                    for (File item : files) {
                        if (item.getAbsolutePath().endsWith(".jpg")) {
                            mFileList.add(item);
                        }
                    }
                    // counter indexes the filtered list. With files [a.jpg, b.mp4, c.jpg] and
                    // position 1, the entry shown is c.jpg.
                    mList = mFileList;
                    System.out.println("here is the total count of showcase " + mList.size() + " " + mFileList.size() + " " + counter);
                    image.setVisibility(View.VISIBLE);
                    // If counter is outside the filtered list, get throws and the catch swallows
                    // it. No image is shown and the bar is never started.
                    long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
                    // DateFormat.format(Object) accepts any Number and uses its long value, so the
                    // millisecond value can be passed directly.
                    date.setText(DATEFORMAT.format(lastModifiedlatest));
                    Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                    image.setImageBitmap(bitmap);
                    // The bar gets latestFiles segments, not mList.size(). Each segment lasts the
                    // interval stored in MediaPreferences.
                    storiesProgressView.setStoriesCount(latestFiles);
                    storiesProgressView.setStoryDuration(mediaPreferences.getServiceTime());
                    // The listener is registered before startStories, so segment ends reach
                    // onNext, onPrev and onComplete.
                    storiesProgressView.setStoriesListener(NotificationStoryActivity.this);
                    storiesProgressView.startStories();
                } catch (Exception e) {

                }

            }
        }).loadHelper();

        // Any touch event other than a lift pauses the bar, and a lift resumes it and shows the
        // overlay. Returning false passes the event on to the image view's own touch handling.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                System.out.println("my touuch count " + event.getAction());
                System.out.println("my touuch count1212 " + event.getX());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    storiesProgressView.resume();
                    ll_parent.setVisibility(View.VISIBLE);
                } else {
                    storiesProgressView.pause();
                }
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNext() {
        // counter moves only while a later entry exists. With 3 files and counter 2, counter
        // stays 2 and the image stays unchanged.
        if (latestFiles >= counter && counter < mList.size() - 1) {
        try {
            System.out.println(" my counter value is here next " + counter + " " + latestFiles);

            image.setVisibility(View.VISIBLE);
            // counter is incremented before the lookup, so it already points at the new entry when
            // the date is read.
            Bitmap bitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(lastModifiedlatest));
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            System.out.println(" my counter value is here catch " + counter + " " + latestFiles);
        }
        }
    }

    @Override
    public void onPrev() {
        System.out.println(" my counter value is here pre " + counter + " " + latestFiles);
        // At counter 0 with latestFiles at least 0, this returns at once. Otherwise it steps back
        // one entry and, like onNext, leaves the bar running.
        if ((counter - 1) < 0 && latestFiles >= counter) return;

            image.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
        long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
        date.setText(DATEFORMAT.format(lastModifiedlatest));
        image.setImageBitmap(bitmap);

    }

    @Override
    public void onComplete() {
        System.out.println(" my counter value is here com notification case " + counter + " " + latestFiles);
        image.setVisibility(View.VISIBLE);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The progress view is torn down and the ad handler released before the superclass
        // destroys the activity.
        storiesProgressView.destroy();
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    // click previous
    private void showPrevious() {
        // Without an entry at counter there is nothing to redisplay or step back from, so the
        // method returns.
        if (counter >= mList.size()) return;
        // At the first entry, the same image is redisplayed and the bar is started again. From a
        // later entry it steps back one instead: counter 0 stays at 0, while counter 2 shows entry
        // 1. Both branches reset the count, duration and listener before calling startStories.
        if ((counter - 1) < 0 && latestFiles >= counter) {
            System.out.println(" my counter value is here onnextx " + counter + " " + latestFiles);
            image.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
            long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(lastModifiedlatest));
            image.setImageBitmap(bitmap);
            storiesProgressView.setStoriesCount(latestFiles);
            storiesProgressView.setStoryDuration(mediaPreferences.getServiceTime());
            storiesProgressView.setStoriesListener(this);
            storiesProgressView.startStories();
        } else {
            image.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
            long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(lastModifiedlatest));
            image.setImageBitmap(bitmap);
            storiesProgressView.setStoriesCount(latestFiles);
            storiesProgressView.setStoryDuration(mediaPreferences.getServiceTime());
            storiesProgressView.setStoriesListener(this);
            storiesProgressView.startStories();
        }

    }

    // click next

    private void showNext() {
        // The activity finishes at (or past) the last list entry, so also on an empty list, or
        // once counter exceeds latestFiles. Otherwise it advances one entry and re-arms the bar.
        if (counter >= mList.size() - 1 || latestFiles < counter) {

            finish();
        } else {

            System.out.println(" my counter value is here onpre " + counter + " " + latestFiles);
            image.setVisibility(View.VISIBLE);
            // The pre-increment moves counter before the lookup. For example, from counter 1 of 4
            // entries this shows entry 2.
            Bitmap bitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            long lastModifiedlatest = mList.get(counter).getAbsoluteFile().lastModified();
            date.setText(DATEFORMAT.format(lastModifiedlatest));
            image.setImageBitmap(bitmap);
            storiesProgressView.setStoriesCount(latestFiles);
            storiesProgressView.setStoryDuration(mediaPreferences.getServiceTime());
            storiesProgressView.setStoriesListener(this);
            storiesProgressView.startStories();
        }
    }


    private void saveImage() {
        // Without an entry at counter nothing is saved. The bar, already paused by the caller, is
        // not resumed either, because the delayed resume below is skipped.
        if (counter >= mList.size()) return;
        // The saved name is the current epoch milliseconds plus ".jpg", inside the saved-statuses
        // folder "WhatsApp story MicroApps" under the external storage root folder. mkdirs
        // creates both folder levels, so both branches end in the same state.
        String filename = System.currentTimeMillis() + ".jpg";
        File direct =
                new File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");

        if (!direct.exists()) {

            // mkdir creates only this top folder; the mkdirs call that follows creates the nested
            // story folder as well.
            direct.mkdir();
            file =
                    new File(direct, "WhatsApp story MicroApps/" + filename);
            savedFilePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedFile();
        } else {
            file =
                    new File(direct, "WhatsApp story MicroApps/" + filename);
            savedFilePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedFile();
        }
        // The source image is decoded even when permission is missing, but it is written only in
        // the branch below.
        Bitmap bitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());

        // If read access is not granted, three permissions are requested under code 12345 and
        // nothing is written on this call. The bar still resumes after the delay.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 12345);

        } else {

            FileOutputStream outStream = null;

            try {
                outStream = new FileOutputStream(file);
                // The bytes are PNG, although the name ends in .jpg, and PNG ignores the quality
                // value. The preference flags and toast follow only when compress reports success.
                // A null bitmap throws here, and the catch absorbs it.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                    mediaPreferences.setDummyDownload(true);
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                    mediaPreferences.setdownloadedboolean(true);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even when compressing fails, and a failure while closing is
                // only logged.
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // This pairs with the pause done by the callers, so the bar resumes two seconds after any
        // save attempt that got past the entry check, whatever its outcome.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                storiesProgressView.resume();
            }
        }, 2000);
    }

    private void scanSavedFile() {
        // This asks the media scanner to index savedFilePath. The callback only logs the path and
        // the resulting Uri.
        MediaScannerConnection.scanFile(this, new String[]{savedFilePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    public File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getDir returns an app-private folder and creates it if needed; the Img subfolder is made
        // inside it.
        File directory = getDir(".my_sub_dir", Context.MODE_PRIVATE);
        File myImgDir = new File(directory.getAbsolutePath() + "/Img");
        if (!myImgDir.exists()) {
            myImgDir.mkdirs();
        }

        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    myImgDir.getAbsoluteFile()      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This is null when the temp file could not be created.
        return image;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {

        // Temp copies go to a hidden ".temp" folder at the external storage root. A failed mkdir
        // is ignored here, so createTempFile then throws IOException to the caller.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/";
        File tempDir = new File(path);
        tempDir.mkdir();
        File tempFile = File.createTempFile("testwhatsapp", ".jpg", tempDir);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image is always re-encoded as JPEG at quality 100, whatever the source format was,
        // which matches the "image/jpeg" type used for sending.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bitmapData = bytes.toByteArray();
        FileOutputStream fos = new FileOutputStream(tempFile);
        fos.write(bitmapData);
        fos.flush();
        fos.close();
        // The authority is the package name plus ".provider". FileProvider throws
        // IllegalArgumentException if the temp folder is not among that provider's configured
        // paths.
        return FileProvider.getUriForFile(inContext, inContext.getPackageName() + ".provider", tempFile);
    }
}
