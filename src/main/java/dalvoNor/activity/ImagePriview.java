/*
 * Shows one image file from a path passed in the launching intent and offers saving a copy,
 * sharing and deleting it. start() puts the path and a true image_bool flag in the intent.
 * onCreate reads these extras, sets which buttons are visible, loads the file with Picasso and
 * wires the buttons. Save and delete first show a prompt, and they act only when the prompt
 * reports their own button code. Saving writes a PNG copy under external storage and then scans
 * it; the file, getpathstr and bitmap fields carry the result from saveImage to scanSavedImage. A
 * full-screen ad and a banner are shown on create, and the ad handler is released in onDestroy.
 */
package dalvoNor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;
import com.squareup.picasso.Picasso;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.helper.CleanerUtils;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.SimpleEvent;

public class ImagePriview extends BaseActivity {


    /**
     * Extra key that start() writes the image path under and onCreate reads it back from.
     */
    private static final String KEY_IMAGE_PATH = "fileuri";
    /**
     * Pattern is month abbreviation, day, comma and year, then two spaces, then 12-hour hour,
     * minutes and an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy" +
            "  " + "hh" + ":" + "mm a");
    private LinearLayout delete;
    private LinearLayout share;
    private LinearLayout save;
    private RelativeLayout del_option;
    private ImageView priviewImage;
    private XuanImageView image;
    private String fileUriImage;
    private MediaPreferences mediaPreferences;
    private ImageView pri_back;
    private boolean image_bool, imageststus;
    /**
     * When true, the whole del_option bar is hidden; an intent without this extra reads it as
     * false.
     */
    boolean boolean_videogallery = false;
    /**
     * Always sends image_bool as true and never sends boolean_videogallery, so a preview opened
     * this way shows save, delete and the option bar.
     */
    public static void start(Activity contextreference, String source) {

        Intent intent = new Intent(contextreference, ImagePriview.class);
        intent.putExtra(KEY_IMAGE_PATH, source);
        intent.putExtra("image_bool", true);
        contextreference.startActivity(intent);
    }

