/*
 * Full-screen viewer for one status picture. onCreate reads the file path from the intent, decodes
 * and shows the picture with its modified time, adds a banner and wires three buttons. Sharing and
 * posting expose the file through this app's FileProvider authority. Saving copies the file into
 * the gallery folder and sets two preference flags.
 */
package whatsappstatus.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import gallery.FileViewActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.commons.io.FileUtils;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.MediaPreferences;

/**
 * Shows the status picture given by the "imageuri" extra (a file path) and lets the user save it
 * into the saved-statuses folder, share it or post it as a WhatsApp status.
 */
public class StoryShowCaseActivity extends BaseActivity {
    /**
     * Shared formatter using the default locale. It is used only from onCreate on the UI thread,
     * since SimpleDateFormat keeps internal state.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private File imageFile;
    private MediaPreferences mediaPreferences;
    private AHandler aHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because window features must be requested first.
        enterImmersiveMode();
        setContentView(R.layout.story_show_case);
        mediaPreferences = new MediaPreferences(this);
        aHandler = AHandler.getInstance();
        // The extra must be present; a null path makes new File throw NullPointerException.
        imageFile = new File(getIntent().getStringExtra("imageuri"));

        ImageView image = findViewById(R.id.image);
        TextView date = findViewById(R.id.date);
        // decodeFile returns null for an unreadable file, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        // lastModified is 0 for a missing file, so the epoch date is shown.
        date.setText(DATEFORMAT.format(imageFile.lastModified()));
        LinearLayout adsBanner = findViewById(R.id.adsBanner);
        adsBanner.addView(AppUtils.getBanner(this));

        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen ad is requested first, then the copy is made.
                aHandler.showFullAds(StoryShowCaseActivity.this, false);
                saveImage();
            }
        });

        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus .provider. The manifest's provider must
                // match it and cover the file's folder, or getUriForFile throws.
                FileViewActivity.shareImage(StoryShowCaseActivity.this, FileProvider.getUriForFile(StoryShowCaseActivity.this, getPackageName() + ".provider", imageFile));
            }
        });

        findViewById(R.id.fab_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(StoryShowCaseActivity.this)
                        .setTitle(getResources().getString(R.string.share))
                        .setMessage(getResources().getString(R.string.story_post_msg))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                // Aims at the messenger package only. If it is not installed,
                                // startActivity throws and the toast below is shown.
                                sendIntent.setPackage("com.whatsapp");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(StoryShowCaseActivity.this, getPackageName() + ".provider", imageFile));
                                // The type is fixed as JPEG whatever the file's real format.
                                sendIntent.setType("image/jpeg");
                                // Lets the receiving app read the content URI.
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(sendIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(StoryShowCaseActivity.this, "Please install whatsapp app", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
    }

    private void saveImage() {
        // Keeps the original file name, so saving the same status again overwrites the earlier
        // copy. copyFile creates the target folder when it is missing.
        File saved = new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY, imageFile.getName());
        try {
            FileUtils.copyFile(imageFile, saved);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // On failure the preferences stay unchanged and only the error text is shown.
            return;
        }
        mediaPreferences.setDummyDownload(true);
        mediaPreferences.setdownloadedboolean(true);
        Toast.makeText(this, getResources().getString(R.string.status_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler before the activity is torn down.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }
}
