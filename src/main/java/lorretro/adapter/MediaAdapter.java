/*
 * Shows a list of media files as RecyclerView items and opens one when it is tapped. refreshList
 * supplies the MediaData list and refreshSelectedList the names of selected entries.
 * onBindViewHolder picks one of four item styles from the file's extension (image, video, voice,
 * or anything else as a document) and fills in size, date and time from the file on disk. The
 * holder reaches back into the adapter's list and activity through mAdapter. Clicks find the
 * tapped item by adapter position and launch an image preview, a video player, or an ACTION_VIEW
 * intent on the file.
 */
package lorretro.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;
import java.util.Locale;

import dalvoNor.activity.ImagePriview;

import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.video.VideoActivity;

import lorretro.activity.MediaActivity;
import lorretro.utils.Constants;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    /**
     * Null until refreshList(List) is called; until then getItemCount reports 0 and nothing is
     * bound.
     */
    private List<MediaData> mList;
    private Activity mActivity;
    /**
     * Matched against MediaData.getName(), not the path, so two files with the same name show as
     * selected together.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private VideoRequestHandler videoRequestHandler = new VideoRequestHandler();
    private Picasso picassoInstance;

    public MediaAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void refreshList(List<MediaData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every item, for use after the caller has changed the existing list or selection in
     * place.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference; entries are tested with contains, so their order and duplicates make
     * no difference.
     */
    public void refreshSelectedList(List<String> mSelectedList) {
        this.mSelectedList = mSelectedList;
        notifyDataSetChanged();
    }


    @Override
    public MediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A Picasso with the video request handler is built for the first holder and kept.
        // Only video thumbnails use it. Images go through the shared Picasso.get().
        if (picassoInstance == null) picassoInstance = new Picasso.Builder(parent.getContext())
                .addRequestHandler(videoRequestHandler).build();

        return new MediaAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(MediaAdapter.ViewHolder holder, int position) {

        final MediaData data = mList.get(position);


        // Item-wide selection overlay; the voice and document styles also set their own overlay
        // further down.
        if (mSelectedList.contains(data.getName())) {
            holder.layoutSelected.setVisibility(View.VISIBLE);
        } else
            holder.layoutSelected.setVisibility(View.GONE);

        // File.length and lastModified return 0 for a missing file, which shows as size "0" and
        // the date of time zero.
        File file = new File(data.getPath());

        holder.file_size.setText(getFileSize(file.length()));
        // Every branch sets the visibility of all five containers, because a recycled holder still
        // shows whatever style its previous item had.
        if (Constants.checkIfFileHasExtension(data.getPath(), Constants.IMAGE_EXT)) {
            holder.image_video_main.setVisibility(View.VISIBLE);
            holder.mediaView.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(new File(mList.get(position).getPath())).into(holder.mediaView);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.GONE);
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
        } else if (Constants.checkIfFileHasExtension(data.getPath(), Constants.VIDEO_EXT)) {
            holder.image_video_main.setVisibility(View.VISIBLE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.VISIBLE);
            holder.main_audio_layout.setVisibility(View.GONE);
            // The thumbnail URI is VideoRequestHandler.SCHEME_VIDEO, a colon and the raw path. It
            // is loaded through picassoInstance, the Picasso built with that handler, because
            // Picasso.get() does not have it.
            picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + data.getPath()).into(holder.ivMedia_video);
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
        } else if (Constants.checkIfFileHasExtension(data.getPath(), Constants.VOICE_EXT)) {
            holder.image_video_main.setVisibility(View.GONE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.VISIBLE);
            holder.main_doc_layout.setVisibility(View.GONE);
            holder.waterMarkVideo.setVisibility(View.GONE);

            if (mSelectedList.contains(data.getName())) {
                holder.layout_Selected_audio.setVisibility(View.VISIBLE);
            } else
                holder.layout_Selected_audio.setVisibility(View.GONE);
            holder.item_name_audio.setText(data.getName());
            // For example, a 1536-byte file shows "1.5 KB    |  " followed by its dd-MM-yyyy
            // modification date.
            holder.size_data_audio.setText(getFileSize(file.length()) + "    |  " + getFileModifiedDate(file.lastModified()));
            holder.tvMessageTime_audio.setText(getFileModifyTime(file.lastModified()));
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
        } else {
            holder.image_video_main.setVisibility(View.GONE);
            holder.mediaView.setVisibility(View.GONE);
            holder.main_doc_layout.setVisibility(View.VISIBLE);
            holder.waterMarkVideo.setVisibility(View.GONE);
            holder.main_audio_layout.setVisibility(View.GONE);
            if (mSelectedList.contains(data.getName())) {
                holder.layout_Selected_doc.setVisibility(View.VISIBLE);
            } else
                holder.layout_Selected_doc.setVisibility(View.GONE);
            holder.item_name_doc.setText(data.getName());
            holder.size_data_doc.setText(getFileSize(file.length()) + "    |  " + getFileModifiedDate(file.lastModified()));
            holder.tvMessageTime_doc.setText(getFileModifyTime(file.lastModified()));
            holder.mediaName.setText(getFileModifiedDate(file.lastModified()));

        }
    }

    /**
     * A new SimpleDateFormat is created on each call. format receives the long boxed as a Long and
     * reads it as milliseconds since the epoch, in the default time zone.
     */
    private String getFileModifiedDate(long modified) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return df.format(modified);

    }

    /**
     * Twelve-hour clock with an AM/PM marker: 14:05 local time shows as 02:05 PM, with the marker
     * text depending on the locale.
     */
    private String getFileModifyTime(long modified) {
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return df.format(modified);
    }

    @Override
    public int getItemCount() {

        return mList != null ? mList.size() : 0;
    }

    public MediaData getItem(int position) {
        return mList.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it need refreshList()
     * before they appear.
     */
    public List<MediaData> getItems() {
        return mList;
    }

    /**
     * Picks the unit from the whole part of log base 1024 of size, then divides and formats with
     * grouping and at most one decimal. Example: for 1536 the log is about 1.06, so group 1, and
     * 1536/1024 = 1.5 gives "1.5 KB". For 1023 the group is 0, giving "1,023 B". Zero or negative
     * sizes return "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Holds one item's views, which ButterKnife binds in the constructor, and its click handlers.
     * The handlers read the current item from mAdapter.mList at the moment of the click, not from
     * the item bound earlier.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mParent)
        FrameLayout rootView;
        @BindView(R.id.ivMedia)
        ImageView mediaView;
        @BindView(R.id.ivMedia_video)
        ImageView ivMedia_video;
        @BindView(R.id.tv_MediaName)
        TextView mediaName;
        @BindView(R.id.file_size)
        TextView file_size;
        @BindView(R.id.ll_watermark_video)
        RelativeLayout waterMarkVideo;
        @BindView(R.id.layout_Selected)
        LinearLayout layoutSelected;
        @BindView(R.id.layout_Selected_audio)
        LinearLayout layout_Selected_audio;
        @BindView(R.id.layout_Selected_doc)
        LinearLayout layout_Selected_doc;
        @BindView(R.id.image_video_main)
        CardView image_video_main;
        @BindView(R.id.main_audio_layout)
        CardView main_audio_layout;
        @BindView(R.id.main_doc_layout)
        CardView main_doc_layout;
        @BindView(R.id.item_name_audio)
        TextView item_name_audio;
        @BindView(R.id.size_data_audio)
        TextView size_data_audio;
        @BindView(R.id.tvMessageTime_audio)
        TextView tvMessageTime_audio;
        @BindView(R.id.item_name_doc)
        TextView item_name_doc;
        @BindView(R.id.size_data_doc)
        TextView size_data_doc;
        @BindView(R.id.tvMessageTime_doc)
        TextView tvMessageTime_doc;


        /**
         * Created on the first image or video tap, using the adapter's activity.
         */
        private MediaPreferences preferences;
        private MediaAdapter mAdapter;

        @OnClick(R.id.ivMedia)
        void onMediaClick(View view) {

            if (preferences == null)
                preferences = new MediaPreferences(mAdapter.mActivity);
            // getAdapterPosition returns NO_POSITION (-1) while the layout is being updated, and
            // get(-1) would throw, so such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String path = mAdapter.mList.get(getAdapterPosition()).getPath();
            // A path that matches neither the image nor the video extensions does nothing when
            // tapped.
            if (Constants.checkIfFileHasExtension(path, Constants.IMAGE_EXT)) {
                ImagePriview.start(mAdapter.mActivity, path);
            } else if (Constants.checkIfFileHasExtension(path, Constants.VIDEO_EXT)) {
                // Records the tap in MediaPreferences before the player is started.
                preferences.setMediaClick(true);
                Intent intent = new Intent(mAdapter.mActivity, VideoActivity.class);
                intent.putExtra("video", path);
                // The modification time in milliseconds, passed as a decimal string.
                intent.putExtra("timedate", Long.toString(new File(path).lastModified()));
                intent.putExtra("boolean_videogallery", true);
                ((MediaActivity) view.getContext()).startActivity(intent);
            }

        }

        /**
         * Same routing as onMediaClick, except the video opens through VideoActivity.start.
         */
        @OnClick(R.id.ll_watermark_video)
        void onVideoClick(View view) {
            if (preferences == null)
                preferences = new MediaPreferences(mAdapter.mActivity);
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String path = mAdapter.mList.get(getAdapterPosition()).getPath();
            if (Constants.checkIfFileHasExtension(path, Constants.IMAGE_EXT)) {
                ImagePriview.start(mAdapter.mActivity, path);
            } else if (Constants.checkIfFileHasExtension(path, Constants.VIDEO_EXT)) {
                preferences.setMediaClick(true);
                VideoActivity.start(mAdapter.mActivity, path,
                        Long.toString(new File(path).lastModified()), true);
            }

        }

        @OnClick(R.id.main_doc_layout)
        void onDocClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(
                        mAdapter.mActivity,
                        mAdapter.mActivity.
                                getPackageName() + ".provider",
                        new File(Uri.parse(mAdapter.mList.get(getAdapterPosition()).getPath()).getPath()));
                // FileProvider reports the MIME type from the file's extension.
                intent.setDataAndType(fileUri, mAdapter.mActivity.getContentResolver().getType(fileUri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri fileUri = Uri.fromFile(new File(mAdapter.mList.get(getAdapterPosition()).getPath()));
                intent.setDataAndType(fileUri, mAdapter.mActivity.getContentResolver().getType(fileUri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // The chooser lets the user pick a viewer. When no app can handle the intent
                // (ActivityNotFoundException), or on any other failure, a separate toast is shown.
                // The casts require the item view's context to be a MediaActivity.
                view.getContext().startActivity(Intent.createChooser(intent, "Open with"));
            } catch (ActivityNotFoundException anfe2) {
                ((MediaActivity) view.getContext()).showToast("No handler for this type of file.");

            } catch (Exception e2) {
                ((MediaActivity) view.getContext()).showToast("Something went wrong.");

            }
        }


        @OnClick(R.id.main_audio_layout)
        void onVoiceClick(View view) {
            System.out.println("ViewHolder.onVoiceClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(mAdapter.mList.get(getAdapterPosition()).getPath());
                // Unlike onDocClick, the type comes from MimeTypeMap by the file's extension, the
                // FileProvider URI is used at every API level, and the viewer opens directly
                // without a chooser.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);


                intent.setDataAndType(FileProvider.getUriForFile(mAdapter.mActivity,
                        mAdapter.mActivity.getPackageName() + ".provider", file), type);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Any exception from building or starting this intent is printed and shown as a
                // toast.
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mAdapter.mActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Returns the lowercase text after the last dot, after first removing any query starting
         * at ? and then cutting the extension at a % or /. Returns null when there is no dot, and
         * an empty string if anything throws, such as a null url. Example: "clip.MP4?x=1" gives
         * "mp4".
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

        /**
         * ButterKnife.bind runs the generated binding, which fills the view fields and attaches
         * the click listeners. mAdapter is set afterwards and is only read when a click arrives.
         */
        ViewHolder(View view, MediaAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;

        }
    }
}
