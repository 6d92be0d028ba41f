/*
 * Shows media grouped by date in a sectioned grid: each map entry is one section, headed by the
 * date of its first item, with a thumbnail and a checkbox per item. Thumbnails load through a
 * Picasso instance that has VideoRequestHandler registered, so each path is prefixed with that
 * handler's scheme. The public mLongClicked flag switches items between two modes: a tap either
 * opens VideoActivity with the item's details or toggles its checkbox and writes the state back
 * into the MediaData.
 */
package whatsappstatus.fragment;

import android.content.Context;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.List;

import whatsappstatus.helper.CamScannerUtils;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.video.VideoActivity;

public class GalleryAdapter extends SectionedRecyclerViewAdapter<GalleryAdapter.MainVH> {

    /**
     * Keys are used as section indexes, so they must run from 0 to size minus one.
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private Context mContext;
    MediaPreferences mediaPreferences;
    VideoRequestHandler videoRequestHandler;
    Picasso picassoInstance;
    private VideoFragment homeFragment;
    private int mLongPosition;
    /**
     * Selection mode; checkboxes follow it only when rows are rebound, so flipping it needs the
     * adapter to be refreshed.
     */
    public boolean mLongClicked;

    public GalleryAdapter(HashMap<Integer, List<MediaData>> mDataList, Context context, VideoFragment homeFragment) {
        this.mGalleryList = mDataList;
        this.mContext =  context;
        this.homeFragment = homeFragment;
        mediaPreferences = new MediaPreferences(context);
        videoRequestHandler = new VideoRequestHandler();
        // A private Picasso built on the application context, so it does not hold the activity,
        // with the video handler added so requests using the handler's scheme are routed to it.
        picassoInstance = new Picasso.Builder(context.getApplicationContext())
                .addRequestHandler(videoRequestHandler)
                .build();
        System.out.println("my own gallery item "+ mGalleryList.size());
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

        // Each section's list must hold at least one item, since the header reads the date of item
        // 0.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {

        // Builds a URI of the handler's scheme, a colon, then the file path, which Picasso hands
        // to VideoRequestHandler.
        picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(section).get(relativePosition).getPath()).into(holder.image);
        System.out.println("my data is here dqgasdG "+mGalleryList.size());
        // The checkbox is restored from the model on every bind, since a recycled holder would
        // otherwise keep another row's tick.
        holder.checkbox.setChecked( mGalleryList.get(section).get(relativePosition).getChecked());
        if(!mLongClicked)
            holder.checkbox.setVisibility(View.GONE);
        else
            holder.checkbox.setVisibility(View.VISIBLE);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {

        // -2 is the header view type, -1 the item view type
        int layout;
        switch (viewType) {
            case -2:
                layout =  R.layout.db_item_header;
                break;
            case -1:
                layout = R.layout.whatsapp_video_gallery;
                break;

            default:
                // Any other type, the footer, gets the footer layout; onBindFooterViewHolder
                // leaves it empty.
                layout =  R.layout.list_item_footer;
                break;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(v, this, viewType);
    }

    @Override

    public void onBindFooterViewHolder(GalleryAdapter.MainVH holder, int section) {

    }

    static class MainVH extends SectionedViewHolder implements View.OnClickListener{

        final TextView title;
        final ImageView image;
        final CheckBox checkbox;

        final GalleryAdapter adapter;

        public MainVH(View itemView, GalleryAdapter adapter, int viewType) {
            super(itemView);
            title =   itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            // One click listener per row; headers and footers receive it too, and onClick ignores
            // them.
            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            if (isFooter()) {
                // don't do anything
                return;
            } else if (isHeader()) {
                return;
            } else {
                if (!adapter.mLongClicked) {
                    // Passes the MediaData itself plus its section, position, date and path, and
                    // flags the launch as coming from the video gallery.
                    adapter.mContext.startActivity(new Intent(adapter.mContext,VideoActivity.class).putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos())).
                            putExtra("section",getRelativePosition().section()).
                            putExtra("relativepos",getRelativePosition().relativePos()).
                            putExtra("boolean_videogallery",true).
                            putExtra("timedate", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getDate()).
                            putExtra("video", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));

                } else {
                    // performClick flips the checkbox first, then its new state is copied into the
                    // model so the next bind keeps it.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                }
            }



        }

    }
}
