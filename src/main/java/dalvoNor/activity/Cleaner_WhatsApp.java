/*
 * Finds files in nine categories (image, video, audio, voice, document, database, GIF, profile
 * picture, wallpaper) through FetchDataTask, shows each category's file count and size plus a
 * grand total, and deletes the files of the categories the user selects. fetchData resets all
 * state and starts one task per category code. Each task reports back through the two
 * onTaskFinished callbacks: one appends the found files to the matching list, and the other adds
 * counts and sizes to the per-row sums and to the totals kept in AppPreference. A tap on a row
 * opens a file screen, while a long press enters a selection mode tracked by isLongClick and
 * mSelectedItems, in which taps toggle rows. The delete button asks for confirmation, deletes the
 * selected lists and calls fetchData again, as does a sticky SELECTION_ENDED event received
 * between onStart and onStop.
 */
package dalvoNor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalvoNor.FetchDataTask;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

/**
 * CleanerHelperListner supplies the two onTaskFinished callbacks and finishProgress that the scan
 * tasks call on this instance. The same instance also handles clicks and long clicks for all nine
 * rows and the delete button, and the view id picks the case.
 */
public class Cleaner_WhatsApp extends BaseActivity implements CleanerHelperListner, View.OnClickListener, View.OnLongClickListener {


    /**
     * The nine category rows. Their background color marks selection: the Trans color while the
     * row's code is in mSelectedItems, background_list otherwise.
     */
    private RelativeLayout rl_Image, rl_Video, rl_Audio, rl_Voice, rl_Document, rl_DataBase, rl_GIF, rl_Profile, rl_Wallpaper;
    /**
     * Tapping this runs the deleteFile case of onClick, which opens the delete confirmation.
     */
    private RelativeLayout rl_DeleteFiles;
    /**
     * Bar shown only in selection mode. A long press on a row makes it visible, and
     * deleteLayoutVisibility hides it.
     */
    private RelativeLayout rl_DeleteFolder;
    /**
     * Stores the grand file count and size. fetchData zeroes both, and every count report adds to
     * them.
     */
    private AppPreference mPreference;
    /**
     * Shows mSelectedItems.size() followed by " File Selected". It is rewritten after every
     * selection change.
     */
    private TextView textViewSelectedItemCount;
    /**
     * True while in selection mode. A long press on any row sets it, and only
     * deleteLayoutVisibility clears it: when the last selected row is tapped off, or when
     * fetchData runs. While it is true, row taps toggle selection, count reports skip the row
     * texts, and back rescans instead of closing.
     */
    private boolean isLongClick;
    /**
     * Each file list is filled by the file-list onTaskFinished, emptied by selectionItemsInit
     * before each scan, and handed whole to CleanerUtils.deleteFolders when its category is
     * deleted.
     */
    private ArrayList<File> mVoiceList;
    private ArrayList<File> mImageList;
    private ArrayList<File> mAudioList;
    private ArrayList<File> mVideoList;
    private ArrayList<File> mDocList;
    private ArrayList<File> mDatabaseList;
    private ArrayList<File> mGifList;

    // task codes of the categories selected for deletion
    private ArrayList<Integer> mSelectedItems;
    private ArrayList<File> mProfileList;
    private ArrayList<File> mWallPaperList;

    /*Code for ads*/
    private AHandler aHandler;
    private LinearLayout adsLayout;
    LinearLayout adsbanner;

    /*Code for ads Finished*/

    private TextView tv_ImageDetails;
    private TextView tv_VideoDetails;
    private TextView tv_AudioDetails;
    private TextView tv_VoiceDetails;
    private TextView tv_DocumentDetails;
    private TextView tv_DataBaseDetails;
    private TextView tv_GIFDetails;
    private TextView tv_ProfileDetails;
    private TextView tv_WallpaperDetails;
    long tempCheckedsize = 0;


    /**
     * Running file counts per row, zeroed in fetchData. For image, video, audio, document and GIF,
     * the count is the sum of the plain report and the SEND report.
     */
    private int totalVideoFileCount = 0;
    private int totalImageFileCount = 0;
    private int totalAudioFileCount = 0;
    private int totalVoiceFileCount = 0;
    private int totalDocFileCount = 0;
    private int totalDatabaseFileCount = 0;
    private int totalGifFileCount = 0;
    private int totalProfilePicFileCount = 0;
    private int totalWallpaperFileCount = 0;

