/*
 * Supplies ViewPager pages for a list of status files. Images load through Picasso, and .mp4 files
 * show a generated video thumbnail with a play icon. setList replaces the list; when the list is
 * empty it appends a banner copied from a drawable into a cache file and switches to placeholder
 * mode. Tapping a real item opens VideoActivity or StoryShowCaseActivity with the file path and
 * modified time, while tapping in placeholder mode calls moreApps instead.
 */
package v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.FacebookSdk;
import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import engine.app.serviceprovider.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.video.VideoActivity;

public class StatusViewPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setList runs.
     */
    private List<File> mList = new ArrayList<>();
    /**
     * True only while the list holds nothing but the banner that setList added.
     */
    private boolean showsPlaceholder;
    private Activity mActivity;

    StatusViewPagerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setList(List<File> list) {
        // The list must not be null, since size() is called on it here.
        Log.d("StatusViewPagerAdapter", "Hello setList data size " + list.size());
        // The caller's list object is kept as is, so the banner added below also appears in the
        // caller's list.
        mList = list;
        if (list.size() == 0) {
            // Show a placeholder banner when there are no statuses
            mList.add(createFileFromResource(R.drawable.temp_img_baner, "temBanner"));
            showsPlaceholder = true;
        } else {
            showsPlaceholder = false;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // An empty list only occurs before the first setList.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its inflated view, which instantiateItem returns.
        return (view == o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container further down by hand.
        View mView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_adapter, container, false);
        File model = mList.get(position);
        ImageView imageView = mView.findViewById(R.id.iv);
        ImageView videoplay = mView.findViewById(R.id.iv_thumb_play);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setClipToOutline(true);
        }

        // The suffix test is case-sensitive, so a file named a.MP4 goes to the Picasso branch.
        if (mList.get(position).getAbsoluteFile().getName().endsWith(".mp4")) {
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mList.get(position).getAbsolutePath(),
                    MediaStore.Images.Thumbnails.MINI_KIND);
            imageView.setImageBitmap(thumb);
            videoplay.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(model).into(imageView);
            videoplay.setVisibility(View.GONE);
        }
        container.addView(mView);
        // The lambda captures position and reads mList again when clicked, so it sees whatever
        // list is current then.
        imageView.setOnClickListener(view -> {
            if (mList.size() > 0 && !showsPlaceholder) {
                if (mList.get(position).getAbsolutePath().endsWith(".mp4")) {
                    Intent i = new Intent(view.getContext(), VideoActivity.class);
                    Uri s = Uri.parse(mList.get(position).getAbsolutePath());
                    i.putExtra("video", s.toString());
                    // The video screen gets the modified time as a String under "timedate", while
                    // the image screen below gets a long under "videodate_time".
                    i.putExtra("timedate", String.valueOf(mList.get(position).getAbsoluteFile().lastModified()));
                    i.putExtra("video_bool", true);
                    view.getContext().startActivity(i);
                } else {
                    long fileDate = mList.get(position).getAbsoluteFile().lastModified();
                    Intent i = new Intent(view.getContext(), StoryShowCaseActivity.class);
                    Uri s = Uri.parse(mList.get(position).getAbsolutePath());
                    i.putExtra("imageuri", s.toString());
                    i.putExtra("imageuri_new", s.toString());
                    i.putExtra("videodate_time", fileDate);
                    view.getContext().startActivity(i);
                }
            } else {
                // This also runs whenever the list is empty.
                new Utils().moreApps(mActivity);
            }
        });

        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of item_adapter to be a RelativeLayout, or it throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);

    }

    /**
     * Copies a raw resource into the cache dir under fileName, replacing any existing file, and
     * returns null on IOException.
     */
    public File createFileFromResource(int nRawRes, String fileName) {
        File file = null;
        try {
            InputStream inputStream = mActivity.getResources().openRawResource(nRawRes);
            file = new File(FacebookSdk.getCacheDir() + File.separator + fileName);
            OutputStream outputStream = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }

            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

}
