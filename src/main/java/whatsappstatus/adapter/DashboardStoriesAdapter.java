/*
 * Grid adapter that shows each status file as a thumbnail and opens it when tapped. Names ending
 * in .mp4 load through a Picasso instance extended with a VideoRequestHandler and show a video
 * badge. Other names load as resized image thumbnails with a fade-in. The tap listener sends .jpg
 * files to StoryShowCaseActivity with their list position and .mp4 files to VideoActivity with
 * their modification time. Taps on other names do nothing.
 */
package whatsappstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.video.VideoActivity;

public class DashboardStoriesAdapter extends RecyclerView.Adapter<DashboardStoriesAdapter.ViewHolder> {

    private Context mContext;
    private List<File> mList;
    private int TYPE_FILE = 1;
    private int TYPE_ADS = 2;
    private Animation animation;
    private static Picasso picassoInstance;
    private VideoRequestHandler videoRequestHandler;
    /**
     * Edge length in pixels of the square that image thumbnails are resized to.
     */
    private final int IMAGE_HH;

    public DashboardStoriesAdapter(Context mContext, List<File> mList) {
        this.mList = mList;
        this.mContext = mContext;
        animation = AnimationUtils.loadAnimation(this.mContext.getApplicationContext(), R.anim.fade_in_splash);
        videoRequestHandler = new VideoRequestHandler();
        // This separate Picasso instance carries the video request handler and is used only for
        // video thumbnails. It is built once and shared by every adapter, as its threads and cache
        // live as long as the process. Images go through the shared Picasso.get().
        if (picassoInstance == null) picassoInstance = new Picasso.Builder(this.mContext.getApplicationContext())
                .addRequestHandler(videoRequestHandler).build();
        // The dimension is converted to whole pixels by truncation, so a value of 120.7 px becomes
        // 120.
        IMAGE_HH = mContext.getResources().getDimensionPixelOffset(R.dimen.item_height);
    }

    @Override
    public int getItemViewType(int position) {
            // Every position reports the file type, so one layout and one holder kind serve the
            // whole list.
            return TYPE_FILE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter_view, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        File mSource;

        if(viewType != TYPE_FILE)
            return;
        mSource = mList.get(position);

        // A null entry is skipped, and nothing is loaded into the holder.
        if (mSource == null)
            return;


        if (getItemViewType(position) == TYPE_FILE) {
            // The check is case-sensitive, so a file named clip.MP4 takes the image branch.
            if(mSource.getAbsoluteFile().getName().endsWith(".mp4")) {
                // The request string is the handler's scheme constant, a colon and the absolute
                // path, so /sdcard/a.mp4 becomes SCHEME_VIDEO + ":/sdcard/a.mp4". Only the
                // instance that has the handler registered can load it.
                picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mSource.getAbsoluteFile().getPath())
                        .into(holder.civ);
                holder.ll_watermark_video.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ll_watermark_video.setVisibility(View.GONE);
                // Images decode at the IMAGE_HH square. With an item_height of 120 px, each image
                // is loaded at 120 by 120.
                RequestCreator creator = Picasso.get().load(mSource.getAbsoluteFile());
                creator.resize(IMAGE_HH,IMAGE_HH).into(holder.civ);
                // The same Animation object is attached to every image holder.
                holder.civ.setAnimation(animation);
            }
            //here setting click listener on all icons
            holder.civ.setOnClickListener(getCIVClickListener(mSource,position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private View.OnClickListener getCIVClickListener(final File mSource, final int pos)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("my list postion on clic "+mSource.getAbsoluteFile().lastModified());
                // The path's extension selects the viewer. Names such as .jpeg or .png match
                // neither branch.
                if (mSource.getAbsolutePath().endsWith(".jpg")) {

                    Intent mIntent = new Intent(mContext, StoryShowCaseActivity.class);
                    mIntent.putExtra("position", pos);
                    // Both extras carry the same string, the absolute path passed through Uri
                    // parsing.
                    mIntent.putExtra("edit_image", Uri.parse(mSource.getAbsolutePath()).toString());
                    mIntent.putExtra("imageuri", Uri.parse(mSource.getAbsolutePath()).toString());
                    System.out.println("DashboardStoriesAdapter.onClick" + Uri.parse(mSource.getAbsolutePath()).toString());

                    mContext.startActivity(mIntent);
                } else if (mSource.getAbsolutePath().endsWith(".mp4")) {
                    Intent mIntent = new Intent(mContext, VideoActivity.class);
                    mIntent.putExtra("video", Uri.parse(mSource.getAbsolutePath()).toString());
                    // The modification time is passed as a decimal string of milliseconds since
                    // the epoch.
                    mIntent.putExtra("timedate", String.valueOf(mSource.getAbsoluteFile().lastModified()));
                    mIntent.putExtra("calling_activity", "DashboardStoriesAdapter");
                    // Marks the launch as coming from the stories grid rather than the video
                    // gallery.
                    mIntent.putExtra("boolean_videogallery", false);
                    mContext.startActivity(mIntent);
                }
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView civ;
        private RelativeLayout rl;
        private LinearLayout ads_layout;
        /**
         * A badge shown only over video thumbnails and hidden for images on every bind.
         */
        LinearLayout ll_watermark_video;

        public ViewHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ_adapter);
            rl = itemView.findViewById(R.id.rl);
            ads_layout = itemView.findViewById(R.id.ads_layout);
            ll_watermark_video=itemView.findViewById(R.id.ll_watermark_video);

        }

    }
}