    private AHandler aHandler;
    private LinearLayout relative_ads_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_priview);
        mediaPreferences = new MediaPreferences(this);
        image = findViewById(R.id.image);
        del_option = findViewById(R.id.del_option);
        delete = findViewById(R.id.delete);
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        relative_ads_background = findViewById(R.id.relative_ads_background);
        XuanImageView imageView = new XuanImageView(this);
        imageView.setImageResource(R.id.image);
        image.setDoubleTapScaleRunnableDelay(60000);
        Intent intent = getIntent();
        if (intent != null) {
            fileUriImage = intent.getStringExtra(KEY_IMAGE_PATH);
            // getExtras() is dereferenced directly, so the intent must carry a bundle; start()
            // always adds two extras, which guarantees one on that path.
            boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
            image_bool = intent.getBooleanExtra("image_bool", false);
        }
        // Delete is visible in both branches; only the save button depends on image_bool.
        if (image_bool) {
            save.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fileUriImage != null) {

                        // The prompt is tagged "from_saved"; any button code other than
                        // AppUtils.CLICK_SAVED leaves the file unsaved.
                        new ShowPromptAds(ImagePriview.this, "from_saved", new AdsPromptCallBack() {
                            @Override
                            public void onAdsPromptClick(int buttonCode) {

                                if (buttonCode == AppUtils.CLICK_SAVED.intValue()) {
                                    saveImage(fileUriImage);
                                }

                            }
                        }).show();

                    }

                }
            });

        } else{
            save.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);

        }

        if (boolean_videogallery) {
            del_option.setVisibility(View.GONE);
        } else {
            del_option.setVisibility(View.VISIBLE);
        }

        // Kept in a field so onDestroy can release the same handler instance.
        aHandler =  AHandler.getInstance();
        aHandler.showFullAds(ImagePriview.this, false);
        relative_ads_background.addView(AppUtils.getBanner(this));

        pri_back = findViewById(R.id.pri_back);

        // Back, share and delete listeners are attached only inside this check, so with a null
        // path those buttons do nothing.
        if (fileUriImage != null) {
            Picasso.get().load(new File(fileUriImage)).into(image);

            if (fileUriImage != null) {
                Picasso.get().load(new File(fileUriImage)).into(image);
            }

            pri_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareImageWorking(ImagePriview.this, fileUriImage);

                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same prompt pattern as save, tagged "from_delete"; only
                    // AppUtils.CLICK_DELETE goes on to deleteImage.
                    new ShowPromptAds(ImagePriview.this, "from_delete", new AdsPromptCallBack() {
                        @Override
                        public void onAdsPromptClick(int buttonCode) {

                            if (buttonCode == AppUtils.CLICK_DELETE.intValue()) {
                                deleteImage(fileUriImage);
                            }
                        }
                    }).show();


                }
            });
        }
    }

    /**
     * Turns the file path into a content URI through FileProvider with authority packageName +
     * ".provider", which must match a provider declared by the app whose paths cover the file, or
     * getUriForFile throws. The read-grant flag lets the chosen app open that URI.
     */
    public void  shareImageWorking(Activity context, String path){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id="+context.getPackageName());
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share..."));
        System.out.println("ImagePreviewPrensenter.shareImage"+path+" "+Uri.parse(path));

    }

    public static void shareImage(Activity context, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id="+context.getPackageName());
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    /**
     * Removes the media store entry first and then the file itself; the media store result is only
     * printed and does not affect the outcome.
     */
    private void deleteImage(String fileUriImage) {
        File imageFile = new File(fileUriImage);
        System.out.println("asdf my path is here "+imageFile);
        boolean status = Utility.deleteFileFromMediaStore(getContentResolver(),new File(fileUriImage));
        System.out.println("asdf my path is here01 "+status);
        // A file that is still there after the delete is not reported deleted.
        if (!imageFile.delete() && imageFile.exists()) return;
        // The refresh flag and a sticky event let screens that list media reload, including
        // subscribers that register after this activity has finished.
        mediaPreferences.setMediaRefesh(true);
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.MEDIA_DELETED));

        finish();
        Toast.makeText(this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
    }

    private File file;
    private String getpathstr;
    private Bitmap bitmap;

    private void saveImage(String uri) {

        // The name is the current epoch milliseconds plus ".jpg", so 1234 ms gives "1234.jpg";
        // separate saves get distinct names unless they happen in the same millisecond.
        String localTime = System.currentTimeMillis() + ".jpg";
        File storageLoc = Environment.getExternalStorageDirectory();
        File appFolder = new File(storageLoc, "/WhatsWebScan_MicroApp/");

        // Final location is external storage root, then the app folder, then "MicroApps Media
        // Recover", then the timestamped name.
        file = new File(appFolder, "MicroApps Media Recover/" + localTime);
        getpathstr = file.getAbsolutePath();
        // mkdirs makes the app folder too when it is new.
        file.getParentFile().mkdirs();
        try {
            // The fallback branch treats the string as an integer resource id and, with
            // inJustDecodeBounds set, reads only its size and type into options.
            bitmap = BitmapFactory.decodeFile(uri);
        } catch (Exception e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource( getResources(), Integer.parseInt(uri), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            String imageType = options.outMimeType;
        }
        // The file is written only when read permission is already granted. The request below does
        // not wait for the user's answer, so only a finished write is scanned and reported saved.
        if (ActivityCompat.checkSelfPermission(ImagePriview.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Asks for camera, write and read permission together under request code 12345;
            // saveImage has to be called again after the user answers.
            ActivityCompat.requestPermissions(ImagePriview.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE,
                            Manifest.permission
                                    .READ_EXTERNAL_STORAGE}, 12345);

        } else {
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect. Scanning, the toast and
                // both preference flags follow only when compress returns true.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                    // scanSavedImage() reads the getpathstr field, which saveImage assigned above.
                    scanSavedImage();
                    // Both preference flags are set together on every successful save.
                    mediaPreferences.setDummyDownload(true);
                    Toast.makeText(this, "Media saved on gallery", Toast.LENGTH_SHORT).show();
                    mediaPreferences.setdownloadedboolean(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path once it has been opened, including when
                // compress throws.
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Passes null as the MIME type so the scanner infers it from the file name, and indexes the
     * file so gallery apps can list it. The completion callback only logs the path and the URI it
     * was given.
     */
    private void scanSavedImage() {
        MediaScannerConnection.scanFile(this, new String[]{getpathstr}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler taken in onCreate before the activity itself is torn down.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

}
