/*
 * Displays media files in a sectioned RecyclerView, with each section headed by the date of its
 * first item. Binding picks a thumbnail per FileType: the shared Picasso loads image files, a
 * per-holder Picasso with a video request handler loads videos and gifs, and other types show a
 * fixed icon with their size. A long press turns on selection mode: every row is rebound to show
 * checkboxes, a sticky event is posted, and the pressed item is toggled. Checked state lives on
 * each MediaData, and the static GalleryList lets selectioncount count it without an instance.
 * Outside selection mode, a tap opens a preview or the video player and then requests a
 * full-screen ad.
 */
package dalvoNor.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;

import gallery.gallaryLibrary.MediaData;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.activity.ImagePriview;

import whatsappstatus.helper.CamScannerUtils;
import whatsappstatus.helper.NotificationValue;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.video.VideoActivity;

public class GalleryAdapterWhats extends SectionedRecyclerViewAdapter<GalleryAdapterWhats.MainVH> {

    /**
     * Points at the map of the most recently constructed adapter, so constructing a second adapter
     * changes what selectioncount counts.
     */
    public static HashMap<Integer, List<MediaData>> GalleryList;
    /**
     * Selection-mode flag. The long-press handler sets it, and every bind and item tap reads it;
     * nothing in this class clears it.
     */
    public boolean mLongClicked;
    /**
     * Sections are looked up by index while their count is the map size, so keys must run from 0
     * to size-1 with no gaps, or get returns null.
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private int mLongPosition;
    private Context mContext;
    /**
     * Chooses both the bind branch and the tap action. The switch compares exactly, while onClick
     * compares ignoring case.
     */
    private String FileType;

    public GalleryAdapterWhats(HashMap<Integer, List<MediaData>> mGalleryList, Context mContext, String FileType) {
        this.mGalleryList = mGalleryList;
        this.mContext = mContext;
        GalleryList = mGalleryList;
        this.FileType = FileType;

    }


    @Override
    public int getSectionCount() {
        return mGalleryList.size();
    }

