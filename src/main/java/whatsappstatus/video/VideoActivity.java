/*
 * Plays one local video picked on an earlier screen and offers share, set-as-status, save and
 * delete actions on it, each run only after an ad prompt returns the matching click position.
 * onCreate reads the path, timestamp and flags from the launch intent, picks which action buttons
 * show, and resolves the folders under external storage that the copy helpers write into. Sharing
 * copies the video into a dot-prefixed temporary folder, records each copy's path in
 * sharedVideoPaths while the sharing flag is set, and sends a FileProvider URI for the first
 * recorded path. onDestroy deletes that folder. Between onStart and onStop, sticky EventBus events
 * report play and pause and switch the overlay and thumbnail that onResume set up.
 */
package whatsappstatus.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;
import com.squareup.picasso.Picasso;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.activity.FullscreenVideoLayout;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.pojo.MessageEvent;

public class VideoActivity extends BaseActivity {
    /**
     * Overlay shown over a stopped video. onResume makes a tap hide it and the thumbnail and start
     * playback, and onEvent shows or hides it on pause and play events.
     */
    ImageView play_rendom;

    ImageView pri_back;
    /**
     * The player from the layout. Every playback call in this class, such as setVideoURI, start,
     * pause and isPlaying, goes through this instance.
     */
    FullscreenVideoLayout videoLayout;

    /**
     * The share and set-status handlers set this before copying, and onResume resets it. While it
     * is true, copyFile records destination paths in sharedVideoPaths and skips the saved-state
     * preferences and the Saved toast.
     */
    private boolean sharing = false;
    private VideoRequestHandler videoRequestHandler;
    private Picasso picassoInstance;
    /**
     * Parsed from the path extra. Its getPath() is the source file for every copy and for
     * deletion, so the extra must name a local file.
     */
    private Uri myUri;
    private RelativeLayout imgplay;
    private TextView textTotal;
    private ImageView video_thumb;
    /**
     * True when the screen is opened from saved media. It hides save and set-status, shows delete
     * and the back button, and replaces the date with Preview.
     */
    boolean comingFromMedia;
    private ImageButton imgfullscreen;
    private TextView textElapsed;
    private SeekBar seekBar;
    private TextView date;
    private FullscreenVideoLayout fullscreenVideoLayout;

    private LinearLayout share_video;
    private LinearLayout set_videostory;
    private LinearLayout save_video;
    private LinearLayout delete_video;
    private File path;
    private String timedate;

    private static final String KEY_PATH = "video";
    private static final String KEY_TIME_DATE = "timedate";
    private static final String KEY_COMING_FROM_MEDIA = "boolean_videogallery";
    /**
     * format is given a Double. DateFormat accepts any Number and uses its long value as epoch
     * milliseconds, so any fractional part is dropped.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private MediaPreferences mediaPreferences;
    private String copypath;
    private String copypathtemp;
    /**
     * Scratch values. Each savedpath method overwrites them just before it calls a scan method,
     * and the scan method reads getpathstr at that moment, so each scan covers the folder of the
     * method that ran last.
     */
    private String getpathstr;
    private File file;
    private File srcfile;
    private File disfile;
    private String dis_path_media;
    /**
     * Optional extra. A null value and a single space are handled the same way in onCreate.
     */
    private String isFrom;
    private RelativeLayout videoControlsView;
    private LinearLayout bannerads;
    private boolean video_bool;

    /**
     * Destination paths of copies made while sharing. The share handlers read only entry 0. Each
     * sharing copy appends, and the list is cleared only in onDestroy after the temporary folder
     * is deleted.
     */
    private ArrayList<String> sharedVideoPaths;

