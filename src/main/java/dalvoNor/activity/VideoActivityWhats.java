/*
 * Plays one video file named by the "video" intent extra, and lets the user share or delete it.
 * onCreate reads the extras, wires the player, buttons and ads, and works out a visible save
 * folder and a hidden temp folder. Sharing copies the file into the temp folder through
 * copyFileOrDirectory and copyFile, which record destination paths in ShareVideoArraylist while
 * shareboolean is set, then shares the first recorded path through a FileProvider URI. Deleting
 * removes the media-store entry and the file, then posts a sticky event. onResume clears
 * shareboolean, and onDestroy removes the temp folder and empties the list.
 */
package dalvoNor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import gallery.FileViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.helper.CleanerUtils;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.FullscreenVideoLayout;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.SimpleEvent;

public class VideoActivityWhats extends AppCompatActivity {

    private LinearLayout share_video, delete_video;
    /**
     * path is assigned only by deleteImage; onCreate declares its own local path, which shadows
     * this field.
     */
    private java.io.File srcfile, disfile, path;
    /**
     * getpathstr is scratch space written by savedpath and savedpathTemp and read by the two scan
     * helpers; copypath holds the visible folder and copypathtemp the hidden one that share copies
     * go into.
     */
    private String getpathstr, copypath, copypathtemp;
    /**
     * Holds the folder most recently built by savedpath or savedpathTemp; onCreate's local file
     * shadows it.
     */
    private java.io.File file;
    private Uri myUri;
    private android.widget.ImageView imageViewBack;
    private android.widget.TextView textViewFileName;
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    FullscreenVideoLayout videoLayout;
    /**
     * Chooses the button set in onCreate: true shows delete, false shows share and hides delete.
     */
    boolean boolean_videogallery = false;
    private SeekBar seekBar;
    private TextView textElapsed, textTotal;
    private ImageButton imgfullscreen;
    private LinearLayout bannerads;
    /**
     * Set by the share click and cleared in onResume; while true, copyFile records destination
     * paths and skips the "Saved Video" flags and toast.
     */
    private boolean shareboolean = false;
    /**
     * Paths collect here across every share in the activity's lifetime and are cleared only in
     * onDestroy, so index 0 stays the first recorded copy.
     */
    private ArrayList<String> ShareVideoArraylist;
    private TextView date;
    private String timedate;
    private RelativeLayout videoControlsView;
    private FullscreenVideoLayout fullscreenVideoLayout;
    private RelativeLayout imgplay;
    private MediaPreferences mediaPreferences;
    private AHandler aHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();


        // The same extra is also read as a plain file path further down, and myUri.getPath() is
        // used for copying and deleting, so the extra is handled as a filesystem path.
        myUri = Uri.parse(intent.getStringExtra("video"));
        boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
        ShareVideoArraylist = new ArrayList<String>();
        // When the extra is absent, timedate becomes the string "0".
        timedate = String.valueOf(intent.getLongExtra("timedate", 0L));

        // finish() only schedules the close, so the rest of onCreate still runs after this branch.
        if (String.valueOf(myUri).equalsIgnoreCase("0")) {
            finish();
        }

        setContentView(R.layout.videofragment_whatscleaner);
        Toolbar toolbar = findViewById(R.id.toolbar_main_video);
        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        date = findViewById(R.id.date);

        imageViewBack = findViewById(R.id.back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AHandler.getInstance().showFullAds(VideoActivityWhats.this, false);

        final String path = intent.getStringExtra("video");


        final File file = new java.io.File(path);

        textViewFileName = findViewById(R.id.fileName);
        textViewFileName.setText("Preview");

        videoLayout = findViewById(R.id.videoview);
        fullscreenVideoLayout = new FullscreenVideoLayout(this);
        seekBar = findViewById(R.id.vcv_seekbar);
        bannerads = findViewById(R.id.video_banner_ads);
        imgfullscreen = findViewById(R.id.vcv_img_fullscreen);
        imgplay = findViewById(R.id.vcv_img_play);
        textTotal = findViewById(R.id.vcv_txt_total);
        textElapsed = findViewById(R.id.vcv_txt_elapsed);

        share_video = findViewById(R.id.share_video);
        delete_video = findViewById(R.id.delete_video);
        mediaPreferences = new MediaPreferences(this);
        aHandler = AHandler.getInstance();
        bannerads.addView(AppUtils.getBanner(this));
        videoLayout.setActivity(this);
        // Both helpers overwrite the shared getpathstr and file fields; the temp call runs second,
        // so those fields end up holding the hidden folder.
        copypath = savedpath();
        copypathtemp = savedpathTemp();

        if (boolean_videogallery) {
            delete_video.setVisibility(View.VISIBLE);
        } else {
            share_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.GONE);
        }

