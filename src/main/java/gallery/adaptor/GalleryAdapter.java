/*
 * Adapts the day sections built by OwnGallary to a sectioned grid, with a date header for each
 * section and a thumbnail with a checkbox for each image. Each MediaData's checked flag holds the
 * selection: checkbox clicks write it back, and OwnGallary's count label is refreshed from the
 * static selectioncount. A long press on an image sets mLongClicked, which shows every checkbox. A
 * plain tap outside selection mode opens FileViewActivity for that image.
 */
package gallery.adaptor;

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

import gallery.FileViewActivity;
import gallery.OwnGallary;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.CamScannerUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import whatsappstatus.helper.NotificationValue;
import whatsappstatus.helper.SimpleEvent;

public class GalleryAdapter extends SectionedRecyclerViewAdapter<GalleryAdapter.MainVH>
{
    /**
     * Section indices from the library are used directly as keys, so the keys must run from 0 to
     * size()-1.
     */
    public HashMap<Integer, List<MediaData>> mGalleryList;
    private OwnGallary homeFragment;
    private Context mContext;
    /**
     * True while in selection mode; onBindViewHolder shows checkboxes only then, and OwnGallary
     * clears it when selection ends.
     */
    public boolean mLongClicked;
    private int mLongPosition;
    /**
     * Static reference to the map of the adapter constructed most recently, read by the static
     * selectioncount.
     */
    public static HashMap<Integer, List<MediaData>> GalleryList;

    public GalleryAdapter(HashMap<Integer, List<MediaData>> gallery, Context mContext, OwnGallary homeFragment)
    {
        super();
        this.mGalleryList = gallery;
        this.mContext = mContext;
        this.homeFragment = homeFragment;
        GalleryList = gallery;
        System.out.println("0055...hashmap3333" + mGalleryList.size());
    }

    @Override
    public int getSectionCount()
    {
        return mGalleryList.size();
    }

    @Override
    public int getItemCount(int section)
    {
        return mGalleryList.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, final int section, boolean dir)
    {
        // The header title comes from the date of the section's first image, so a section must
        // hold at least one image when its header is bound.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindViewHolder(MainVH viewHolder, final int section, final int relativePosition, int absolutePosition)
    {
        // Views are recycled, so every bind reloads the thumbnail, resets the checkbox from the
        // stored flag and replaces its listener.
        Picasso.get().load(new File(mGalleryList.get(section).get(relativePosition).getPath())).fit().centerCrop().into(viewHolder.image);
        viewHolder.checkbox.setChecked(mGalleryList.get(section).get(relativePosition).getChecked());
        // section and relativePosition are captured at bind time; the listener stores the new
        // checkbox state and recounts all ticks for the label.
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckBox cb = (CheckBox) v;
                mGalleryList.get(section).get(relativePosition).setChecked(cb.isChecked());
                int selectioncount = selectioncount();
                OwnGallary.textViewcount.setText("(" + selectioncount + ")");
            }
        });
        if (mLongClicked)
        {
            viewHolder.checkbox.setVisibility(View.VISIBLE);

        } else
        {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
    }


    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        int layout;

        switch (viewType)
        {
            case VIEW_TYPE_HEADER:
                layout = R.layout.db_item_header;
                break;

            case VIEW_TYPE_ITEM:
                layout = R.layout.own_gallary_items;
                break;

            // Every other view type, which here means the footer, uses the footer layout.
            default:
                layout = R.layout.list_item_footer;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(v, this, viewType);
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section)
    {

    }

    static class MainVH extends SectionedViewHolder implements View.OnClickListener
    {
        final TextView title;
        final ImageView image;
        final CheckBox checkbox;

        final GalleryAdapter adapter;

        public MainVH(View itemView, GalleryAdapter adapter, int viewType)
        {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            // A long press on an image enters selection mode for the whole grid. It shows the
            // toolbar, makes every checkbox visible on rebind and posts a sticky LONG_CLICK event
            // for EventBus subscribers.
            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    // Headers and footers hold no checkbox, so they ignore long presses.
                    if (isHeader() || isFooter()) return false;
                    adapter.homeFragment.visibleToolBar();
                    adapter.mLongClicked = true;
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().postSticky(new SimpleEvent(NotificationValue.LONG_CLICK));
                    // performClick ticks an unticked checkbox and runs its listener, which stores
                    // the state and updates the count. A ticked one stays ticked.
                    if (!checkbox.isChecked()) checkbox.performClick();

                    return true;
                }
            });
        }

        @Override
        public void onClick(View view)
        {
            // Footers ignore taps, and headers fall through the check below without effect.
            if (isFooter())
            {
                return;
            }

            if (!isHeader())
            {
                if (!adapter.mLongClicked)
                {
                    Log.d("MainVH", "Hello onClick long not");
                    // The extras carry the tapped MediaData under _selected_image_path_, its
                    // section and relative position, and its path under bucketName.
                    adapter.mContext.startActivity(new Intent(adapter.mContext, FileViewActivity.class).putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos())).putExtra("section", getRelativePosition().section()).putExtra("relativepos", getRelativePosition().relativePos()).putExtra("bucketName", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                    // Set after starting the viewer so that OwnGallary.onResume skips one reload
                    // on return and keeps the current sections and ticks.
                    OwnGallary.skipNextReload = true;

                } else
                {
                    Log.d("MainVH", "Hello onClick long yes");

                    // performClick toggles the checkbox and runs its bind-time listener, which
                    // already stores the flag and updates the count; the next lines store and
                    // count again from the same state.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                    int selectioncount = selectioncount();
                    OwnGallary.textViewcount.setText("(" + selectioncount + ")");
                }

            }
        }
    }

    /**
     * Visits every image without stopping early and returns true if any is ticked; an empty map
     * returns false.
     */
    public boolean selectionCheck()
    {
        boolean flag = false;
        for (int i = mGalleryList.size() - 1; i >= 0; i--)
        {
            for (int i1 = mGalleryList.get(i).size() - 1; i1 >= 0; i1--)
            {
                if (mGalleryList.get(i).get(i1).getChecked())
                {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Counts from the static GalleryList, so it reflects the newest adapter. Example: two ticks in
     * section 0 and one in section 1 give 3.
     */
    public static int selectioncount()
    {
        int count = 0;

        for (int i = GalleryList.size() - 1; i >= 0; i--)
        {
            for (int i1 = GalleryList.get(i).size() - 1; i1 >= 0; i1--)
            {
                if (GalleryList.get(i).get(i1).getChecked())
                {
                    count++;
                }
            }
        }
        return count;
    }
}
