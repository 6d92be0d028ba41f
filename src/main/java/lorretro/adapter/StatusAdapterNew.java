/*
 * Shows a list of media files in a RecyclerView and picks each row's look from the file extension:
 * an image thumbnail, a video thumbnail, an audio card or a document card. Every row also shows
 * the file size, the modified date and a selection mark. Callers set the data with refreshList and
 * the selected names with refreshSelectedList; both calls redraw every row. Each ViewHolder keeps
 * the adapter, so its tap handlers can read the current list and start the image preview, the
 * video player or an outside viewer. getFileSize turns byte counts into short labels.
 */
package lorretro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dalvoNor.activity.ImagePriview;

import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.video.VideoActivity;

import lorretro.utils.Constants;

public class StatusAdapterNew extends RecyclerView.Adapter<StatusAdapterNew.ViewHolder> {

    /**
     * Added to the Picasso built in onCreateViewHolder, so that instance can load thumbnails for
     * the video scheme.
     */
    private VideoRequestHandler videoRequestHandler = new VideoRequestHandler();
    /**
     * Stays null until refreshList is called; getItemCount then reports 0, so no row is bound
     * against a missing list.
     */
    private List<MediaData> mList;
    private Activity mActivity;
    private Picasso picassoInstance;
    /**
     * Holds the names of the selected items, matched against MediaData.getName(). It starts empty,
     * so no row shows a mark until refreshSelectedList is called.
     */
    private List<String> mSelectedList = new ArrayList<>();

