/*
 * Sectioned grid of saved images with one section per map entry, each headed by the formatted date
 * of its first item. Section numbers are used directly as map keys. The public mLongClicked flag
 * switches the whole grid between preview mode and selection mode. In preview mode a tap opens
 * ImagePriview with the item, and in selection mode checkboxes show and a tap toggles the item's
 * checked flag. The flag is read at bind and click time, so a change needs a rebind before the
 * checkboxes appear or hide.
 */
package whatsappstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import dalvoNor.activity.ImagePriview;

import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.helper.CamScannerUtils;
import gallery.gallaryLibrary.MediaData;

public class StoryGalleryAdapter extends SectionedRecyclerViewAdapter<StoryGalleryAdapter.MainVH> {
    /**
     * Keys must run from 0 to size minus 1. With keys 0, 1 and 3, the size is 3, so section 2
     * looks up a missing key and gets null.
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private Context mContext;
    private SavedImageStory homeFragment;
    private final int IMAGE_HH;

    private int mLongPosition;
    /**
     * When true, taps toggle selection instead of opening the preview.
     */
    public boolean mLongClicked;

    public StoryGalleryAdapter( HashMap<Integer, List<MediaData>> mGalleryList,  Context mContext,  SavedImageStory fragment) {
        this.mGalleryList = mGalleryList;
        this.mContext = mContext;
        this.homeFragment=fragment;
        IMAGE_HH = mContext.getResources().getDimensionPixelOffset(R.dimen.item_height);

        System.out.println("my own gallery item "+this.mGalleryList.size());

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
    public void onBindHeaderViewHolder(StoryGalleryAdapter.MainVH holder, int section, boolean expanded) {
        // The header uses the first item's date, so every section list must hold at least one item
        // or get(0) throws.
        String string = CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate());
        holder.title.setText(string);
    }

    @Override
    public void onBindFooterViewHolder(StoryGalleryAdapter.MainVH holder, int section) {}

    @Override
    public void onBindViewHolder(StoryGalleryAdapter.MainVH holder, final int section, int relativePosition, int absolutePosition) {
        // Each image is loaded from its path, resized to the IMAGE_HH square and center-cropped to
        // fill it.
        RequestCreator creator = Picasso.get().load(new File(mGalleryList.get(section).get(relativePosition).getPath()));
        creator.resize(IMAGE_HH,IMAGE_HH).centerCrop().into(holder.image);

        System.out.println("my data is here dqgasdG "+mGalleryList.size());
        // The tick is restored from the model on each bind, so a recycled holder never keeps
        // another item's state.
        holder.checkbox.setChecked(mGalleryList.get(section).get(relativePosition).getChecked());

        if (!mLongClicked) {
            holder.checkbox.setVisibility(View.GONE);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StoryGalleryAdapter.MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // -2 is a section header, -1 a gallery item, anything else a footer
        switch (viewType) {
            case -2:
                layout = R.layout.db_item_header;
                break;
            case -1:
                layout = R.layout.own_gallary_items;
                break;
            default:
                layout = R.layout.list_item_footer;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Every view type gets the same holder class. Lookups for views absent from a layout, such
        // as the image in a header, yield null.
        return new StoryGalleryAdapter.MainVH(v, this, viewType);
    }



    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final StoryGalleryAdapter adapter;
        final TextView title;
        final ImageView image;
        final CheckBox checkbox;

        public MainVH(View v, StoryGalleryAdapter adapter, int viewType) {
            super(v);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.galleryImage);
            checkbox = v.findViewById(R.id.checkbox);
            this.adapter = adapter;
            // The whole cell is the click target, not just the image or checkbox.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Footer and header taps are ignored, and only item cells act.
            if (isFooter()) return;
            if (!isHeader()) {
                if (!adapter.mLongClicked) {
                    System.out.println("my gallery pos in story view adapter "+getRelativePosition().relativePos());
                    // Opens the preview with the MediaData itself, its path under fileuri and
                    // imageuri, the path parsed as a Uri under imageuri_new, and its section and
                    // relative position.
                    adapter.mContext.startActivity(new Intent(adapter.mContext, ImagePriview.class).putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos())).putExtra("fileuri",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()).putExtra("section",getRelativePosition().section()).putExtra("relativepos",getRelativePosition().relativePos()).putExtra("imageuri_new", Uri.parse(adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath())).putExtra("imageuri", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                } else {
                    // Toggles the checkbox first, then copies its new state into the model so the
                    // selection survives rebinds.
                    checkbox.performClick();

                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());

                }
            }
        }
    }
}
