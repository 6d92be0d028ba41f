/*
 * Shows a single saved JPEG picked by the caller and lets the user save a copy, delete it, share
 * it or send it to WhatsApp. onCreate reads the starting index and path from the intent extras,
 * wires the buttons, then starts GalleryFileHelper. Its callback keeps only .jpg files, moves
 * counter to the entry whose path matches the one passed in, replaces mList and draws that
 * picture. Sharing and the WhatsApp post both re-encode the decoded bitmap into a temporary JPEG
 * through getImageUri and pass on a FileProvider URI. showPrevious and showNext step counter
 * through mList and redraw the picture.
 */
package whatsappstatus.activity;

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

import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import gallery.FileViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.GalleryFileHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.listener.HelperListener;

/**
 * Shows one saved .jpg at a time and offers save, delete, share and post-to-WhatsApp. counter
 * indexes mList, and every action reads mList.get(counter); while counter is past mList, the
 * actions do nothing.
 */
public class GalleryStoryCaseActivity extends BaseActivity {
    private static final int PROGRESS_COUNT = 6;
    @BindView(R.id.rl_toplayout)
    RelativeLayout rl_toplayout;
    @BindView(R.id.fab_save)
    LinearLayout fab_delete;
    @BindView(R.id.fab_share)
    LinearLayout fab_share;
    @BindView(R.id.fab_story)
    LinearLayout fab_story;
    @BindView(R.id.adsBanner)
    LinearLayout adsBanner;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.btnsaved)
    Button btnsaved;
    @BindView(R.id.videoView)
    VideoView videoViews;
    private int counter = 0;
    private final long[] durations = new long[]{
            500L, 1000L, 1500L, 4000L, 5000L, 1000L
    };

    long pressTime = 0L;
    long limit = 500L;
    private String image_path;
    /**
     * Pattern gives an abbreviated month, a two-digit day, the year, two spaces and a 12-hour time
     * with an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    @BindView(R.id.image)
    ImageView image;
    /**
     * Target of the most recent saveImage call; savedFilePath holds its absolute path for the
     * media scan.
     */
    private File file;
    private File path;
    private String savedFilePath;
    private int latestFiles;
    private Bitmap currentBitmap;
    /**
     * Empty until GalleryFileHelper reports back, so until then every bounds check below fails and
     * the actions return without doing anything.
     */
    private ArrayList<File> mList = new ArrayList<>();
    private boolean isPaused = false;
    private boolean isNotification = false;
    private MediaPreferences mediaPreferences;
    private AHandler aHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterImmersiveMode();
        setContentView(R.layout.gallery_story_case);
        ButterKnife.bind(this);
        mediaPreferences = new MediaPreferences(this);
        aHandler = AHandler.getInstance();
        Intent intent = getIntent();
        // The extras are read in this order so counter is set before anything can throw: with no
        // extras bundle, getExtras() is null, the exception is swallowed, and isNotification,
        // latestFiles and image_path keep their defaults (false, 0, null).
        try {
            counter = intent.getIntExtra("relativepos", 0);
            System.out.println("my gallery pos in story view " + counter);
            isNotification = intent.getExtras().getBoolean("isNotification");
            latestFiles = intent.getExtras().getInt("latestFiles");
            image_path = intent.getStringExtra("imageuri");
            Uri uri = Uri.parse(image_path);
            System.out.println("my postion uri " + uri);

        } catch (Exception e) {
        }
        adsBanner.addView(AppUtils.getBanner(this));

        btnsaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              aHandler.showFullAds(GalleryStoryCaseActivity.this,false);
              // The copy is written from mList.get(counter), the picture currently shown.
              saveImage();
            }
        });

        fab_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.showFullAds(GalleryStoryCaseActivity.this,false);
                new ShowPromptAds(GalleryStoryCaseActivity.this, "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int actionType) {
                        // Only the delete action from the prompt removes the file; any other
                        // action type leaves it.
                        if (actionType == AppUtils.CLICK_DELETE) {
                            deleteImage();
                        }
                    }
                }).show();
                // Runs as soon as the prompt is shown, before the user has chosen anything in it.
                mediaPreferences.setdownloadedboolean(false);
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to share until the list holds the picture at counter.
                if (counter >= mList.size()) return;
                try {
                    // decodeFile returns null rather than throwing for a file it cannot decode, and
                    // such a file is not shared.
                    currentBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                } catch (Exception e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
                }
                if (currentBitmap == null) return;
                // If getImageUri throws, bmpUri stays null and shareImage still receives that
                // null.
                Uri bmpUri = null;
                try {
                    bmpUri = getImageUri(GalleryStoryCaseActivity.this, currentBitmap);
                    Log.d("GalleryStoryCase", "Hello onClick  " + bmpUri);
                } catch (IOException e) {
                    e.printStackTrace();

                }

                FileViewActivity.shareImage(GalleryStoryCaseActivity.this, bmpUri);
                aHandler.showFullAds(GalleryStoryCaseActivity.this, false);

            }
        });
        fab_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the positive button builds and sends the
                // image.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GalleryStoryCaseActivity.this);
                dialogBuilder.setTitle(getResources().getString(R.string.share));
                dialogBuilder.setMessage(getResources().getString(R.string.story_post_msg))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (counter >= mList.size()) return;
                                try {
                                    currentBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                                } catch (Exception e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
                                }
                                if (currentBitmap == null) return;
                                Uri bmpUri = null;
                                try {
                                    bmpUri = getImageUri(GalleryStoryCaseActivity.this, currentBitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                // Restricts the send to WhatsApp. startActivity throws
                                // ActivityNotFoundException when that package is not installed,
                                // and the user is then asked to install it.
                                sendIntent.setPackage("com.whatsapp");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                sendIntent.setType("image/jpeg");
                                // The receiving app can open the content URI from getImageUri only
                                // with this read grant.
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(sendIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(GalleryStoryCaseActivity.this, "Please install whatsapp app", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling just closes the dialog; counter and the bitmap are
                                // left as they were.
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
        System.out.println("here is the get media tiem" + mediaPreferences.getServiceTime());
        // The list arrives asynchronously after loadHelper below, so the starting picture is drawn
        // here rather than in onCreate.
        GalleryFileHelper galleryFileHelper = new GalleryFileHelper(new HelperListener() {
            @Override
            public void onHelperFinished(ArrayList<File> helperList) {
                ArrayList<File> jpgFiles = new ArrayList<>();
                Log.d("GalleryStseActivity", "Hello onHelperFinished fabdfvavFf " + helperList.size());
                for (File file : helperList) {
                    // endsWith is case-sensitive: "a.jpg" is kept, "a.JPG" or "a.jpeg" is dropped.
                    if (file.getAbsolutePath().endsWith(".jpg")) {
                        jpgFiles.add(file);
                    }
                }
                // The loop does not stop at a match, so the last matching index wins. If nothing
                // matches, for instance when image_path is null, counter keeps the relativepos
                // extra. Example: image_path equals the third kept file, so counter becomes 2.
                for (int i = 0; i < jpgFiles.size(); i++) {
                    if (jpgFiles.get(i).getAbsolutePath().equalsIgnoreCase(image_path)) {
                        System.out.println("my click pos here fabdfvavFf002 " + i);
                        counter = i;
                    }
                }
                // Swapped in only after counter is fixed, so the index and the list agree when the
                // picture is drawn.
                mList = jpgFiles;

                System.out.println("here is the total count of showcase " + mList.size() + " " + jpgFiles.size() + " " + counter);
                image.setVisibility(View.VISIBLE);
                // Needs 0 <= counter < mList.size(); with an empty filtered list, or an index
                // past it, nothing is shown.
                if (counter >= mList.size()) return;
                mList.get(counter).getAbsoluteFile().lastModified();
                try {
                    currentBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
                } catch (Exception e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
                }
                // decodeFile returns null for a file it cannot decode, and setImageBitmap(null)
                // then leaves the view empty.
                image.setImageBitmap(currentBitmap);

            }
        });
        galleryFileHelper.loadHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The handler is released before the activity's own teardown.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    /**
     * Moves toward index 0. At index 0 the current image is redisplayed.
     * Example: counter 3 becomes 2; counter 0 stays 0.
     */
    private void showPrevious() {
        aHandler.showFullAds(this, false);

        if (counter - 1 < 0) {
            image.setVisibility(View.VISIBLE);
            try {
                System.out.println("i m here privi 2");
                currentBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
            } catch (Exception e) {
                System.out.println("i m here privi 3");

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            System.out.println("i m here privi 4");
            mList.get(counter).getAbsoluteFile().lastModified();

            image.setImageBitmap(currentBitmap);
        } else {
            image.setVisibility(View.VISIBLE);
            try {
                System.out.println("i m here privi 2 else");
                // The pre-decrement moves counter first, so the picture one position lower is
                // decoded and counter already holds that index afterwards.
                currentBitmap = BitmapFactory.decodeFile(mList.get(--counter).getAbsolutePath());
            } catch (Exception e) {
                System.out.println("i m here privi 3 else");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            System.out.println("i m here privi 4 else");
            mList.get(counter).getAbsoluteFile().lastModified();
            image.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Moves one step toward the end of mList; at the last index it closes the screen instead.
     * Example: with 4 files, counter 1 becomes 2, while counter 3 calls finish.
     */
    private void showNext() {
        aHandler.showFullAds(this, false);
        if (counter != mList.size() - 1) {
            image.setVisibility(View.VISIBLE);
            try {
                currentBitmap = BitmapFactory.decodeFile(mList.get(++counter).getAbsolutePath());
            } catch (Exception e) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);
            }
            mList.get(counter).getAbsoluteFile().lastModified();
            image.setImageBitmap(currentBitmap);
        } else {
            finish();
        }
    }

    private void saveImage() {
        // Nothing is saved while counter is outside mList.
        if (counter >= mList.size()) return;
        // A timestamp in milliseconds gives each save its own name, so an earlier copy is not
        // overwritten.
        String fname = System.currentTimeMillis() + ".jpg";

        File myDir = new File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        // Both branches build the same target; the else branch only creates the base folder first,
        // and mkdirs then creates the subfolder inside it.
        if (myDir.exists()) {
            file = new File(myDir, "WhatsApp story MicroApps/" + fname);
            savedFilePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanSavedFile();
        } else {
            myDir.mkdir();
            file = new File(myDir, "WhatsApp story MicroApps/" + fname);
            savedFilePath = file.getAbsolutePath();
            file.getParentFile().mkdirs();

            scanSavedFile();
        }
        try {
            currentBitmap = BitmapFactory.decodeFile(mList.get(counter).getAbsolutePath());
        } catch (Exception e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            currentBitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(mList.get(++counter).getAbsolutePath()), options);

        }
        // Only READ_EXTERNAL_STORAGE is checked, though three permissions are requested. The file
        // is written only when that permission is already held. The Toast and the downloaded flag
        // follow only a write that succeeded.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, 12345);
        } else {
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on it. compress returns
                // false on failure, and then no message is shown and the downloaded flag is left
                // unchanged.
                if (currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                    mediaPreferences.setdownloadedboolean(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the write succeeded, so the stream is closed in both cases.
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);
    }

    /**
     * Asks the media scanner to index savedFilePath so gallery apps can list the saved file.
     */
    private void scanSavedFile() {
        MediaScannerConnection.scanFile(this, new String[]{savedFilePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                    }
                });
    }

    /**
     * Writes the bitmap to a new temporary JPEG and wraps it in a content URI another app can
     * read. createTempFile adds a unique part to the name, so repeated calls make separate files
     * and none of them is deleted here.
     */
    public Uri getImageUri(Context context, Bitmap image) throws IOException {

        // mkdir returns false when the folder already exists, and that result is ignored.
        File dirForFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");

        dirForFile.mkdir();

        File tempFile = File.createTempFile("testwhatsapp", ".jpg", dirForFile);

        // The whole image is compressed in memory first and then written in a single call.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        byte[] bitmapdata = bytes.toByteArray();

        //write the bytes in file

        FileOutputStream fos = new FileOutputStream(tempFile);

        fos.write(bitmapdata);

        fos.flush();

        fos.close();

        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority is declared and
        // covers this folder.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", tempFile);

    }

    /**
     * Deletes the picture at counter and closes the screen once the delete works.
     */
    private void deleteImage() {
        if (counter >= mList.size()) return;
        image_path = mList.get(counter).getAbsolutePath();
        path = new File(image_path);
        System.out.println("asdf my path is here " + path);
        System.out.println("asdf my path is here 00121 " + mList.get(counter).getAbsolutePath());
        // The media database entry is removed first. The file on disk is deleted only when that
        // returns true; on false nothing is deleted and no message appears.
        boolean checkDelete = Utility.deleteFileFromMediaStore(getContentResolver(), new File(image_path));
        System.out.println("asdf my path is here01 " + checkDelete);
        if (checkDelete) {
            path.delete();
            Toast.makeText(GalleryStoryCaseActivity.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
            // Closing here means the removed entry is never shown again from this screen.
            this.finish();
        }
    }
}
