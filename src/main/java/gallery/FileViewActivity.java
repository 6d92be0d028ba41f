/*
 * Shows one picture full screen with a round preview, and offers actions on it: opening it in a
 * viewer, sharing it, setting it as wallpaper and handing it to the com.whatsapp package as an
 * attached image. onCreate picks the source from a stored preference flag. It is either a URI
 * string in the "picuri" extra, held in myUri, or a file path in "bucketName", which Picasso loads
 * and a media scan registers; the scan's callback fills galleryUri later. The button handlers read
 * those two fields and prefer myUri, so in path mode the open and profile-picture actions do
 * nothing until the scan has answered. A folder under the public Pictures directory is created on
 * start and emptied in onDestroy.
 */
package gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import whatsappstatus.AppUtils;

public class FileViewActivity extends AppCompatActivity {
    public static final int GALLERY_REQUEST_CODE = 0xab;
    private AHandler aHandler;
    private CircleImageView single_dp_image;
    /**
     * Set only when the preference flag was on at creation; every action that accepts either URI
     * checks this one first.
     */
    private Uri myUri;
    /**
     * Holds the last image decoded by setWhatsAppDp and survives between calls, so a later failed
     * decode leaves the earlier picture in place for that method's null check.
     */
    private Bitmap bitmap;
    /**
     * Written from the media scanner's callback thread and read by click handlers on the UI
     * thread; it stays null until the scan reports a URI.
     */
    private Uri galleryUri;
    private CircleImageView set_dp_preview;
    private ImageView viewongallery;
    private RelativeLayout rel_watsapp_dp;
    private ImageView wallpaper, share;
    /**
     * One animation object is shared by four buttons, and each click replaces its listener, so
     * when two clicks overlap only the last clicked button's action runs at the end.
     */
    private Animation animation;
    private String tempuristr;
    /**
     * String form of the content URI that saveImage resolves for the file it wrote.
     */
    String bitmapPath;
    /**
     * Folder under the public Pictures directory; saveImage writes into it, and onDestroy deletes
     * the files directly inside it.
     */
    File myDir;
    private LinearLayout adsbanner;
    private AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singletap_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The result of mkdirs is not checked, so a folder that could not be created only shows up
        // later when a write into it fails.
        myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NoCrop For WhatsAppCamera");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        single_dp_image = findViewById(R.id.single_dp_image);
        wallpaper = findViewById(R.id.wallpaper);
        share = findViewById(R.id.share_single);
        rel_watsapp_dp = findViewById(R.id.rel_watsapp);
        set_dp_preview = findViewById(R.id.set_dp);
        viewongallery = findViewById(R.id.viewongallery);
        adsbanner=findViewById(R.id.adsbanner);

        appPreference = new AppPreference(this);
        aHandler = AHandler.getInstance();
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        adsbanner.addView(AppUtils.getBanner(this));

        final Intent intent = getIntent();
        final String mBucketName = intent.getStringExtra("bucketName");

        System.out.println("0529 checking folder name..11" + appPreference.getActivityBoolean());