    /**
     * comingFromMedia is stored under the "boolean_videogallery" key, which the adapters also set.
     * The "video_bool" and "isFrom" extras are not set here, so they read as false and null when
     * the activity is started this way.
     */
    public static void start(Activity activity, String path, String timeDate, boolean comingFromMedia) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TIME_DATE, timeDate);
        intent.putExtra(KEY_COMING_FROM_MEDIA, comingFromMedia);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each activity builds its own Picasso instance so that it can handle video thumbnails in
        // onResume, and shuts it down in onDestroy.
        videoRequestHandler = new VideoRequestHandler();
        picassoInstance = new Picasso.Builder(getApplicationContext())
                .addRequestHandler(videoRequestHandler)
                .build();

        Intent launchIntent = getIntent();

        // The path extra is required, because every later step reads myUri.
        myUri = Uri.parse(launchIntent.getStringExtra(KEY_PATH));
        comingFromMedia = launchIntent.getBooleanExtra(KEY_COMING_FROM_MEDIA, false);
        video_bool = launchIntent.getBooleanExtra("video_bool", false);
        isFrom = launchIntent.getStringExtra("isFrom");

        System.out.println("my boolean_videogallery " + comingFromMedia + " " + isFrom);

        sharedVideoPaths = new ArrayList<>();
        timedate = launchIntent.getStringExtra(KEY_TIME_DATE);
        System.out.println("VideoActivity.onCreate " + myUri + " " + timedate);

        // A path of 0 calls finish(), which only schedules the close, so the setup below still
        // runs.
        if (String.valueOf(myUri).equalsIgnoreCase("0"))
            finish();

        setContentView(R.layout.videofragment_whatsapp);

        pri_back = findViewById(R.id.back_btn);

        Toolbar toolbar = findViewById(R.id.toolbar_main_video);
        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        date = findViewById(R.id.date);

        videoLayout = findViewById(R.id.videoview);
        fullscreenVideoLayout = new FullscreenVideoLayout(this);

        seekBar = findViewById(R.id.vcv_seekbar);
        video_thumb = findViewById(R.id.video_thumb);
        bannerads = findViewById(R.id.video_banner_ads);
        play_rendom = findViewById(R.id.play_rendom);

        imgfullscreen = findViewById(R.id.vcv_img_fullscreen);
        imgplay = findViewById(R.id.vcv_img_play);
        textTotal = findViewById(R.id.vcv_txt_total);
        textElapsed = findViewById(R.id.vcv_txt_elapsed);

        share_video = findViewById(R.id.share_video);
        set_videostory = findViewById(R.id.set_status_video);
        save_video = findViewById(R.id.saved_video);
        delete_video = findViewById(R.id.delete_video);
        mediaPreferences = new MediaPreferences(VideoActivity.this);


        AHandler.getInstance().showFullAds(VideoActivity.this, false);
        bannerads.addView(AppUtils.getBanner(VideoActivity.this));
        videoLayout.setActivity(this);

        // Resolves the three target folders. Each call creates the base folder when it is missing
        // and starts a media scan. copypath and dis_path_media come out as the same visible
        // folder, and copypathtemp as a dot-prefixed sibling folder.
        copypath = savedpath();
        dis_path_media = savedpathMedia();
        copypathtemp = savedpathTemp();

        // Null or a single space shows save and hides delete, the value WAgallery shows delete
        // instead of save, and any other value leaves both buttons as laid out.
        if (isFrom != null && !isFrom.equalsIgnoreCase(" ")) {
            if (isFrom.equalsIgnoreCase("WAgallery")) {
                save_video.setVisibility(View.GONE);
                delete_video.setVisibility(View.VISIBLE);
            }
        } else {
            save_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.GONE);
        }

        // Both branches set save, delete, set-status, share and back, so this block decides what
        // finally shows for save and delete.
        if (comingFromMedia) {
            save_video.setVisibility(View.GONE);
            delete_video.setVisibility(View.VISIBLE);
            set_videostory.setVisibility(View.GONE);
            share_video.setVisibility(View.VISIBLE);
            pri_back.setVisibility(View.VISIBLE);
        } else {
            save_video.setVisibility(View.VISIBLE);
            share_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.GONE);
            set_videostory.setVisibility(View.VISIBLE);
            pri_back.setVisibility(View.GONE);
        }

        // With autoplay off, playback waits for a start() call, such as the overlay tap in
        // onResume. If setting the source fails, the error is only printed and the screen stays
        // open.
        try {
            videoLayout.setVideoURI(myUri);
            videoLayout.setShouldAutoplay(false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        pri_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // When playback ends, an ad prompt offers two choices: CLICK_CANCEL closes the screen and
        // CLICK_VIDEO starts the same video again. Any other position does nothing.
        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                System.out.println("on completion done");
                new ShowPromptAds(VideoActivity.this, "from_video", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int position) {
                        if (position == AppUtils.CLICK_CANCEL) {
                            finish();
                        }
                        if (position == AppUtils.CLICK_VIDEO) {
                            videoLayout.start();
                        }
                    }
                }).show();
            }
        });

        // Pauses playback and copies the video into the temporary folder with sharing set, so
        // copyFile records the destination. It then passes a FileProvider URI for entry 0 to
        // FileViewActivity.shareImage. The authority is the package name plus .provider, and the
        // provider must cover that folder or getUriForFile throws. The copy runs on the UI thread
        // before the share starts.
        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharing = true;
                videoLayout.pause();
                if (myUri != null && copypathtemp != null) {
                    copyFileOrDirectory(myUri.getPath(), copypathtemp, true);
                    if (sharedVideoPaths != null) {
                        Log.d("VideoActivity", "Hello onClick  " + sharedVideoPaths.size());
                        FileViewActivity.shareImage(VideoActivity.this, FileProvider.getUriForFile(VideoActivity.this, getPackageName() + ".provider", new File(sharedVideoPaths.get(0))));
                    }
                }
            }
        });

        // Both branches wait 500 ms on a new Handler before showing the save prompt, and copy only
        // on CLICK_SAVED, with forShare false. The saved-media branch first broadcasts a local
        // message and copies into copypath. The other branch copies into dis_path_media, which is
        // the same folder.
        save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((myUri != null && copypath != null) && comingFromMedia) {
                    sendMessage(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            new ShowPromptAds(VideoActivity.this, "from_saved", new AdsPromptCallBack() {
                                @Override
                                public void onAdsPromptClick(int position) {
                                    if (position == AppUtils.CLICK_SAVED)
                                        copyFileOrDirectory(myUri.getPath(), copypath, false);
                                }
                            }).show();
                        }
                    }, 500);
                } else {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (dis_path_media != null) {
                                new ShowPromptAds(VideoActivity.this, "from_saved", new AdsPromptCallBack() {
                                    @Override
                                    public void onAdsPromptClick(int position) {
                                        if (position == AppUtils.CLICK_SAVED)
                                            copyFileOrDirectory(myUri.getPath(), dis_path_media, false);
                                    }
                                }).show();
                            }
                        }
                    }, 500);

                }

            }
        });


        // timedate is parsed as a number of epoch milliseconds for DATEFORMAT. Text that is not
        // numeric makes parseDouble throw NumberFormatException. From saved media the value is
        // parsed but the label shows Preview at size 18 instead.
        if (timedate != null) {
            double dateAndTime = Double.parseDouble(timedate);
            if (comingFromMedia == false) {
                date.setText(DATEFORMAT.format(dateAndTime));
            } else {
                date.setText("Preview");
                date.setTextSize(18);

            }
        }

        // Pauses playback, then on the status click position copies into the temporary folder as
        // share does. It then sends ACTION_SEND limited to the package named below, with the
        // copy's FileProvider URI as the stream.
        set_videostory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoLayout.pause();
                new ShowPromptAds(VideoActivity.this, "from_setwhatsapp", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int position) {

                        if (position == AppUtils.CLICK_WHATSAPPSTATUS) {
                            sharing = true;
                            copyFileOrDirectory(myUri.getPath(), copypathtemp, true);
                            if (sharedVideoPaths != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setPackage("com.whatsapp");
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoActivity.this, getPackageName() + ".provider", new File(sharedVideoPaths.get(0))));
                                // The second setType replaces the first, so the intent is sent
                                // with type video/mp4.
                                intent.setType("video/mp4");
                                // The read grant lets the receiving app open the content URI. If
                                // no activity handles the intent, the toast asks the user to
                                // install the app.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(VideoActivity.this, "Please install whatsapp app", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }).show();

            }
        });


        // On CLICK_DELETE, removes the file and clears the downloaded flag. deleteImage also
        // closes the screen.
        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("my uri is here delete " + myUri);
                videoLayout.pause();
                new ShowPromptAds(VideoActivity.this, "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int position) {

                        if (position == AppUtils.CLICK_DELETE) {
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
     * Copies srcDir into dstDir under its own name. For example, /a/v.mp4 into /b gives /b/v.mp4.
     * A directory recurses, with each child copied into dstDir/srcName, so the tree is mirrored.
     * Every exception is caught and printed, so callers get no failure signal.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir, boolean forShare) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                String[] files = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1, forShare);
                    System.out.println("my video dir if " + src1 + " " + dst1);
                }
            } else {
                copyFile(src, dst, forShare);
                System.out.println("my video dir else " + src.getPath() + " " + dst.getPath());
            }
        } catch (Exception copyError) {
            System.out.println("qsdafqhakj " + copyError);
            copyError.printStackTrace();
        }
    }

    /**
     * Ensures the parent folder exists, records or reports the target, then copies the source
     * bytes into it through channel transfer. The copy runs whether or not the target already
     * existed, so an existing file is overwritten.
     */
    public void copyFile(File srcfile, File disfile, boolean forShare) throws IOException {
        if (!disfile.getParentFile().exists())
            disfile.getParentFile().mkdirs();
        System.out.println("MY LOG CHECK 01");
        // Each sharing call appends here, and again below when the target is new.
        if (sharing) {
            sharedVideoPaths.add(disfile.getPath());
        }
        // A new target that is not for sharing sets the downloaded and dummy-download preferences
        // and shows Saved. An existing target shows the already-saved toast only for non-share
        // copies.
        if (!disfile.exists()) {
            disfile.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + disfile.getPath());
            if (sharing) {
                sharedVideoPaths.add(disfile.getPath());
            } else {
                mediaPreferences.setdownloadedboolean(true);
                mediaPreferences.setDummyDownload(true);
                Toast.makeText(VideoActivity.this, "Saved Video", Toast.LENGTH_LONG).show();
            }
        } else {
            System.out.println("MY LOG CHECK override");
            if (forShare == false)
                Toast.makeText(VideoActivity.this, "This video is already saved ", Toast.LENGTH_LONG).show();
        }


        FileChannel src = null;

        FileChannel dst = null;
        try {
            System.out.println("MY LOG CHECK 03");
            src = new FileInputStream(srcfile).getChannel();
            dst = new FileOutputStream(disfile).getChannel();
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null) {
                src.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (dst != null) {
                System.out.println("MY LOG CHECK 05");
                dst.close();
            }
        }
    }

    /**
     * Returns the absolute path of a subfolder of a base folder in external storage. It creates
     * the base folder when absent but not the subfolder, which copyFile creates with mkdirs on the
     * first copy. Both branches store the result in file and getpathstr and start a scan.
     */
    private String savedpath() {

        File filePicFolder = new File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        if (filePicFolder.exists()) {
            file = new File(filePicFolder, "WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            scanSavedFolder();
        } else {
            filePicFolder.mkdir();
            file = new File(filePicFolder, "WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            scanSavedFolder();
        }
        return getpathstr;
    }

    /**
     * Computes the same folder path as savedpath, with the same side effects on file, getpathstr
     * and the scan.
     */
    private String savedpathMedia() {

        File filePicFolder = new File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        if (filePicFolder.exists()) {
            file = new File(filePicFolder, "WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            scanSavedFolder();
        } else {
            filePicFolder.mkdir();
            file = new File(filePicFolder, "WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            scanSavedFolder();
        }
        return getpathstr;
    }


    /**
     * Scans the path held in getpathstr as video/mp4. When the scan reports back, it broadcasts
     * ACTION_MEDIA_SCANNER_SCAN_FILE with the returned URI, so getpathstr must be set before the
     * call.
     */
    private void scanSavedFolder() {
        MediaScannerConnection.scanFile(this, new String[]{getpathstr}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(uri);
                VideoActivity.this.sendBroadcast(scanFileIntent);
            }
        });
    }

    /**
     * Copies inputFile into outputPath under the same name and leaves the source in place. The
     * input channel can be closed twice, which is allowed because closing an already closed
     * FileChannel has no effect.
     */
    private void moveFile(File inputFile, File outputPath) throws IOException {
        File outputfile = new File(outputPath, inputFile.getName());
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            outputChannel = new FileOutputStream(outputfile).getChannel();
            inputChannel = new FileInputStream(inputFile).getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();

        }
    }

    /**
     * Copies srFile over desFile and creates desFile first when missing. A missing source is only
     * printed, and opening it then throws FileNotFoundException, which is caught. A newly created
     * destination is left empty in that case. No error reaches the caller.
     */
    public void copyfile(File srFile, File desFile) {
        if (srFile.exists() == false) {
            System.out.println("Source File Not Found!");
        }
        if (desFile.exists() == false) {
            try {
                desFile.createNewFile();
                System.out.println("Destination file doesn't exist. Creating one!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(srFile)
                    .getChannel();
            destination = new FileOutputStream(desFile)
                    .getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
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

    /**
     * Sends an in-process broadcast with action custom-event-name and a boolean extra named
     * message. Only receivers registered through LocalBroadcastManager in this process receive it.
     */
    private void sendMessage(Boolean checkboolean) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", checkboolean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        System.out.println("12345 send the message ");
    }

    /**
     * Builds a folder path under external storage root and creates the folder when absent. It then
     * opens that same path for output and writes the bytes of uri.toString(). Any IOException goes
     * to the caller.
     */
    private void getpath(Uri uri) throws IOException {
        String myfilepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        File myDir = new File(myfilepath + "WhatsApp story MicroApps" + File.separator);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        File file = new File(myfilepath + "WhatsApp story MicroApps" + File.separator);
        file.createNewFile();
        OutputStream os = new FileOutputStream(file);
        os.write(uri.toString().getBytes());
        os.close();
    }

    /**
     * Asks Utility to remove the MediaStore entry, then deletes the file itself. path is a new
     * File, so it is never null, and the refresh flag, toast and finish run whatever either delete
     * returns.
     */
    private void deleteImage() {
        path = new File(myUri.getPath());
        boolean mediaStoreDelete = Utility.deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));


        if (path != null) {
            System.out.println("delete here on fun " + mediaStoreDelete);
            path.delete();
            mediaPreferences.setWAVideoMediaRefesh(true);
            Toast.makeText(VideoActivity.this, getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();
            finish();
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

    /**
     * Shuts down this activity's own Picasso instance and deletes the temporary share folder with
     * every copy in it, then clears the recorded paths. copypathtemp is set in onCreate, so the
     * folder is removed for any screen that got past setup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        picassoInstance.shutdown();
        if (copypathtemp != null) {
            deleteRecursively(new File(copypathtemp));
            Log.d("VideoActivity", "Hello onDestroy copy path " + sharedVideoPaths.size());
        }
        sharedVideoPaths.clear();
        Log.d("VideoActivity", "Hello onDestroy  " + sharedVideoPaths.size());
    }

    /**
     * Resets sharing so that later copies count as saves. When the video is not playing, shows the
     * overlay and a thumbnail that Picasso loads through VideoRequestHandler. The request string
     * is SCHEME_VIDEO, a colon and the URI, for example SCHEME_VIDEO + ":" + "/x/v.mp4". A tap
     * hides both and starts playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharing = false;
        if (!videoLayout.isPlaying() && play_rendom != null) {
            play_rendom.setVisibility(View.VISIBLE);
            video_thumb.setVisibility(View.VISIBLE);
            picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + myUri).into(video_thumb);
            play_rendom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play_rendom.setVisibility(View.GONE);
                    video_thumb.setVisibility(View.GONE);
                    videoLayout.start();
                }
            });
        } else {
            video_thumb.setVisibility(View.GONE);
            play_rendom.setVisibility(View.GONE);
        }
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + myUri);
    }

    /**
     * Resolves the dot-prefixed sibling folder the same way savedpath resolves its folder, then
     * scans it through scanTempFolder. copyFile creates the folder on the first share, and
     * onDestroy deletes it.
     */
    private String savedpathTemp() {
        File filePicFolder = new File(Environment.getExternalStorageDirectory(), "/WhatsWebScan_MicroApp/");
        if (filePicFolder.exists()) {
            file = new File(filePicFolder, ".WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            scanTempFolder();
        } else {
            filePicFolder.mkdir();
            file = new File(filePicFolder, ".WhatsApp story MicroApps/");
            getpathstr = file.getAbsolutePath();
            System.out.println("my file saved path " + getpathstr);
            scanTempFolder();
        }
        return getpathstr;
    }

    /**
     * Same scan and broadcast as scanSavedFolder, on whatever getpathstr holds at call time.
     */
    private void scanTempFolder() {

        MediaScannerConnection.scanFile(this, new String[]{getpathstr}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(uri);
                VideoActivity.this.sendBroadcast(scanFileIntent);
            }
        });
    }

    // Deletes the file or the whole directory tree, continuing past failures.
    private boolean deleteRecursively(File path) {
        System.out.println("");
        // A missing or null path returns false without deleting anything.
        if (path == null || !path.exists()) {
            return false;
        }
        // ret stays true only if each delete in the tree succeeds. Children go first because
        // File.delete does not remove a directory that still has entries.
        boolean ret = true;
        if (path.isDirectory()) {
            for (File f : path.listFiles()) {
                ret &= deleteRecursively(f);
            }
            ret &= path.delete();
        } else if (path.isFile()) {
            ret &= path.delete();
        }
        return ret;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky SimpleEvent at once, so the overlay matches the
        // last play state when the screen returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so no event reaches a
        // stopped screen.
        EventBus.getDefault().unregister(this);

        // Remove the sticky event so it is not delivered again.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so views can be changed here. A play event
     * hides the overlay and a pause event shows it. In both cases the thumbnail is hidden only
     * while the player reports playing. Setting the id to 0 afterwards means a later re-delivery
     * of this same sticky object matches neither check, as long as neither constant is 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS " + event.getId());

        if (event.getId() == FullscreenVideoLayout.EVENT_PLAYING) {
            play_rendom.setVisibility(View.GONE);
            if (videoLayout.isPlaying())
                video_thumb.setVisibility(View.GONE);
        }
        if (event.getId() == FullscreenVideoLayout.EVENT_PAUSED) {
            play_rendom.setVisibility(View.VISIBLE);
            if (videoLayout.isPlaying())
                video_thumb.setVisibility(View.GONE);
        }

        event.setId(0);
    }


}