    /**
     * Size sums exist only for the five categories that get two reports. The voice, database,
     * profile picture and wallpaper rows show their single report's size directly.
     */
    private long totalImageSize = 0L;
    private long totalVideoSize = 0L;
    private long totalAudioSize = 0L;
    private long totalDocSize = 0L;
    private long totalGIFSize = 0L;
    private long grandTotalSize = 0L;


    /**
     * Footer views: the total count text, the number part of the formatted total size, and its
     * unit part.
     */
    private TextView tv_GrandTotalFiles, tv_GrandTotalSize, tv_GrandTotalMb;

    /**
     * The subscription lives only between onStart and onStop. A sticky event posted while the
     * screen is stopped is delivered when this registers again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below create the ads, the empty lists, the views and the listeners, and only
        // then start the first scan, which needs all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_list);// set the content view
        setUpToolBar("Whats Cleaner", true);// set the title name

        // Kept in a field because onDestroy calls onAHandlerDestroy on this same handler.
        aHandler = AHandler.getInstance();
        adsbanner = findViewById(R.id.adsbanner);
        adsbanner.addView(aHandler.getNativeMedium(Cleaner_WhatsApp.this));
        // =======Array List Init=================//
        mSelectedItems = new ArrayList<>();// hold the list of multiple selected item
        mImageList = new ArrayList<>();// hold the list of image files
        mVideoList = new ArrayList<>();// hold the list of video files
        mVoiceList = new ArrayList<>();// hold the list of voice files
        mDocList = new ArrayList<>();// hold the list of document files
        mDatabaseList = new ArrayList<>();// hold the list of database files
        mGifList = new ArrayList<>();// hold the list of gif files
        mProfileList = new ArrayList<>();// hold the list of profile pictures
        mWallPaperList = new ArrayList<>();// hold the list of wallpaper files
        mAudioList = new ArrayList<>();// hold the list of audio files
        LinearLayout layout = findViewById(R.id.adsLayout);
        layout.addView(AppUtils.getBanner(this));
        AHandler.getInstance().showFullAds(Cleaner_WhatsApp.this, false);
        // =======Array List initialize finished=================//

        tv_ImageDetails = findViewById(R.id.tv_ImageDetails);
        tv_VideoDetails = findViewById(R.id.tv_VideoDetails);
        tv_AudioDetails = findViewById(R.id.tv_AudioDetails);
        tv_VoiceDetails = findViewById(R.id.tv_VoiceDetails);
        tv_DocumentDetails = findViewById(R.id.tv_DocumentDetails);
        tv_DataBaseDetails = findViewById(R.id.tv_DataBaseDetails);
        tv_GIFDetails = findViewById(R.id.tv_GIFDetails);
        tv_ProfileDetails = findViewById(R.id.tv_ProfileDetails);
        tv_WallpaperDetails = findViewById(R.id.tv_WallpaperDetails);
        tv_GrandTotalFiles = findViewById(R.id.totalFiles);
        tv_GrandTotalSize = findViewById(R.id.totalMB);
        tv_GrandTotalMb = findViewById(R.id.filetextMB);

        rl_Image = findViewById(R.id.rl_Image);
        rl_Video = findViewById(R.id.rl_Video);
        rl_Audio = findViewById(R.id.rl_Audio);
        rl_Voice = findViewById(R.id.rl_Voice);
        rl_Document = findViewById(R.id.rl_Document);
        rl_DataBase = findViewById(R.id.rl_DataBase);
        rl_GIF = findViewById(R.id.rl_GIF);
        rl_Profile = findViewById(R.id.rl_Profile);
        rl_Wallpaper = findViewById(R.id.rl_Wallpaper);
        textViewSelectedItemCount = findViewById(R.id.selectionCount);
        rl_DeleteFolder = findViewById(R.id.deleteFolder);
        // Starts hidden, so the screen opens outside selection mode. A long press on a row shows
        // it.
        rl_DeleteFolder.setVisibility(View.GONE);
        // A long press on the bar reaches onLongClick, which has no case for this id and returns
        // true, so the press is consumed and nothing changes.
        rl_DeleteFolder.setOnLongClickListener(this::onLongClick);
        rl_DeleteFiles = findViewById(R.id.deleteFile);
        rl_DeleteFiles.setOnClickListener(this::onClick);
        // Every row sends both its taps and its long presses to this activity, where the view id
        // picks the category.
        rl_Image.setOnClickListener(this);
        rl_Video.setOnClickListener(this);
        rl_Audio.setOnClickListener(this);
        rl_Voice.setOnClickListener(this);
        rl_Document.setOnClickListener(this);
        rl_DataBase.setOnClickListener(this);
        rl_GIF.setOnClickListener(this);
        rl_Profile.setOnClickListener(this);
        rl_Wallpaper.setOnClickListener(this);
        rl_Image.setOnLongClickListener(this);
        rl_Video.setOnLongClickListener(this);
        rl_Audio.setOnLongClickListener(this);
        rl_Voice.setOnLongClickListener(this);
        rl_Document.setOnLongClickListener(this);
        rl_DataBase.setOnLongClickListener(this);
        rl_GIF.setOnLongClickListener(this);
        rl_Profile.setOnLongClickListener(this);
        rl_Wallpaper.setOnLongClickListener(this);
        mPreference = new AppPreference(this);
        // Runs last because selectionItemsInit inside it recolors the rows, hides the delete bar
        // and clears the lists created above, and it writes to mPreference. Results arrive later
        // through the onTaskFinished callbacks.
        fetchData();

    }


    /**
     * Appends rather than replaces, so it relies on fetchData having cleared every list first;
     * otherwise a second scan would hold each file twice. Because a kind's plain and SEND reports
     * land in one list, deleting that category covers both. A fileType with no case is dropped.
     */
    @Override
    public void onTaskFinished(ArrayList<File> fileList, int fileType, String filePath) {


        switch (fileType) {

            case CleanerUtils.IMAGE:
                mImageList.addAll(fileList);
                break;

            case CleanerUtils.VIDEO:
                mVideoList.addAll(fileList);
                break;

            case CleanerUtils.AUDIO:
                mAudioList.addAll(fileList);
                break;

            case CleanerUtils.VOICE:
                mVoiceList.addAll(fileList);
                break;

            case CleanerUtils.DOC:
                mDocList.addAll(fileList);
                break;

            case CleanerUtils.DATABASE:
                mDatabaseList.addAll(fileList);
                break;

            case CleanerUtils.GIF:
                mGifList.addAll(fileList);
                break;

            case CleanerUtils.PROFILEPIC:
                mProfileList.addAll(fileList);
                break;

            case CleanerUtils.WALLPAPER:
                mWallPaperList.addAll(fileList);
                break;
            // task codes 10-14 feed the same lists as the codes above
            case CleanerUtils.GIFSEND:
                mGifList.addAll(fileList);
                break;
            case CleanerUtils.VIDEOSEND:
                mVideoList.addAll(fileList);
                break;
            case CleanerUtils.IMAGESEND:
                mImageList.addAll(fileList);
                break;
            case CleanerUtils.AUDIOSEND:
                mAudioList.addAll(fileList);
                break;
            case CleanerUtils.DOCSEND:
                mDocList.addAll(fileList);
                break;

        }
    }