        // setVideoURI is declared to throw IOException; autoplay is turned off so playback waits
        // for the user.
        try {
            videoLayout.setVideoURI(myUri);
            videoLayout.setShouldAutoplay(false);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // When playback ends, a prompt appears: cancel closes the screen, the video choice
        // restarts playback, and any other status leaves the player stopped.
        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                System.out.println("on completion done");
                new ShowPromptAds(VideoActivityWhats.this, "from_video", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int status) {

                        if (status == AppUtils.CLICK_CANCEL) {
                            finish();
                        }

                        if (status == AppUtils.CLICK_VIDEO) {
                            videoLayout.start();
                        }

                    }
                }).show();


            }
        });


        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag must be set before the copy, so that copyFile records the path rather
                // than marking a save.
                shareboolean = true;
                videoLayout.pause();

                if (myUri != null && copypathtemp != null) {

                    // over is true, so an existing copy is overwritten with no toast; for
                    // /x/clip.mp4 the copy goes to copypathtemp/clip.mp4.
                    copyFileOrDirectory(myUri.getPath(), copypathtemp, true);

                    // The list is created in onCreate, so this check passes; get(0) returns the
                    // earliest recorded copy, not necessarily the one just made.
                    if (ShareVideoArraylist != null) {
                        Log.d("VideoActivity", "Hello onClick  " + ShareVideoArraylist.size());
                        FileViewActivity.shareImage(VideoActivityWhats.this, FileProvider.getUriForFile(VideoActivityWhats.this, getPackageName() + ".provider", new File(ShareVideoArraylist.get(0))));
                    }

                }

            }
        });

        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my uri is here delete " + myUri);
                videoLayout.pause();

                // Only a CLICK_DELETE status deletes; the downloaded flag is then reset so the
                // preferences no longer report this video as saved.
                new ShowPromptAds(VideoActivityWhats.this, "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int status) {

                        if (status == AppUtils.CLICK_DELETE) {
                            deleteImage();
                            mediaPreferences.setdownloadedboolean(false);
                        }

                    }
                }).show();


            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Mirrors srcDir into dstDir/<name of src>: a directory recurses over its children with dst as
     * their new parent, and a plain file goes to copyFile. Any exception is printed and swallowed,
     * so callers cannot tell whether the copy succeeded.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir, boolean over) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1, over);
                    System.out.println("my video dir if " + src1 + " " + dst1);
                }

            } else {
                copyFile(src, dst, over);
                System.out.println("my video dir else " + src.getPath() + " " + dst.getPath());
            }
        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
        }

    }


    /**
     * Creates missing parent folders, records the path while sharing, and creates destFile if it
     * is new. A new file that is not part of a share sets the downloaded and dummy flags and
     * toasts; an existing file toasts only when over is false. The full contents are then copied
     * with transferFrom, from position 0 for source.size() bytes. Opening a FileOutputStream
     * truncates an existing destFile, so its contents are replaced. IOExceptions reach the caller.
     */
    public void copyFile(File sourceFile, File destFile, boolean over) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        System.out.println("MY LOG CHECK 01");
        if (shareboolean) {
            ShareVideoArraylist.add(destFile.getPath());
        }

        // When sharing into a new file, the path is added here a second time, so one copy appears
        // twice in the list.
        if (!destFile.exists()) {
            destFile.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + destFile.getPath());
            if (shareboolean) {
                ShareVideoArraylist.add(destFile.getPath());
            } else {

                mediaPreferences.setdownloadedboolean(true);
                mediaPreferences.setDummyDownload(true);
                Toast.makeText(this, "Saved Video", Toast.LENGTH_LONG).show();
            }

        } else {
            System.out.println("MY LOG CHECK override");
            if (!over) {
                Toast.makeText(this, "This video is already saved ", Toast.LENGTH_LONG).show();
            }

        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            System.out.println("MY LOG CHECK 03");
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());

        } finally {
            // Each channel is closed in finally, so both streams are released even if the transfer
            // throws.
            if (source != null) {
                source.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (destination != null) {
                System.out.println("MY LOG CHECK 05");
                destination.close();
            }
        }
    }

    /**
     * Builds <external storage>/WhatsWebScan_MicroApp/<subfolder> and returns its absolute path.
     * Only the base folder is created here, not the subfolder; it is left to later copies, whose
     * copyFile calls mkdirs on the parent.
     */
    private String savedpath() {
        java.io.File mediaStorage = new java.io.File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        if (mediaStorage.exists()) {
            file = new java.io.File(mediaStorage, "WhatsApp story Microapps/");
            getpathstr = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            // scanSavedPath reads getpathstr, so it must be assigned before this call.
            scanSavedPath();

        } else {
            mediaStorage.mkdir();
            file = new java.io.File(mediaStorage, "WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            System.out.println("my file saved path " + getpathstr);
            scanSavedPath();

        }
        return getpathstr;
    }

    private void scanSavedPath() {
        // Asks the media scanner to scan getpathstr as video/mp4. When the scan finishes, the
        // callback rebroadcasts the resulting uri as ACTION_MEDIA_SCANNER_SCAN_FILE.
        MediaScannerConnection.scanFile(this, new String[]{getpathstr}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
        });
    }

    /**
     * Writes a copy of file into dir under the same name through transferTo. The source is not
     * removed.
     */
    private void moveFile(File file, File dir) throws IOException {
        File newFile = new File(dir, file.getName());
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            outputChannel = new FileOutputStream(newFile).getChannel();
            inputChannel = new FileInputStream(file).getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
        } finally {
            // inputChannel may already be closed by the try block; closing a FileChannel a second
            // time has no effect.
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }

    }

    /**
     * Never throws: a missing source is only logged, and the FileInputStream then fails with
     * FileNotFoundException, which is printed. Because destFile is created first, an empty
     * destination can remain after such a failure.
     */
    public void copyfile(File sourceFile, File destFile) {
        if (!sourceFile.exists()) {
            System.out.println("Source File Not Found!");
        }
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();

                System.out.println("Destination file doesn't exist. Creating one!");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {

            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // getChannel does not return null, so this condition holds whenever both streams
            // opened.
            if (destination != null && source != null) {

                destination.transferFrom(source, 0, source.size());

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (destination != null) {
                try {
                    destination.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendMessage(Boolean textValueCurr) {
        // Receivers in this app registered for "custom-event-name" get the Boolean under the
        // "message" key; LocalBroadcastManager keeps it inside the process.
        Intent intent = new Intent("custom-event-name");
        // add data
        intent.putExtra("message", textValueCurr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        System.out.println("12345 send the message ");
    }

    /**
     * Writes the text form of myuruu to a path under the external storage root. That output path
     * is built from the same string as the folder created just before it.
     */
    private void getpath(Uri myuruu) throws IOException {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        File mediaStorage = new File(root + "WhatsApp story MicroApps" + File.separator);
        if (!mediaStorage.exists()) {
            mediaStorage.mkdir();
        }

        File newtImg = new File(root + "WhatsApp story MicroApps" + File.separator);
        newtImg.createNewFile();
        OutputStream fouto = new FileOutputStream(newtImg);
        fouto.write(myuruu.toString().getBytes());
        fouto.close();
    }

    private void deleteImage() {
        // The media-store entry is removed first, and the file on disk is deleted after that.
        path = new File(myUri.getPath());
        boolean removedFromStore = Utility.deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));
        // path was just assigned, so this block always runs; a file that is still there after
        // the delete is not reported deleted.
        if (path != null) {
            System.out.println("delete here on fun " + removedFromStore);
            // If delete() reports false but the file is already gone, execution continues as if
            // the delete succeeded.
            if (!path.delete() && path.exists()) return;
            // A sticky post keeps this event in EventBus, so subscribers that register later still
            // receive MEDIA_DELETED.
            EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.MEDIA_DELETED));

            Toast.makeText(VideoActivityWhats.this, getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("on restart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("on pause");

    }

    @Override
    protected void onDestroy() {

        // The ad handler is torn down before super.onDestroy(); the temp folder holding every
        // share copy is then removed, and the path list is emptied.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
        if (copypathtemp != null) {
            deleteRecursively(new File(copypathtemp));
            Log.d("VideoActivity", "Hello onDestroy copy path " + ShareVideoArraylist.size());
        }
        ShareVideoArraylist.clear();
        Log.d("VideoActivity", "Hello onDestroy  " + ShareVideoArraylist.size());


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from the share chooser ends share mode; the next share click sets the flag
        // again before copying.
        shareboolean = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + myUri);
    }

    // Hidden folder holding the copies made for sharing; removed in onDestroy
    private String savedpathTemp() {
        // Same layout as savedpath, but the subfolder name starts with a dot, and both branches
        // use the same spelling.
        java.io.File mediaStorage = new java.io.File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        if (mediaStorage.exists()) {
            file = new java.io.File(mediaStorage, ".WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanTempPath();

        } else {
            mediaStorage.mkdir();
            file = new java.io.File(mediaStorage, ".WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            System.out.println("my file saved path " + getpathstr);
            scanTempPath();

        }
        return getpathstr;
    }

    private void scanTempPath() {
        // Identical to scanSavedPath; it scans whatever getpathstr holds when it is called from
        // savedpathTemp.
        MediaScannerConnection.scanFile(this, new String[]{getpathstr}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
        });
    }

    /**
     * Deletes depth-first and returns false for a null or missing file. Results are combined with
     * &=, so one failure makes the result false while its siblings are still tried. For example, a
     * folder holding a.mp4 (deleted) and b.mp4 (locked) yields false, and the folder itself stays
     * because it is not empty. A directory is deleted only after its children.
     */
    private boolean deleteRecursively(java.io.File file) {
        System.out.println("");
        boolean b = true;
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            java.io.File files[] = file.listFiles(); // declare local variable
            for (java.io.File f : files) {              // start for loop
                b &= deleteRecursively(f);
            }   // end for
            b &= file.delete();
        } else if (file.isFile()) {
            b = file.delete();
        }
        return b;
    }
}
