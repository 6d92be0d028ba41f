/*
 * Shows one category of files as a grid, drawing a Picasso thumbnail for images, GIFs and videos,
 * and a fixed icon with the file size for other kinds. A long press turns on selection mode, posts
 * a sticky SELECTION_STARTED event and toggles that file; row checkboxes then toggle files in the
 * shared selected list. Delete and share act on that list, and deleting clears it, turns selection
 * mode off and posts SELECTION_ENDED. ItemUpdate replaces the files and the category and clears
 * the selection. Taps outside selection mode go to the ItemListener.
 */
package dalvoNor.adaptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.helper.CleanerUtils;

import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.helper.VideoRequestHandler;

public class GridListViewAdaptorSingle extends RecyclerView.Adapter<GridListViewAdaptorSingle.ViewHolder> {
    /**
     * Registered with picassoInstance so that paths prefixed with VideoRequestHandler.SCHEME_VIDEO
     * are handled by it when thumbnails load.
     */
    private VideoRequestHandler videoRequestHandler;
    /**
     * Files picked in selection mode; contains and remove rely on File.equals, which compares
     * pathnames, so a new File with the same path counts as the same item.
     */
    private ArrayList<File> mSelectedItems = new ArrayList();
    /**
     * Built once per adapter and used for the Video and Gif cases; the Image case uses the global
     * Picasso.get() instead.
     */
    private Picasso picassoInstance;
    private Context mContext;
    /**
     * ItemUpdate stores the caller's list itself, not a copy, so removals made by the delete
     * methods also change that list.
     */
    private ArrayList<File> mValues = new ArrayList();
    /**
     * Selection-mode flag: while true, every bound row shows its checkbox and row taps are not
     * passed to mListener.
     */
    public boolean viewCheckbox;
    protected ItemListener mListener;
    /**
     * Category string matched in setData; a value with no case leaves the row's views as they
     * were.
     */
    private String File_Type;

    /**
     * Rows rebind on the next layout pass, after the selection below is cleared, so no stale
     * checks appear; viewCheckbox is left unchanged.
     */
    public void ItemUpdate(ArrayList<File> list, String fileType) {
        this.mValues = list;
        this.File_Type=fileType;
        Log.d("GridListVieworSingle", "Test ItemUpdate..."+File_Type);
        this.notifyDataSetChanged();
        this.mSelectedItems.clear();
    }

    /**
     * The Picasso instance is built on the application context with the video handler added, so
     * video paths can be turned into thumbnails.
     */
    public GridListViewAdaptorSingle(Context context, ItemListener itemListener) {
        this.mContext = context;
        this.mListener = itemListener;
        this.videoRequestHandler = new VideoRequestHandler();
        this.picassoInstance = (new Picasso.Builder(this.mContext.getApplicationContext())).addRequestHandler(this.videoRequestHandler).build();
    }

    /**
     * The int argument is the view type; every row uses the same layout.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.own_gallary_whats_items, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(this.mValues.get(position), this.File_Type);
        // Long press turns on selection mode and toggles this file: an unselected file is added
        // and a selected one removed.
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                System.out.println("GridListViewAdaptorSingle.onLongClick here " + position);
                GridListViewAdaptorSingle.this.viewCheckbox = true;
                // Posted sticky, so subscribers that register later still receive the latest
                // selection event.
                EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_STARTED));
                if (GridListViewAdaptorSingle.this.viewCheckbox) {
                    if (GridListViewAdaptorSingle.this.mSelectedItems.contains(GridListViewAdaptorSingle.this.mValues.get(position))) {
                        GridListViewAdaptorSingle.this.mSelectedItems.remove(GridListViewAdaptorSingle.this.mValues.get(position));
                    } else {
                        GridListViewAdaptorSingle.this.mSelectedItems.add(GridListViewAdaptorSingle.this.mValues.get(position));
                    }
                }

                // A full refresh is needed so that every row, not just this one, rebinds and shows
                // its checkbox.
                GridListViewAdaptorSingle.this.notifyDataSetChanged();
                return false;
            }
        });
        // Checkbox taps toggle only this row, without refreshing the grid.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GridListViewAdaptorSingle.this.setViewCheckbox(view, position);
            }
        });
    }

    public int getItemCount() {
        // Guards against a null list passed to ItemUpdate.
        return this.mValues != null ? this.mValues.size() : 0;
    }

    /**
     * Toggles the file at position and sets the checkbox to match; e.g. an unselected file becomes
     * selected and checked, and a second tap removes it and unchecks the box.
     */
    private void setViewCheckbox(View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        if (this.mSelectedItems.contains(this.mValues.get(position))) {
            this.mSelectedItems.remove(this.mValues.get(position));
            checkBox.setChecked(false);
        } else {
            this.mSelectedItems.add(this.mValues.get(position));
            checkBox.setChecked(true);
        }

    }