        try {
            // The flag decides the source for this whole screen.
            if (appPreference.getActivityBoolean() == true) {
                // With no "picuri" extra, Uri.parse gets null and throws, the catch below absorbs
                // it, and the views keep whatever the layout gave them.
                myUri = Uri.parse(intent.getStringExtra("picuri"));
                System.out.println("0529 checking folder name.." + "222" + myUri);
                single_dp_image.setImageURI(myUri);
                set_dp_preview.setImageURI(myUri);
                // Resetting the flag here means the next opening takes the path branch unless the
                // caller sets the flag again first.
                appPreference.setActivityBoolean(false);
            } else {
                // The scan callback arrives later on another thread. Until it does, or when the
                // scan fails, galleryUri stays null, and the actions that fall back to it wait.
                MediaScannerConnection.scanFile(this, new String[]{new File(mBucketName).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        galleryUri = uri;

                        System.out.println("0529 checking folder name..." + "333" + mBucketName + "  " + galleryUri);
                        try {
                            if (galleryUri != null) MediaStore.Images.Media.getBitmap(getContentResolver(), galleryUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println("0529 checking folder name..." + "44" + myUri + " " + uri);
                    }
                });


                System.out.println("0529 checking folder name.." + "55" + myUri + " " + mBucketName);


                if (mBucketName != null) {
                    // Picasso loads in the background, so single_dp_image may still have no
                    // drawable for a moment after onCreate; setWallpaper checks for that case.
                    Picasso.get().load(new File(mBucketName)).into(single_dp_image);
                    Picasso.get().load(new File(mBucketName)).into(set_dp_preview);

                }


            }
        } catch (Exception e) {

        }
        // Listeners are attached after the try block, so they exist even when loading the picture
        // failed.
        single_dp_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myUri is only set on the picuri branch. In the path branch the URI from the
                // media scan is used instead, once the scan has given one.
                if (myUri != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                } else if (galleryUri != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, galleryUri));
                }
            }
        });
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                // Setting the listener right after startAnimation still catches the end, because
                // both calls run in the same UI-thread pass before the first animation frame.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dialog opens only after the button animation has finished.
                        setWallpaper();

                                }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });


            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing prefers myUri; the fallback below turns the bucketName path into a
                // content URI.
                v.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (myUri != null) {
                            shareImage(FileViewActivity.this, myUri);
                        } else {

                            // Falls back to a content URI for the bucketName file.
                            Uri uri = FileProvider.getUriForFile(FileViewActivity.this, getPackageName() + ".provider", new File(mBucketName));
                            shareImage(FileViewActivity.this, uri);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        rel_watsapp_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both checks run independently. With both URIs set, setWhatsAppDp is
                        // called twice, galleryUri first.
                        if (galleryUri != null) {
                            setWhatsAppDp(galleryUri);
                        }
                        if (myUri != null) {
                            setWhatsAppDp(myUri);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        viewongallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Same order as the tap on the large image: myUri first, then the scanned
                        // URI, and nothing when both are null.
                        if (myUri != null) {
                            System.out.println("my uri open 1 " + myUri);
                            startActivity(new Intent(Intent.ACTION_VIEW, myUri));
                        } else if (galleryUri != null) {
                            System.out.println("my uri open 2 " + galleryUri);
                            startActivity(new Intent(Intent.ACTION_VIEW, galleryUri));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

    }

    /**
     * Asks for confirmation, then uses the bitmap currently shown in single_dp_image rather than
     * re-reading the source, so the wallpaper is the image exactly as it was decoded for display.
     */
    private void setWallpaper() {
        System.out.println("MainActivityLauncher.wallpaper.......00");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.set_wallpaper));
        builder.setMessage(getResources().getString(R.string.edit_wallpaper_msg))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("delay set wallepaper 05");

                                // The cast requires the preview to hold a BitmapDrawable, so the
                                // wallpaper can only be set once an image has finished loading
                                // into single_dp_image; until then the confirm does nothing.
                                if (single_dp_image.getDrawable() == null) return;
                                final Bitmap bitmapImg = ((BitmapDrawable) single_dp_image.getDrawable()).getBitmap();


                                final WallpaperManager wallManager = WallpaperManager
                                        .getInstance(getApplicationContext());

                                // setBitmap runs on a worker thread; the bitmap and manager are
                                // taken as finals on the UI thread before it starts.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            System.out.println("delay set wallepaper 01");

                                            System.out.println("delay set wallepaper 02");
                                            wallManager.setBitmap(bitmapImg);
                                            System.out
                                                    .println("delay set wallepaper 03");
                                        } catch (IOException e) {
                                            System.out
                                                    .println("MainActivityLauncher.wallpaper.......0"
                                                            + e.getMessage());
                                        }
                                        // This runs after the try/catch, so the dialog closes and
                                        // the toast appears even when setBitmap threw an
                                        // IOException.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // dialog is the one passed to the positive button's
                                                // onClick, captured by the nested runnables.
                                                dialog.cancel();
                                                System.out
                                                        .println("delay set wallepaper 04");

                                                System.out
                                                        .println("delay set wallepaper 05");
                                                System.out
                                                        .println("delay set wallepaper 06");
                                                Toast.makeText(
                                                        FileViewActivity.this,
                                                        getResources()
                                                                .getString(
                                                                        R.string.set_wallpaper),
                                                        Toast.LENGTH_SHORT).show();
                                                System.out
                                                        .println("delay set wallepaper 07");

                                                System.out
                                                        .println("delay set wallepaper 08");
                                            }
                                        });
                                    }
                                }).start();

                            }

                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        builder.setCancelable(true);
        builder.create();
        builder.show();

    }


    /**
     * Static so that callers outside this activity can reuse it with their own activity and URI.
     */
    public static void shareImage(Activity activity, Uri myUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool " + activity.getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        // Lets the chosen app read a content URI, such as one from FileProvider, without holding
        // storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));

    }


    /**
     * Decodes newuri only to confirm an image is there, then sends the URI itself, not the bitmap,
     * in an ACTION_ATTACH_DATA intent to the com.whatsapp package.
     */
    private void setWhatsAppDp(Uri newuri) {


        if (newuri != null) {
            try {
                // Any decoding exception is swallowed, and bitmap keeps its previous value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), newuri);

            } catch (Exception e) {
            }

        }
        if (bitmap != null) {
            PackageManager packageManager = getPackageManager();

            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // jumps to the install toast and sends no intent.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                // The intent carries the decoded picture and is limited to the com.whatsapp package.
                Intent share = new Intent(Intent.ACTION_ATTACH_DATA);
                share.setDataAndType(newuri, "image/jpg");
                share.setPackage("com.whatsapp");
                share.putExtra("mimeType", "image/jpg");
                startActivity(share);

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(FileViewActivity.this, "Please install whatsapp app", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes the bitmap as a JPEG into myDir and returns a MediaStore content URI for that file.
     */
    private Uri saveImage(Bitmap finalBitmap) {

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The name is fixed, giving "Photo0.jpg", so each save replaces the previous file instead
        // of adding another.
        String fname = "Photo" + 0 + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 of 100. An exception while writing is only printed, and the URI lookup
            // below still runs.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getImageContentUri returns null, the concatenation yields the text "null", so
        // Uri.parse returns a non-null Uri holding that text instead of null.
        bitmapPath = getImageContentUri(this, file) + "";
        System.out.println("ExternalStorage saveImage" + bitmapPath);
        Uri uri = Uri.parse(bitmapPath);


        return uri;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path. If there is none
     * and the file exists, it inserts a row; if the file is missing too, it returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // insert returns the new row's URI; the resolver may also return null, and that
                // value passes straight to the caller.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad handler is released before super.onDestroy.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
        try {
            if (myDir.isDirectory()) {
                // list returns null if the folder cannot be read; the loop then throws, and the
                // empty catch ends the cleanup silently.
                String[] children = myDir.list();
                for (int i = 0; i < children.length; i++) {
                    // Deletes each entry directly in myDir without recursing, so a subfolder that
                    // still holds files is left in place.
                    new File(myDir, children[i]).delete();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is only logged; calling super keeps the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("key event file ");
        }
        return super.onKeyDown(keyCode, event);
    }
}