    /**
     * Called once per task report with the file count and total size for one code. The stored
     * grand totals grow on every call, even in selection mode. For example, reports of 3 files and
     * then 2 files leave the footer at 5 files.
     */
    @Override
    public void onTaskFinished(int fileType, int totalFilesCount, long totalSizeOfFiles) {


        mPreference.setTotalFileCount(mPreference.getTotalFileCount() + totalFilesCount);
        mPreference.setTotalFileSizeMB(mPreference.getTotalFileSizeMB() + totalSizeOfFiles);

        // The footer is rebuilt from the stored totals on each report, so it grows as the tasks
        // report in.
        tv_GrandTotalFiles.setText(getResources().getString(R.string.total_files_count) + String.valueOf(mPreference.getTotalFileCount()));
        String sf = CleanerUtils.formatSize(mPreference.getTotalFileSizeMB());
        // formatSize gives a number and a unit separated by one space, for example "12 MB" shows
        // "12" in the size view and " MB" in the unit view. Below 1024 it gives no unit: bytes.
        String[] split = sf.split(" ");
        tv_GrandTotalSize.setText(split[0]);
        tv_GrandTotalMb.setText(" " + (split.length > 1 ? split[1] : "B"));

        tempCheckedsize = totalSizeOfFiles;

        // Row texts and per-row sums change only outside selection mode. A report that arrives
        // after a long press still adds to the footer but leaves its row unchanged until the next
        // fetchData.
        if (!isLongClick) {

            switch (fileType) {

                // IMAGE and IMAGESEND both add into totalImageSize and totalImageFileCount, and
                // the row is rewritten from these sums each time. For example, if IMAGE reports 4
                // files of total size 400 and IMAGESEND reports 6 files of 600, the row reads "10
                // files | " plus formatSize(1000) after both. A row whose sum is still 0 shows "No
                // file".
                case CleanerUtils.IMAGE:
                    totalImageSize = totalImageSize + totalSizeOfFiles;
                    totalImageFileCount = totalImageFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalImageSize;
                    if (totalImageFileCount > 0) {
                        tv_ImageDetails.setText(totalImageFileCount + " files" + " | " + CleanerUtils.formatSize(totalImageSize));
                    } else {
                        tv_ImageDetails.setText("No file");
                    }
                    break;

                // Video follows the image pattern: VIDEO and VIDEOSEND share totalVideoSize and
                // totalVideoFileCount.
                case CleanerUtils.VIDEO:
                    totalVideoSize = totalVideoSize + totalSizeOfFiles;
                    totalVideoFileCount = totalVideoFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalVideoSize;
                    if (totalVideoFileCount > 0) {
                        tv_VideoDetails.setText(totalVideoFileCount + " files" + " | " + CleanerUtils.formatSize(totalVideoSize));
                    } else {
                        tv_VideoDetails.setText("No file");
                    }
                    break;

                // Audio follows the image pattern: AUDIO and AUDIOSEND share the audio sums.
                case CleanerUtils.AUDIO:
                    totalAudioSize = totalAudioSize + totalSizeOfFiles;
                    totalAudioFileCount = totalAudioFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalAudioSize;
                    if (totalAudioFileCount > 0) {
                        tv_AudioDetails.setText(totalAudioFileCount + " files" + " | " + CleanerUtils.formatSize(totalAudioSize));
                    } else {
                        tv_AudioDetails.setText("No file");
                    }
                    break;

                // Voice has a single task code in fetchData, so this report is the whole category,
                // and its size comes straight from totalSizeOfFiles rather than from a running
                // sum.
                case CleanerUtils.VOICE:
                    totalVoiceFileCount = totalVoiceFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalSizeOfFiles;
                    if (totalVoiceFileCount > 0) {
                        tv_VoiceDetails.setText(totalVoiceFileCount + " files" + " | " + CleanerUtils.formatSize(totalSizeOfFiles));
                    } else {
                        tv_VoiceDetails.setText("No file");
                    }
                    break;

                // Document follows the image pattern: DOC and DOCSEND share the document sums.
                case CleanerUtils.DOC:
                    totalDocSize = totalDocSize + totalSizeOfFiles;
                    totalDocFileCount = totalDocFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalDocSize;
                    if (totalDocFileCount > 0) {
                        tv_DocumentDetails.setText(totalDocFileCount + " files" + " | " + CleanerUtils.formatSize(totalDocSize));
                    } else {
                        tv_DocumentDetails.setText("No file");
                    }
                    break;

                // Database has a single task code, so, as with voice, the shown size is this
                // report's own size.
                case CleanerUtils.DATABASE:
                    totalDatabaseFileCount = totalDatabaseFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalSizeOfFiles;
                    if (totalDatabaseFileCount > 0) {
                        tv_DataBaseDetails.setText(totalDatabaseFileCount + " files" + " | " + CleanerUtils.formatSize(totalSizeOfFiles));
                    } else {
                        tv_DataBaseDetails.setText("No file");
                    }
                    break;

                // GIF follows the image pattern: GIF and GIFSEND share totalGIFSize and
                // totalGifFileCount.
                case CleanerUtils.GIF:
                    totalGIFSize = totalGIFSize + totalSizeOfFiles;
                    totalGifFileCount = totalGifFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalGIFSize;
                    if (totalGifFileCount > 0) {
                        tv_GIFDetails.setText(totalGifFileCount + " files" + " | " + CleanerUtils.formatSize(totalGIFSize));
                    } else {
                        tv_GIFDetails.setText("No file");
                    }
                    break;

                // Profile pictures have a single task code, so the shown size is this report's own
                // size.
                case CleanerUtils.PROFILEPIC:
                    totalProfilePicFileCount = totalProfilePicFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalSizeOfFiles;
                    if (totalProfilePicFileCount > 0) {
                        tv_ProfileDetails.setText(totalProfilePicFileCount + " files" + " | " + CleanerUtils.formatSize(totalSizeOfFiles));
                    } else {
                        tv_ProfileDetails.setText("No file");
                    }
                    break;

                // Wallpapers have a single task code, so the shown size is this report's own size.
                case CleanerUtils.WALLPAPER:
                    totalWallpaperFileCount = totalWallpaperFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalSizeOfFiles;
                    if (totalWallpaperFileCount > 0) {
                        tv_WallpaperDetails.setText(totalWallpaperFileCount + " files" + " | " + CleanerUtils.formatSize(totalSizeOfFiles));
                    } else {
                        tv_WallpaperDetails.setText("No file");
                    }
                    break;

                // Adds into the same GIF sums, so the GIF row ends up showing both reports
                // combined.
                case CleanerUtils.GIFSEND:
                    totalGIFSize = totalGIFSize + totalSizeOfFiles;
                    totalGifFileCount = totalGifFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalGIFSize;
                    if (totalGifFileCount > 0) {
                        tv_GIFDetails.setText(totalGifFileCount + " files" + " | " + CleanerUtils.formatSize(totalGIFSize));
                    } else {
                        tv_GIFDetails.setText("No file");
                    }
                    break;
                // Adds into the same video sums as VIDEO.
                case CleanerUtils.VIDEOSEND:
                    totalVideoSize = totalVideoSize + totalSizeOfFiles;
                    totalVideoFileCount = totalVideoFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalVideoSize;
                    if (totalVideoFileCount > 0) {
                        tv_VideoDetails.setText(totalVideoFileCount + " files" + " | " + CleanerUtils.formatSize(totalVideoSize));
                    } else {
                        tv_VideoDetails.setText("No file");
                    }
                    break;
                // Adds into the same audio sums as AUDIO.
                case CleanerUtils.AUDIOSEND:
                    totalAudioSize = totalAudioSize + totalSizeOfFiles;
                    totalAudioFileCount = totalAudioFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalAudioSize;
                    if (totalAudioFileCount > 0) {
                        tv_AudioDetails.setText(totalAudioFileCount + " files" + " | " + CleanerUtils.formatSize(totalAudioSize));
                    } else {
                        tv_AudioDetails.setText("No file");
                    }
                    break;
                // Adds into the same image sums as IMAGE.
                case CleanerUtils.IMAGESEND:
                    totalImageSize = totalImageSize + totalSizeOfFiles;
                    totalImageFileCount = totalImageFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalImageSize;
                    if (totalImageFileCount > 0) {
                        tv_ImageDetails.setText(totalImageFileCount + " files" + " | " + CleanerUtils.formatSize(totalImageSize));
                    } else {
                        tv_ImageDetails.setText("No file");
                    }
                    break;
                // Adds into the same document sums as DOC.
                case CleanerUtils.DOCSEND:

                    totalDocSize = totalDocSize + totalSizeOfFiles;
                    totalDocFileCount = totalDocFileCount + totalFilesCount;
                    grandTotalSize = grandTotalSize + totalDocSize;
                    if (totalDocFileCount > 0) {
                        tv_DocumentDetails.setText(totalDocFileCount + " files" + " | " + CleanerUtils.formatSize(totalDocSize));
                    } else {
                        tv_DocumentDetails.setText("No file");
                    }
                    break;

            }
        }

    }