    public StatusAdapterNew(Activity mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * Keeps the caller's list reference and redraws every row instead of computing a diff.
     */
    public void refreshList(List<MediaData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection wholesale. Each bind then runs contains over this list, so the check
     * is a linear scan per row.
     */
    public void refreshSelectedList(List<String> mList) {
        this.mSelectedList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // The video branch of onBindViewHolder loads SCHEME_VIDEO URIs, and only a Picasso
            // with VideoRequestHandler added can handle them. Binding always follows creation, so
            // this field is set before any bind; it is built once and kept.
            if (picassoInstance == null) picassoInstance = new Picasso.Builder(parent.getContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();

        // The layout is inflated without attaching it because RecyclerView adds item views itself.
        // The adapter is passed in so the holder's tap handlers can reach mList and mActivity.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.media_item, parent, false)
                ,this);
    }

    /**
     * Holders are reused, so each branch sets the visibility of all five containers. If a branch
     * skipped one, a row that once showed a video could keep the video card visible.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        MediaData mData = mList.get(position);

        // The mark is matched by name, so two items that share a name are both marked when either
        // is selected.
        if (mSelectedList.contains(mData.getName())){
            holder.layoutSelected.setVisibility(View.VISIBLE);
            Log.d("StatusAdapterNew", "Hello onBindViewHolder here is name"+mSelectedList.toString()+" >>>"+ mData.getName());

        }else{
            holder.layoutSelected.setVisibility(View.GONE);
        }

        // java.io.File returns 0 from length and lastModified when the file is missing. Such a row
        // shows size "0" and the date at time zero.
        File file = new File(mData.getPath());
        holder.file_size.setText(getFileSize(file.length()));

        //Image
        if (Constants.checkIfFileHasExtension(mData.getPath(), Constants.IMAGE_EXT)) {

            // Image rows show only the thumbnail container with mediaView inside it.
            holder.image_video_main.setVisibility(View.VISIBLE);
            holder.mediaView.setVisibility(View.VISIBLE);
            // Plain files need no custom handler, so the shared default Picasso is used here.
            Picasso.get().load(new File(mList.get(position).getPath())).into(holder.mediaView);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.GONE);
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));

        }
        //Video
        else if (Constants.checkIfFileHasExtension(mData.getPath(), Constants.VIDEO_EXT)) {

            holder.image_video_main.setVisibility(View.VISIBLE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.VISIBLE);
            holder.main_audio_layout.setVisibility(View.GONE);
            // The URI is the video scheme, a colon and the path; for the path /s/a.mp4 that is
            // SCHEME_VIDEO + ":/s/a.mp4". Only picassoInstance carries the handler for that
            // scheme.
            picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mData.getPath()).into(holder.ivMedia_video);
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));

        }
        //AUDIO
        else if (Constants.checkIfFileHasExtension(mData.getPath(), Constants.VOICE_EXT)) {
            // The branches test the extension lists in order, image then video then voice. A path
            // that matches more than one list takes the first match.
            holder.image_video_main.setVisibility(View.GONE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.VISIBLE);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.GONE);

            // Audio rows have their own selection marker inside the card, besides layoutSelected
            // set above.
            if (mSelectedList.contains(mData.getName())){
                holder.layout_Selected_audio.setVisibility(View.VISIBLE);
            }else{
                holder.layout_Selected_audio.setVisibility(View.GONE);
            }

            holder.item_name_audio.setText(mData.getName());
            // A 1536-byte file shows "1.5 KB    |  " followed by the date in dd-MM-yyyy form.
            holder.size_data_audio.setText(getFileSize(file.length())+"    |  "+ getFileModifiedDate(file.lastModified()));
            holder.tvMessageTime_audio.setText(getFileModifyTime(file.lastModified()));
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));

        } else {

            // Any path that matches none of the three lists, including one with no extension, is
            // shown as a document.
            holder.image_video_main.setVisibility(View.GONE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_doc_layout.setVisibility(View.VISIBLE);
            holder.waterMarkVideo.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.GONE);

            if (mSelectedList.contains(mData.getName())){
                holder.layout_Selected_doc.setVisibility(View.VISIBLE);
            }else{
                holder.layout_Selected_doc.setVisibility(View.GONE);
            }

            holder.item_name_doc.setText(mData.getName());
            holder.size_data_doc.setText(getFileSize(file.length())+"    |  "+ getFileModifiedDate(file.lastModified()));
            holder.tvMessageTime_doc.setText(getFileModifyTime(file.lastModified()));
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));

        }


    }




    private String getFileModifiedDate(long lastModified){
        // Formats a time in milliseconds as day-month-year in the device's default locale and time
        // zone. A new formatter is built for each call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date resultdate = new Date(lastModified);
        return sdf.format(resultdate);
    }

    private String getFileModifyTime(long lastModified){
        // Uses a 12-hour clock with an AM/PM marker, such as "03:07 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date resultdate = new Date(lastModified);
        return sdf.format(resultdate);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set.
        return mList != null ? mList.size() : 0;
    }

    public MediaData getItem(int pos) {
        // Reads straight from the list, so an index outside 0 to size minus 1 throws.
        return mList.get(pos);
    }

    public List<MediaData> getItems() {
        return mList;
    }

    /**
     * Picks the unit as floor(log base 1024 of size): 500 gives group 0, "500 B"; 1536 gives 1,
     * and 1536/1024 = 1.5 gives "1.5 KB". The pattern keeps at most one decimal and groups
     * thousands, so 1023 gives "1,023 B". A size of zero or less returns "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0L) {
            return "0";
        } else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0D));
            DecimalFormat b = new DecimalFormat("#,##0.#");
            return b.format(size / Math.pow(1024.0D, digitGroups)) + " " + units[digitGroups];
        }
    }

    /**
     * Holds the views of one row and handles its taps. It reads the adapter's private fields
     * directly through mAdapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivMedia)
        ImageView mediaView;
        @BindView(R.id.ivMedia_video)
        ImageView ivMedia_video;
        @BindView(R.id.layout_Selected)
        LinearLayout layoutSelected;
        @BindView(R.id.tv_MediaName)
        TextView mediaName;
        @BindView(R.id.file_size)
        TextView file_size;
        @BindView(R.id.mParent)
        FrameLayout rootView;
        @BindView(R.id.ll_watermark_video)
        RelativeLayout waterMarkVideo;

        @BindView(R.id.image_video_main)
        CardView image_video_main;

        @BindView(R.id.main_audio_layout)
        CardView main_audio_layout;
        @BindView(R.id.main_doc_layout)
        CardView main_doc_layout;

        @BindView(R.id.item_name_audio)TextView item_name_audio;
        @BindView(R.id.size_data_audio)TextView size_data_audio;
        @BindView(R.id.tvMessageTime_audio)TextView tvMessageTime_audio;


        @BindView(R.id.item_name_doc)TextView item_name_doc;
        @BindView(R.id.size_data_doc)TextView size_data_doc;
        @BindView(R.id.tvMessageTime_doc)TextView tvMessageTime_doc;

        @BindView(R.id.layout_Selected_audio)LinearLayout layout_Selected_audio;
        @BindView(R.id.layout_Selected_doc)LinearLayout layout_Selected_doc;


        /**
         * Set in the constructor. preferences is created on the first media or video tap, because
         * it needs the adapter's activity.
         */
        private StatusAdapterNew mAdapter;
        private MediaPreferences preferences;

        @OnClick(R.id.ivMedia)
        void onMediaClick(View view) {



            if (preferences == null) {
                preferences = new MediaPreferences(mAdapter.mActivity);
            }

            // getAdapterPosition resolves the tap to the item shown now, even after the list has
            // changed. While a row is removed or laid out it is NO_POSITION, and the tap is ignored.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The path is read again from the adapter's list at tap time, so the file opened is
            // the one the row shows now.
            String path = mAdapter.mList.get(this.getAdapterPosition()).getPath();

            // Images open in ImagePriview; videos set the media-click flag, then open
            // VideoActivity with the path, the modified time as a decimal string and a true
            // gallery flag. Any other type does nothing.
            if (Constants.checkIfFileHasExtension(path, Constants.IMAGE_EXT)) {
                ImagePriview.start(mAdapter.mActivity, path);
            } else if (Constants.checkIfFileHasExtension(path, Constants.VIDEO_EXT))
            {
                preferences.setMediaClick(true);
                Intent intent =new Intent(mAdapter.mActivity, VideoActivity.class );
                intent.putExtra("video", path);
                intent.putExtra("timedate", Long.toString(new File(path).lastModified()));
                intent.putExtra("boolean_videogallery", true);
                mAdapter.mActivity.startActivity(intent);
            }


        }

        /**
         * Handles taps on the video overlay. The routing is the same as onMediaClick, but
         * VideoActivity.start builds the launch.
         */
        @OnClick(R.id.ll_watermark_video)
        void onVideoClick(View view) {


            if (preferences == null) {
                preferences = new MediaPreferences(mAdapter.mActivity);
            }

            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String path = mAdapter.mList.get(this.getAdapterPosition()).getPath();

            if (Constants.checkIfFileHasExtension(path, Constants.IMAGE_EXT)) {
                ImagePriview.start(mAdapter.mActivity, path);
            } else if (Constants.checkIfFileHasExtension(path, Constants.VIDEO_EXT))
            {
                preferences.setMediaClick(true);
                VideoActivity.start(mAdapter.mActivity, path, Long.toString(new File(path).lastModified()), true);
            }


        }

        /**
         * On Android N and later, a plain file URI passed to another app makes the platform throw.
         * That branch uses a content URI from the FileProvider registered as the package name plus
         * ".provider", and grants read access. Older versions send the file URI directly.
         */
        @OnClick(R.id.main_doc_layout)
        void onDocClick(View view) {


            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Passing the stored path through Uri.parse and getPath strips a scheme when the
                // path was saved as a URI string.
                Uri fileUri= FileProvider.getUriForFile(mAdapter.mActivity,
                        mAdapter.mActivity.getPackageName() + ".provider",
                        new File(Uri.parse(mAdapter.mList.get(this.getAdapterPosition()).getPath()).getPath()));
                intent.setDataAndType(fileUri, mAdapter.mActivity.getContentResolver().getType(fileUri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else
            {
                Uri uri = Uri.fromFile(new File(mAdapter.mList.get(this.getAdapterPosition()).getPath()));
                intent.setDataAndType(uri, mAdapter.mActivity.getContentResolver().getType(uri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                // The chooser lets the user pick the viewer. If it cannot start, the error is
                // silently ignored and the tap has no visible effect.
                view.getContext().startActivity(Intent.createChooser(intent, "Open with"));
            } catch (Exception e) {
            }


        }

        /**
         * Always uses a FileProvider URI, whatever the API level. Any failure inside the try is
         * caught and printed, so nothing reaches the caller.
         */
        @OnClick(R.id.main_audio_layout)
        void onVoiceClick(View view) {


            System.out.println("ViewHolder.onVoiceClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(mAdapter.mList.get(this.getAdapterPosition()).getPath());

                // The MIME type comes from the file extension, such as "mp3" giving an audio type.
                // It is null when the extension is unknown.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                intent.setDataAndType(FileProvider.getUriForFile(mAdapter.mActivity,
                        mAdapter.mActivity.getPackageName() + ".provider", file), mimeType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns the lowercase extension: "dir/Clip.MP4?x=1" loses the query and then yields
         * "mp4". Text after a % or / is cut off. A URL with no dot returns null, and any
         * exception, such as a null url, returns an empty string.
         */
        private String fileExt(String url) {
            try {
                if (url.indexOf("?") > -1) {
                    url = url.substring(0, url.indexOf("?"));
                }
                if (url.lastIndexOf(".") == -1) {
                    return null;
                } else {
                    String ext = url.substring(url.lastIndexOf(".") + 1);
                    if (ext.indexOf("%") > -1) {
                        ext = ext.substring(0, ext.indexOf("%"));
                    }
                    if (ext.indexOf("/") > -1) {
                        ext = ext.substring(0, ext.indexOf("/"));
                    }
                    return ext.toLowerCase();

                }
            } catch (Exception e) {
                return "";
            }
        }
        ViewHolder(View itemView, StatusAdapterNew adapter) {
            super(itemView);
            // Views are bound before mAdapter is set. Tap handlers only run later, once the row is
            // on screen, so by then both are ready.
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }
    }
}