    @Override
    public int getItemCount(int section) {
        return mGalleryList.get(section).size();
    }


    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        // Each section must be non-empty, since the header reads item 0; an empty list throws
        // IndexOutOfBoundsException.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {

    }

    @Override
    public void onBindViewHolder(MainVH holder, final int section, final int relativePosition, int absolutePosition) {


        // A value matching no case leaves the image and overlay as the recycled holder last had
        // them, and a null FileType throws NullPointerException.
        switch (FileType) {
            case "Image":


                // Images are decoded from the file itself and center-cropped to the thumbnail.
                Picasso
                        .get()
                        .load(new File(mGalleryList.get(section).get(relativePosition).getPath()))
                        .centerCrop()
                        .into(holder.image);
                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setVisibility(View.GONE);
                break;
            case "Video":
                // Prefixing the path with SCHEME_VIDEO and a colon sends the request to the
                // VideoRequestHandler registered on this holder's own Picasso instance.
                holder.picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(section).get(relativePosition).getPath())
                        .into(holder.image);
                holder.imageViewPlay.setVisibility(View.VISIBLE);
                holder.textViewFileSize.setVisibility(View.GONE);
                break;
            // Gifs use the same video thumbnail route and play overlay as videos.
            case "Gif":
                holder.picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(section).get(relativePosition).getPath())
                        .into(holder.image);

                holder.imageViewPlay.setVisibility(View.VISIBLE);
                holder.textViewFileSize.setVisibility(View.GONE);


                break;
            // Non-visual types show a fixed icon plus the stored file-size text instead of a
            // thumbnail.
            case "Audio":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.audio_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            case "Voice":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            case "Doc":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doc_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            case "Database":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.database_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            case "ProfilePic":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.profile_pic_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
            case "WallPaper":
                holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wallpaper_icon));

                holder.imageViewPlay.setVisibility(View.GONE);
                holder.textViewFileSize.setText(mGalleryList.get(section).get(relativePosition).getFileSize());
                holder.textViewFileSize.setVisibility(View.VISIBLE);
                break;
        }


        // The checkbox mirrors the model, and its listener writes the clicked state back to the
        // item, so the selection survives view recycling.
        holder.checkbox.setChecked(mGalleryList.get(section).get(relativePosition).getChecked());
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mGalleryList.get(section).get(relativePosition).setChecked(cb.isChecked());
                selectioncount();
            }
        });

        // Visibility is set on every bind because a recycled holder may come from the other mode.
        if (mLongClicked) {

            holder.checkbox.setVisibility(View.VISIBLE);
        } else {

            holder.checkbox.setVisibility(View.GONE);
        }


    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Any view type that is neither header nor item gets the footer layout.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                layout = R.layout.db_item_whats_header;
                break;
            case VIEW_TYPE_ITEM:
                layout = R.layout.own_gallary_whats_items;

                break;
            default:
                layout = R.layout.list_item_footer;
                break;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // Each holder created here builds its own Picasso instance.
        return new MainVH(v, this, viewType);
    }


    /**
     * Visits every item without stopping early and returns true if any is checked; an empty map
     * returns false.
     */
    public boolean selectionCheck() {
        boolean flag = false;
        for (int i = mGalleryList.size() - 1; i >= 0; i--) {
            for (int j = mGalleryList.get(i).size() - 1; j >= 0; j--) {
                if (mGalleryList.get(i).get(j).getChecked()) {
                    flag = true;

                }
            }
        }

        return flag;
    }

    /**
     * Counts checked items across the static map. For example, sections of 3 and 2 items with 1
     * and 2 checked give 3.
     */
    public static int selectioncount() {
        int count = 0;

        for (int i = GalleryList.size() - 1; i >= 0; i--) {
            for (int j = GalleryList.get(i).size() - 1; j >= 0; j--) {
                if (GalleryList.get(i).get(j).getChecked()) {
                    count = count + 1;
                }
            }
        }

        return count;
    }

    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView image;
        final ImageView imageViewPlay;
        final TextView textViewFileSize;
        final CheckBox checkbox;

        final GalleryAdapterWhats adapter;
        private VideoRequestHandler videoRequestHandler;
        private Picasso picassoInstance;

        public MainVH(View itemView, GalleryAdapterWhats adapter, int VIEW_TYPE) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            imageViewPlay = itemView.findViewById(R.id.videoPlay);
            textViewFileSize = itemView.findViewById(R.id.fileSize);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            videoRequestHandler = new VideoRequestHandler();
            // Built from the application context and registered with the video handler, so the
            // "Video" and "Gif" branches can load thumbnails from video paths.
            picassoInstance = new Picasso.Builder(adapter.mContext.getApplicationContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();
            itemView.setOnClickListener(this);
            // Returning true consumes the long press, so onClick does not also fire for it.
            // notifyDataSetChanged rebinds every row so all checkboxes appear. performClick then
            // toggles the pressed item through the checkbox listener, which stores the new state.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    adapter.mLongClicked = true;
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().postSticky(new SimpleEvent(NotificationValue.LONG_CLICK));
                    checkbox.performClick();
                    return true;
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Taps on headers and footers do nothing.
            if (isFooter()) {
            } else if (isHeader()) {

            } else {
                if (!adapter.mLongClicked) {

                    // Comparing "doc" ignoring case matches the "Doc" key. Images and documents
                    // open ImagePriview with the file path under "fileuri".
                    if (adapter.FileType.equalsIgnoreCase("Image") || adapter.FileType.equalsIgnoreCase("doc")) {
                        Intent intent = new Intent(adapter.mContext, ImagePriview.class);
                        intent.putExtra("fileuri", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath());
                        adapter.mContext.startActivity(intent);

                    } else if (adapter.FileType.equalsIgnoreCase("Video") || adapter.FileType.equalsIgnoreCase("Gif")) {

                        // Videos and gifs pass the MediaData object together with its section,
                        // relative position, date and path to VideoActivity.
                        adapter.mContext.startActivity(
                                new Intent(adapter.mContext, VideoActivity.class
                                ).putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos())
                                ).putExtra("section", getRelativePosition().section()

                                ).putExtra("relativepos", getRelativePosition().relativePos()
                                ).putExtra("boolean_videogallery", true
                                ).putExtra("timedate", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getDate())
                                        .putExtra("video", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));


                    }
                    // Runs after every tap outside selection mode, including types that open no
                    // screen. The cast requires mContext to be an Activity, or a
                    // ClassCastException is thrown.
                    AHandler.getInstance().showFullAds((Activity) adapter.mContext, false);

                } else {
                    Log.d("MainVH", "Hello onClick long yes");
                    // performClick toggles the checkbox and its listener already stores the state;
                    // the next line writes the same value again.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                    selectioncount();

                }

            }
        }


    }

}