    /**
     * Enters selection mode from any of the nine rows. It sets isLongClick, records the row's
     * code, marks the row with the Trans color, shows the delete bar and refreshes the count. For
     * example, long pressing Image and then Video gives "2 File Selected". Returning true consumes
     * the press, so Android fires no click after it, which stops the row from opening its file
     * screen or toggling straight back off.
     */
    @Override
    public boolean onLongClick(View v) {


        switch (v.getId()) {
            case R.id.rl_Image:
                isLongClick = true;
                // Like onClick, this adds the code only once, so a second long press on the same
                // row keeps the count and one tap clears it.
                if (!mSelectedItems.contains(CleanerUtils.IMAGE))
                    mSelectedItems.add(CleanerUtils.IMAGE);
                rl_Image.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_Video:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.VIDEO))
                    mSelectedItems.add(CleanerUtils.VIDEO);
                rl_Video.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;

            case R.id.rl_Voice:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.VOICE))
                    mSelectedItems.add(CleanerUtils.VOICE);
                rl_Voice.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;

            case R.id.rl_Audio:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.AUDIO))
                    mSelectedItems.add(CleanerUtils.AUDIO);
                rl_Audio.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_Document:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.DOC))
                    mSelectedItems.add(CleanerUtils.DOC);
                rl_Document.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_DataBase:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.DATABASE))
                    mSelectedItems.add(CleanerUtils.DATABASE);
                rl_DataBase.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_GIF:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.GIF))
                    mSelectedItems.add(CleanerUtils.GIF);
                rl_GIF.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_Profile:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.PROFILEPIC))
                    mSelectedItems.add(CleanerUtils.PROFILEPIC);
                rl_Profile.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
            case R.id.rl_Wallpaper:
                isLongClick = true;
                if (!mSelectedItems.contains(CleanerUtils.WALLPAPER))
                    mSelectedItems.add(CleanerUtils.WALLPAPER);
                rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                break;
        }
        return true;
    }

    /**
     * One handler for the nine rows and the delete button. In selection mode a row tap toggles the
     * row: a missing code is added and the row is marked Trans, while a present code is removed
     * and the row is reset to background_list. Outside selection mode the tap opens a file screen
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_Image:
                if (isLongClick) {
                    //================================================//
                    if (!mSelectedItems.contains(CleanerUtils.IMAGE)) {
                        rl_Image.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.IMAGE);

                    } else {
                        rl_Image.setBackgroundColor(getResources().getColor(R.color.background_list));
                        // indexOf gives the position, and remove(int) deletes by position.
                        // contains was just true, so the index is not -1. Passing the int code
                        // directly would also select remove(int) and delete whatever sits at that
                        // position.
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.IMAGE)));
                        // Removing the last selected code leaves selection mode: the bar hides and
                        // isLongClick clears, so the next tap opens a file screen. For example,
                        // with only IMAGE selected, tapping Image empties the list and the count
                        // reads "0 File Selected".
                        if (mSelectedItems.size() <= 0) {
                            deleteLayoutVisibility();
                        }
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else {
                    // Image, video, audio, document and GIF, the kinds that also have SEND task
                    // codes, open FileDisplayGrid. Voice, database, profile picture and wallpaper
                    // open FileDisplaySingle.
                    startActivitySendReceive("Image");
                }
                break;


            case R.id.rl_Video:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.VIDEO)) {
                        rl_Video.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.VIDEO);

                    } else {
                        rl_Video.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.VIDEO)));
                        if (mSelectedItems.size() <= 0) {
                            deleteLayoutVisibility();
                        }
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else {
                    startActivitySendReceive("Video");
                }
                break;

            case R.id.rl_Audio:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.AUDIO)) {
                        rl_Audio.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.AUDIO);

                    } else {
                        rl_Audio.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.AUDIO)));
                        if (mSelectedItems.size() <= 0) {
                            deleteLayoutVisibility();
                        }
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else {
                    startActivitySendReceive("Audio");
                }
                break;

            case R.id.rl_Voice:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.VOICE)) {
                        rl_Voice.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.VOICE);
                    } else {
                        rl_Voice.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.VOICE)));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else {
                    // Voice has no SEND code and opens the single-list screen rather than the
                    // grid.
                    startActivitySingle("Voice");
                }
                break;

            case R.id.rl_Document:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.DOC)) {
                        rl_Document.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.DOC);

                    } else {
                        rl_Document.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.DOC)));
                        if (mSelectedItems.size() <= 0) {
                            deleteLayoutVisibility();
                        }
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else
                    startActivitySendReceive("Doc");
                break;
            case R.id.rl_DataBase:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.DATABASE)) {
                        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.DATABASE);
                    } else {
                        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.DATABASE)));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else
                    startActivitySingle("Database");
                break;
            case R.id.rl_GIF:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.GIF)) {
                        rl_GIF.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.GIF);

                    } else {
                        rl_GIF.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.GIF)));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else
                    startActivitySendReceive("Gif");
                break;

            case R.id.rl_Profile:
                if (isLongClick) {

                    if (!mSelectedItems.contains(CleanerUtils.PROFILEPIC)) {
                        rl_Profile.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.PROFILEPIC);
                    } else {
                        rl_Profile.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.PROFILEPIC)));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else
                    startActivitySingle("ProfilePic");
                break;

            case R.id.rl_Wallpaper:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.WALLPAPER)) {
                        mSelectedItems.add(CleanerUtils.WALLPAPER);
                        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.Trans));
                    } else {
                        mSelectedItems.remove(mSelectedItems.indexOf(Integer.valueOf(CleanerUtils.WALLPAPER)));
                        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.background_list));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                    textViewSelectedItemCount.setText(mSelectedItems.size() + " File Selected");
                } else
                    startActivitySingle("WallPaper");
                break;

            /*Code for multiple delete of files*/
            case R.id.deleteFile:
                // Deletion waits for the ShowPromptAds callback and runs only when the action
                // equals AppUtils.CLICK_DELETE; any other action leaves the files and the
                // selection as they are. With nothing selected, deleteAllSelectedFolders loops
                // over nothing and the screen just rescans.
                new ShowPromptAds(this, "from_delete", new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int action) {
                        if (action == AppUtils.CLICK_DELETE.intValue()) {
                            deleteAllSelectedFolders();
                            AHandler.getInstance().showFullAds(Cleaner_WhatsApp.this, false);
                        }
                    }
                }).show();
                break;

        }
    }

    /**
     * Opens the grid screen and passes the category string as the "name" extra.
     */
    private void startActivitySendReceive(String fileType) {
        Intent intent = new Intent(Cleaner_WhatsApp.this, FileDisplayGrid.class);
        intent.putExtra("name", fileType);
        startActivity(intent);
    }

    /**
     * Opens the single-list screen and passes the category string as the "name" extra.
     */
    private void startActivitySingle(String fileType) {
        Intent intent = new Intent(Cleaner_WhatsApp.this, FileDisplaySingle.class);
        intent.putExtra("name", fileType);
        startActivity(intent);
    }


    /**
     * Runs on the main thread, in posting order. Because it is sticky, a matching event posted
     * while this screen was stopped is still delivered when onStart registers again.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        // refresh the data when asked to
        if (event.getId() == CleanerUtils.SELECTION_ENDED) {
            fetchData();
            // Setting the id to 0 on the stored sticky event keeps it from triggering another
            // rescan when it is redelivered at the next registration.
            event.setId(0L);
        }

    }

    /**
     * Unregisters to pair with the register call in onStart, so no events reach a stopped screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }


    /**
     * Full rescan. It zeroes the stored grand totals, clears the selection, the lists and the row
     * colors, and zeroes the per-row sums, then starts one FetchDataTask for each of the 14 codes.
     * The zeroing must happen before the tasks start, since every report only adds to these
     * values. It is also how selection mode gets cancelled, both from back and after a deletion.
     */
    private void fetchData() {
        mPreference.setTotalFileCount(0);
        mPreference.setTotalFileSizeMB(0L);

        selectionItemsInit();
        totalVideoFileCount = 0;
        totalImageFileCount = 0;
        totalAudioFileCount = 0;
        totalVoiceFileCount = 0;
        totalDocFileCount = 0;
        totalDatabaseFileCount = 0;
        totalGifFileCount = 0;
        totalProfilePicFileCount = 0;
        totalWallpaperFileCount = 0;

        totalImageSize = 0L;
        totalVideoSize = 0L;
        totalAudioSize = 0L;
        totalDocSize = 0L;
        totalGIFSize = 0L;
        grandTotalSize = 0L;
        // Each code gets its own FetchDataTask with this activity as the listener. A kind's plain
        // and SEND codes report into the same list and the same sums.
        new FetchDataTask(this).executeTask(CleanerUtils.IMAGE);
        new FetchDataTask(this).executeTask(CleanerUtils.VIDEO);
        new FetchDataTask(this).executeTask(CleanerUtils.AUDIO);
        new FetchDataTask(this).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(this).executeTask(CleanerUtils.DOC);
        new FetchDataTask(this).executeTask(CleanerUtils.DATABASE);
        new FetchDataTask(this).executeTask(CleanerUtils.GIF);
        new FetchDataTask(this).executeTask(CleanerUtils.PROFILEPIC);
        new FetchDataTask(this).executeTask(CleanerUtils.WALLPAPER);
        new FetchDataTask(this).executeTask(CleanerUtils.GIFSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.VIDEOSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.IMAGESEND);
        new FetchDataTask(this).executeTask(CleanerUtils.AUDIOSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.DOCSEND);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the screen. The item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /*Deletes the files of every selected category*/
    private void deleteAllSelectedFolders() {
        // Only codes 1 to 9 can be selected. Files from tasks 10 to 14 are covered because they
        // were merged into the same lists. Each code is stored once. An empty list gives a
        // message instead of a call.
        showProgressDialog();
        // Walks the selection in the order the codes were added. fetchData must stay after the
        // loop, because it clears mSelectedItems and clearing it inside this for-each would break
        // the iteration. For example, with GIF and IMAGE selected and no image files, the GIF
        // files are deleted and the image message is shown.
        for (int item : mSelectedItems) {
            switch (item) {
                case CleanerUtils.IMAGE:
                    if (mImageList.size() > 0)
                        CleanerUtils.deleteFolders(mImageList);
                    else
                        showMessage("No image file available for deletion");
                    break;
                case CleanerUtils.VIDEO:
                    if (mVideoList.size() > 0)
                        CleanerUtils.deleteFolders(mVideoList);
                    else
                        showMessage("No video file available for deletion");
                    break;

                case CleanerUtils.VOICE:
                    if (mVoiceList.size() > 0)
                        CleanerUtils.deleteFolders(mVoiceList);
                    else
                        showMessage("No voice file available for deletion");
                    break;
                case CleanerUtils.AUDIO:
                    if (mAudioList.size() > 0)
                        CleanerUtils.deleteFolders(mAudioList);
                    else
                        showMessage("No audio file available for deletion");
                    break;
                case CleanerUtils.DOC:
                    if (mDocList.size() > 0)
                        CleanerUtils.deleteFolders(mDocList);
                    else
                        showMessage("No doc file available for deletion");
                    break;
                case CleanerUtils.DATABASE:
                    if (mDatabaseList.size() > 0)
                        CleanerUtils.deleteFolders(mDatabaseList);
                    else
                        showMessage("No database file available for deletion");
                    break;
                case CleanerUtils.GIF:
                    if (mGifList.size() > 0)
                        CleanerUtils.deleteFolders(mGifList);
                    else
                        showMessage("No gif available for deletion");
                    break;
                case CleanerUtils.PROFILEPIC:
                    if (mProfileList.size() > 0)
                        CleanerUtils.deleteFolders(mProfileList);
                    else
                        showMessage("No profile picture available for deletion");
                    break;
                case CleanerUtils.WALLPAPER:
                    if (mWallPaperList.size() > 0)
                        CleanerUtils.deleteFolders(mWallPaperList);
                    else
                        showMessage("No wallpaper file available for deletion");
                    break;
            }
        }
        // Hides the progress dialog once every selected list has been handed to deleteFolders.
        // fetchData then rescans so the rows and footer show what remains, and it resets the
        // selection.
        hideProgressDialog();
        fetchData();
    }


    /**
     * Leaves selection mode by hiding the delete bar and clearing isLongClick. It neither clears
     * mSelectedItems nor recolors rows; its callers reach it either with the list already empty or
     * through selectionItemsInit, which does both.
     */
    private void deleteLayoutVisibility() {
        rl_DeleteFolder.setVisibility(View.GONE);
        isLongClick = false;
    }

    /**
     * Resets the selection and empties the nine file lists before a scan, because the file-list
     * callback only appends. Every row goes back to background_list so no row still looks
     * selected.
     */
    private void selectionItemsInit() {
        deleteLayoutVisibility();
        mSelectedItems.clear();
        mImageList.clear();
        mVideoList.clear();
        mAudioList.clear();
        mVoiceList.clear();
        mDocList.clear();
        mDatabaseList.clear();
        mGifList.clear();
        mProfileList.clear();
        mWallPaperList.clear();


        rl_Image.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Voice.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Video.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Audio.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Document.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_GIF.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Profile.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.background_list));
    }

    /**
     * In selection mode, back cancels the selection instead of closing the screen. fetchData
     * resets the selection and rescans, so the file lists stay usable.
     */
    @Override
    public void onBackPressed() {
        if (isLongClick)
            fetchData();
        else
            finish();
    }

    @Override
    public void finishProgress(int percent) {

    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler obtained in onCreate before the activity itself is destroyed.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }


}