    /**
     * Deletes each selected path that still exists recursively, so folders go with their contents,
     * then drops it from mValues, ends selection mode and refreshes; selected paths that no longer
     * exist stay in the list.
     */
    public void selectedVoiceFolderDelete() {
        for (File item : this.mSelectedItems) {
            if (item.exists()) {
                this.mValues.remove(item);
                // deleteFolder is static and takes the absolute form of the path.
                deleteFolder(item.getAbsoluteFile());
            }
        }
        System.out.println("GridListViewAdaptorSingle.selectedItemDelete single");
        this.mSelectedItems.clear();
        this.viewCheckbox = false;
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_ENDED));
        Toast.makeText(this.mContext, "File deleted sucessfully!", Toast.LENGTH_SHORT).show();
        this.notifyDataSetChanged();
    }

    /**
     * Deletes selected files one by one and passes each to CleanerUtils.deleteFileScanMedia;
     * returns how many files remain, e.g. 10 files with 3 selected and existing gives 7.
     */
    public int selectedItemDelete() {
        for (File item : this.mSelectedItems) {
            if (item.exists()) {
                this.mValues.remove(item);
                item.delete();
                CleanerUtils.deleteFileScanMedia(mContext, item);
            }
        }
        System.out.println("GridListViewAdaptorSingle.selectedItemDelete single " + this.mValues.size());
        this.mSelectedItems.clear();
        this.viewCheckbox = false;
        // Sent after the selection is cleared, so listeners see the ended state together with the
        // empty selection.
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_ENDED));
        Toast.makeText(this.mContext, "File deleted sucessfully!", Toast.LENGTH_SHORT).show();
        this.notifyDataSetChanged();
        return this.mValues.size();
    }

    /**
     * The selection and selection mode are kept after sharing, so the user can still delete or
     * share again.
     */
    public void selectedItemShare() {
        this.ShareMultiple(this.mSelectedItems);
        this.notifyDataSetChanged();
    }

    /**
     * Walks the list from the end, so the URIs come out in reverse order: selected [a, b, c] gives
     * [c, b, a].
     */
    public void ShareMultiple(ArrayList<File> fls) {
        ArrayList<Uri> imgList = new ArrayList();

        for (int i = fls.size() - 1; i >= 0; --i) {
            // FileProvider.getUriForFile needs a provider with authority packageName + ".provider"
            // whose configured paths cover the file, else it throws IllegalArgumentException.
            imgList.add(FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName() + ".provider", fls.get(i)));
        }
        this.shareImage(imgList);
    }

    /**
     * Sends all URIs in one ACTION_SEND_MULTIPLE intent through a chooser, along with a text
     * message.
     */
    private void shareImage(ArrayList<Uri> uriList) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + this.mContext.getResources().getString(R.string.app_name) + " app from https://play.google.com/store/apps/details?id=" + this.mContext.getPackageName());
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        // Lets the receiving app read the content URIs without storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Leaves selection mode without deleting anything; the refresh hides every checkbox again.
     */
    public void clearSelection() {
        this.viewCheckbox = false;
        this.mSelectedItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Depth-first: children are deleted before their parent, since File.delete does not remove a
     * directory that still has entries.
     */
    public static void deleteFolder(File f) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, so the
            // recursion is skipped.
            if (children != null) {
                for (File child : children) {
                    deleteFolder(child);
                }
            }
        }

        f.delete();
    }

    /**
     * Receives the file of a tapped row, only while selection mode is off.
     */
    public interface ItemListener {
        void onItemClick(File file);
    }

    /**
     * Holds one grid cell's views and the file bound to it; clicks on the cell or its inner layout
     * go to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private ImageView imageViewPlay;
        private ImageView imageViewDeafault;
        private CheckBox checkBox;

        /**
         * Last file bound by setData; read by onClick and by the size text.
         */
        private File item;

        private RelativeLayout relativeLayout;
        private TextView textViewFileSize;

        public ViewHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);
            textViewFileSize = itemView.findViewById(R.id.fileSize);
            image = itemView.findViewById(R.id.galleryImage);
            imageViewPlay = itemView.findViewById(R.id.videoPlay);
            relativeLayout = itemView.findViewById(R.id.rl);
            imageViewDeafault = itemView.findViewById(R.id.imageDefault);
            checkBox = itemView.findViewById(R.id.checkbox);
            this.relativeLayout.setOnClickListener(this::onClick);
        }

        public void setData(File item, String fileType) {
            this.item = item;
            int type = -1;
            // Checkbox state is taken from mSelectedItems on each bind, because recycled holders
            // keep the state of the file they showed before.
            if (!GridListViewAdaptorSingle.this.viewCheckbox) {
                this.checkBox.setVisibility(View.GONE);

            } else {
                if (GridListViewAdaptorSingle.this.mSelectedItems.contains(item)) {
                    this.checkBox.setChecked(true);
                } else {
                    this.checkBox.setChecked(false);
                }

                this.checkBox.setVisibility(View.VISIBLE);
            }
            Log.d("ViewHolder", "Test setData..."+fileType);
            // Map the file type name to a display mode
            switch(fileType) {
                // A switch on a null string throws NullPointerException, so ItemUpdate must set a
                // category before any row binds.
                case "Image":
                    type = 0;
                    break;
                case "Gif":
                    type = 2;
                    break;
                case "Video":
                    type = 1;
                    break;
                case "Audio":
                    type = 3;
                    break;
                case "Voice":
                    type = 4;
                    break;
                case "Doc":
                    type = 5;
                    break;
                case "Database":
                    type = 6;
                    break;
                case "ProfilePic":
                    type = 7;
                    break;
				case "WallPaper":
                    type = 8;
                    break;
            }

            // type stays -1 for an unknown category, no case matches, and the row keeps whatever
            // it showed when last bound.
            switch(type) {
                case 0:
                    // Local images load straight from the file, scaled to fill the view and
                    // cropped.
                    Picasso.get().load(new File(item.getPath())).fit().centerCrop().into(this.image);
                    this.image.setVisibility(View.VISIBLE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.imageViewDeafault.setVisibility(View.GONE);
                    this.textViewFileSize.setVisibility(View.GONE);
                    break;
                case 1:

                    // The scheme prefix sends the request to VideoRequestHandler, e.g. path
                    // /x/a.mp4 becomes SCHEME_VIDEO + ":/x/a.mp4"; the play overlay marks the cell
                    // as video.
                    GridListViewAdaptorSingle.this.picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + item.getPath()).into(this.image);
                    this.image.setVisibility(View.VISIBLE);
                    this.imageViewPlay.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setVisibility(View.GONE);
                    this.textViewFileSize.setVisibility(View.GONE);
                    break;
                case 2:
                    // GIFs take the same route as videos, loaded through the video handler and
                    // shown with the play overlay.
                    GridListViewAdaptorSingle.this.picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + item.getPath()).into(this.image);
                    this.image.setVisibility(View.VISIBLE);
                    this.imageViewPlay.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setVisibility(View.GONE);
                    this.textViewFileSize.setVisibility(View.GONE);
                    break;
                case 3:

                    // Non-visual categories hide the thumbnail and overlay and show a fixed icon
                    // plus the size; File.length gives 0 for a missing file, so such a file shows
                    // size zero.
                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.audio_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText("" + CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.voice_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText("" + CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                    break;
                case 5:

                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.doc_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText("" + CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.database_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText("" + CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.profile_pic_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText("" + CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    this.imageViewDeafault.setVisibility(View.VISIBLE);
                    this.imageViewDeafault.setImageDrawable(GridListViewAdaptorSingle.this.mContext.getResources().getDrawable(R.drawable.wallpaper_icon));
                    this.image.setVisibility(View.GONE);
                    this.imageViewPlay.setVisibility(View.GONE);
                    this.textViewFileSize.setText(CleanerUtils.formatSize(this.item.length()));
                    this.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            }
        }

        public void onClick(View view) {
            // In selection mode a tap does nothing here; toggling is done through the checkbox or
            // a long press.
            if (!GridListViewAdaptorSingle.this.viewCheckbox && GridListViewAdaptorSingle.this.mListener != null) {
                GridListViewAdaptorSingle.this.viewCheckbox = false;
                GridListViewAdaptorSingle.this.mListener.onItemClick(this.item);
            }

        }
    }
}
