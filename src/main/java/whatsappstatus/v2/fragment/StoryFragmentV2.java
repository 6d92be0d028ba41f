/*
 * Shows up to nine status files as circular thumbnails and opens a viewer for the one that is
 * tapped. onCreateView wires the toolbar buttons, the banner and nine tap handlers, then starts a
 * FilesHelper with this fragment as its HelperListener. The file list arrives in onHelperFinished,
 * which compares its size with a stored count, records the new size and hands the list to
 * setImagelist. setImagelist keeps only .jpg and .mp4 files, appending each one to both templist
 * and imagelist, and fills the circles in list order. The tap handlers and onResume later read
 * those two lists by the same index, so circle N matches list entry N-1 throughout.
 */
package whatsappstatus.v2.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetro.whatsweb.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.activity.SettingFragmentActivity;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.listener.HelperListener;
import whatsappstatus.video.VideoActivity;

/**
 * Fragment for the status grid, and also the HelperListener that receives the scanned file list.
 * Each of the nine circles has a fixed slot index from 0 to 8, and every block below uses that
 * same index for the circle, its lin_bg container and its video_bg badge.
 */
public class StoryFragmentV2 extends Fragment implements HelperListener {

    /**
     * Nine circle views, one per slot, bound by ButterKnife in onCreateView; slot index = number -
     * 1, so main_circular1 shows list entry 0.
     */
    @BindView(R.id.main_circular1)
    CircleImageView main_circular1;
    @BindView(R.id.main_circular2)
    CircleImageView main_circular2;
    @BindView(R.id.main_circular3)
    CircleImageView main_circular3;
    @BindView(R.id.main_circular4)
    CircleImageView main_circular4;
    @BindView(R.id.main_circular5)
    CircleImageView main_circular5;
    @BindView(R.id.main_circular6)
    CircleImageView main_circular6;
    @BindView(R.id.main_circular7)
    CircleImageView main_circular7;
    @BindView(R.id.main_circular8)
    CircleImageView main_circular8;
    @BindView(R.id.main_circular9)
    CircleImageView main_circular9;
    /**
     * Filtered status files used when the circles are drawn; setImagelist adds to it in step with
     * imagelist, so both hold the same files in the same order.
     */
    private ArrayList<File> templist;
    /**
     * Filtered status files that the tap handlers index into; filled only by setImagelist, entry
     * for entry with templist.
     */
    private ArrayList<File> imagelist;
    /**
     * Per-slot containers around each circle; setImagelist makes container N visible together with
     * circle N.
     */
    private RelativeLayout lin_bg_1,lin_bg_2,lin_bg_3,lin_bg_4,lin_bg_5,lin_bg_6,lin_bg_7,lin_bg_8,lin_bg_9;
    /**
     * Per-slot video badges: VISIBLE when the slot holds an .mp4, INVISIBLE (still taking space)
     * when it holds a .jpg.
     */
    private LinearLayout video_bg1,video_bg2,video_bg3,video_bg4,video_bg5,video_bg6,video_bg7,video_bg8,video_bg9;
    @BindView(R.id.tv_viewAll)
    TextView tv_viewAll;

    @BindView(R.id.removeads)
    ImageView removeads;

    @BindView(R.id.tv_no_status)
    TextView tv_no_status;

    @BindView(R.id.setting)
    ImageView setting;
    private ImageView download;

    /**
     * Stored counters and flags that persist across visits: the recent-status count, the previous
     * and current status counts and the download-state flag read in onResume.
     */
    private MediaPreferences mediaPreferences;
    private int gallerycount;
    AHandler aHandler;
    @BindView(R.id.adsbanner_das)
    LinearLayout adsbanner;

    /**
     * Builds the screen in a fixed order: bind views, look up the slot views, wire the buttons,
     * create the lists and preferences, then start the file scan. The scan comes last because its
     * callback writes into templist, imagelist and the slot views, and all of those must exist by
     * then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_whatsapp, container, false);
        // ButterKnife fills every @BindView field from the inflated view; any later use of
        // main_circular1..9, tv_no_status or setting relies on this call having run first.
        ButterKnife.bind(this, view);
        aHandler = AHandler.getInstance();
        // The badge and container views are plain fields rather than @BindView ones, so they are
        // looked up by hand here; setImagelist assumes all eighteen are non-null.
        video_bg1 = view.findViewById(R.id.video_bg1);
        video_bg2 = view.findViewById(R.id.video_bg2);
        video_bg3 = view.findViewById(R.id.video_bg3);
        video_bg4 = view.findViewById(R.id.video_bg4);
        video_bg5 = view.findViewById(R.id.video_bg5);
        video_bg6 = view.findViewById(R.id.video_bg6);
        video_bg7 = view.findViewById(R.id.video_bg7);
        video_bg8 = view.findViewById(R.id.video_bg8);
        video_bg9 = view.findViewById(R.id.video_bg9);

        lin_bg_1 = view.findViewById(R.id.lin_bg_1);
        lin_bg_2 = view.findViewById(R.id.lin_bg_2);
        lin_bg_3 = view.findViewById(R.id.lin_bg_3);
        lin_bg_4 = view.findViewById(R.id.lin_bg_4);
        lin_bg_5 = view.findViewById(R.id.lin_bg_5);
        lin_bg_6 = view.findViewById(R.id.lin_bg_6);
        lin_bg_7 = view.findViewById(R.id.lin_bg_7);
        lin_bg_8 = view.findViewById(R.id.lin_bg_8);
        lin_bg_9 = view.findViewById(R.id.lin_bg_9);

        // Settings button: calls showFullAds on the shared AHandler instance, then opens
        // SettingFragmentActivity.
        ImageView ic_settings = view.findViewById(R.id.ic_setting);
        ic_settings.setOnClickListener(v -> {
            AHandler.getInstance().showFullAds(getActivity(), false);
            startActivity(new Intent(getActivity(), SettingFragmentActivity.class));
        });
        // Kept in a field because onResume swaps this button's background between the saved_active
        // and saved_inactive drawables.
        download = view.findViewById(R.id.download);
        download.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), OwnGallary.class));
        });
        // Both lists start empty on each view creation; nothing else in this fragment clears them,
        // so each later setImagelist call appends to what is already here.
        this.templist = new ArrayList<>();
        this.imagelist = new ArrayList<>();
        mediaPreferences = new MediaPreferences(getActivity());
        tv_viewAll = view.findViewById(R.id.tv_viewAll);
        adsbanner = view.findViewById(R.id.adsbanner_das);
        // The banner view comes from AppUtils.getBanner and is added to the bound banner
        // container, which this line looks up again.
        adsbanner.addView(AppUtils.getBanner(getActivity()));

        // "View all" calls showFullAds and then opens StoryViewActivity, which is not limited to
        // the nine slots shown here.
        tv_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aHandler.showFullAds(getActivity(), false);
                Intent intent = new Intent(getActivity(), StoryViewActivity.class);
                startActivity(intent);
            }
        });
        // Passes this fragment as the HelperListener, so a loaded file list comes back through
        // onHelperFinished. Any exception from construction or loading is caught and dropped; in
        // that case the lists stay empty and no circle is made visible by setImagelist.
        try {
            new FilesHelper(this).loadHelper();
        } catch (Exception e) {

        }

        // Slot 0 tap handler. The slot index must exist in imagelist, and setImagelist only makes
        // this circle visible when the list has at least one entry. The handlers for slots 1 to 8
        // follow the same pattern with their own index.
        main_circular1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my log on click 1");

                // Chooses the viewer by file name suffix only. The check is case-sensitive, so a
                // name ending in ".MP4" takes the image branch.
                if (imagelist.get(0).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    // The video path is passed as a string built with Uri.parse from the absolute
                    // file path, not as a content URI.
                    intent1.putExtra("video", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    // The modification time goes out as a decimal string of epoch milliseconds
                    // under "timedate"; for example, 1700000000000L is sent as "1700000000000".
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(0).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);
                } else {
                    // Only slot 0's image branch reads the modification time; it sends it as a
                    // long under "videodate_time", an extra that the image branches of the other
                    // slots leave out.
                    long t = imagelist.get(0).getAbsoluteFile().lastModified();
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(0).getAbsolutePath()).toString());
                    // Both "imageuri" and "imageuri_new" carry the same path string, so
                    // StoryShowCaseActivity gets the identical value under either key.
                    intent1.putExtra("videodate_time", t);


                    startActivity(intent1);


                }

            }
        });

        // Slot 1 tap handler: same .mp4 test and extras as slot 0. Its image branch sends only the
        // two identical path extras, with no time value.
        main_circular2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my log on click 2");

                if (imagelist.get(1).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(1).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);
                    startActivity(intent1);

                } else {

                    // Image branch for slot 1; "imageuri" and "imageuri_new" are set from the same
                    // path, as in the other slots.
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(1).getAbsolutePath()).toString());
                    startActivity(intent1);


                }


            }
        });

        main_circular3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my log on click 3");
                if (imagelist.get(2).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(2).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {

                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(2).getAbsolutePath()).toString());
                    startActivity(intent1);


                }

            }
        });

        main_circular4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my log on click 4");
                if (imagelist.get(3).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(3).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(3).getAbsolutePath()).toString());

                    startActivity(intent1);


                }
            }
        });

        main_circular5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my log on click 5");
                if (imagelist.get(4).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(4).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {

                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(4).getAbsolutePath()).toString());

                    startActivity(intent1);


                }

            }
        });

        // Slots 5 through 8 differ from slots 0 to 4 in one way: they call showFullAds before
        // launching either viewer.
        main_circular6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(), false);
                System.out.println("my log on click 6");
                if (imagelist.get(5).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(5).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(5).getAbsolutePath()).toString());

                    startActivity(intent1);

                }
            }
        });

        // Slot 6 handler; same as slot 5 except that it reads index 6. It prints the same log text
        // as slot 5, so the console line alone does not tell slots 5 to 8 apart.
        main_circular7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(), false);
                System.out.println("my log on click 6");
                if (imagelist.get(6).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(6).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(6).getAbsolutePath()).toString());

                    startActivity(intent1);

                }
            }
        });

        main_circular8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(), false);
                System.out.println("my log on click 6");
                if (imagelist.get(7).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(7).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(7).getAbsolutePath()).toString());

                    startActivity(intent1);

                }
            }
        });

        main_circular9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AHandler.getInstance().showFullAds(getActivity(), false);
                System.out.println("my log on click 6");
                if (imagelist.get(8).getAbsolutePath().endsWith(".mp4")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("video", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());
                    intent1.putExtra("timedate", String.valueOf(imagelist.get(8).getAbsoluteFile().lastModified()));
                    intent1.putExtra("video_bool", true);

                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(getActivity(), StoryShowCaseActivity.class);
                    intent1.putExtra("imageuri_new", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());
                    intent1.putExtra("imageuri", Uri.parse(imagelist.get(8).getAbsolutePath()).toString());

                    startActivity(intent1);

                }
            }
        });

        return view;
    }


    /**
     * Reports whether the file's last-modified time is strictly later than exactly 24 hours before
     * now. For example, if it is 10:00 now, the cutoff is 10:00 yesterday: a file modified at
     * 10:01 yesterday returns true, one modified at 09:59 returns false.
     */
    private boolean isModifiedInLast24Hours(File file) {
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.HOUR moves the time by 24 whole hours here, giving the cutoff instant rather
        // than the start of the previous day.
        calendar.add(Calendar.HOUR, -24);
        Date yesterday24 = calendar.getTime();

        // File.lastModified returns 0 for a file that does not exist, which becomes the epoch;
        // that is before any cutoff, so such a file counts as not recent.
        Date refer = new Date(file.lastModified());

        // Uses Date.after, so a file modified exactly at the cutoff instant is not counted.
        if (refer.after(yesterday24)) return true;
        else return false;
    }


    /**
     * Counts the files in the status directory modified in the last 24 hours and stores the count
     * only when it is larger than the stored one. For example, with a stored count of 3, finding 5
     * stores 5, but finding 2 leaves 3, so the stored value only ever goes up.
     */
    private void updateNewStoriesCount() {
        // File.listFiles returns null when the path is not a readable directory; the null check
        // below then skips the counting and leaves the stored count unchanged.
        File[] statusList = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
        ArrayList<File> array = new ArrayList();
        int size = 0;
        // Every entry is tested, subfolders included, because the loop does not check whether an
        // entry is a file.
        if (statusList != null) {
            for (int i = 0; i < statusList.length; i++) {
                if (isModifiedInLast24Hours(statusList[i])) {
                    array.add(statusList[i]);
                }
            }
            size = array.size();
            // The outer inequality test adds nothing beyond the inner greater-than test; together
            // they amount to updating only when size is larger.
            if (mediaPreferences.getAppNewMediaCount() != size)
                if (size > mediaPreferences.getAppNewMediaCount()) {
                    mediaPreferences.getAppNewMediaCount();
                    mediaPreferences.setAppNewMediaCount(size);
                }
        }
    }

    /**
     * Refreshes the download button's state and the stored status flag, then redraws slots 0 to 5
     * from the lists filled earlier by setImagelist. Slots 6 to 8 are not redrawn here and keep
     * whatever setImagelist last set on them.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The active drawable is chosen only when getDummyDownload is true and the download view
        // exists; in every other case the else branch sets the inactive drawable.
        if (mediaPreferences.getDummyDownload() && download != null)
            download.setBackground(getResources().getDrawable(R.drawable.saved_active));
        else {
            download.setBackground(getResources().getDrawable(R.drawable.saved_inactive));
        }

        // Writes "whatsapp_status" = true into the "APP_PREFERENCE" shared preferences only if it
        // is not already true. commit() writes synchronously on the main thread, but this happens
        // at most once, because afterwards the read returns true.
        if (!(getActivity().getSharedPreferences("APP_PREFERENCE", 0).getBoolean("whatsapp_status", false)))
            getActivity().getSharedPreferences("APP_PREFERENCE", 0).edit().putBoolean("whatsapp_status", true).commit();


        System.out.println("my list size in onresume " + templist.size() + " " + imagelist.size());


        // The slot refresh runs only while the fragment is attached to an activity; detached, it
        // is skipped.
        if (getActivity() != null) {
            // Each slot is drawn only when the list is long enough: size > N for slot N. For
            // example, with 4 files, slots 0 to 3 are drawn and slots 4 and 5 are skipped.
            if (imagelist != null && imagelist.size() > 0) {
                main_circular1.setVisibility(View.VISIBLE);

                // The .mp4 test reads imagelist, while the thumbnail path comes from templist at
                // the same index; setImagelist adds to both together, so the two point to the same
                // file.
                if (imagelist.get(0).getAbsoluteFile().getName().endsWith(".mp4")) {
                    // Extracts a small frame from the video file for the circle's background; this
                    // decodes video synchronously on the main thread each time the fragment
                    // resumes.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(0).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular1.setBackgroundDrawable(drawable);
                }
                // Picasso loads the file into the circle's foreground image; for a video slot, the
                // circular frame set just above stays behind it as the background.
                Picasso.get().load(imagelist.get(0).getAbsoluteFile()).into(main_circular1);
            }
            if (imagelist != null && imagelist.size() > 1) {
                main_circular2.setVisibility(View.VISIBLE);

                if (imagelist.get(1).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(1).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular2.setBackgroundDrawable(drawable);
                }
                Picasso.get().load(imagelist.get(1).getAbsoluteFile()).into(main_circular2);

            }
            if (imagelist != null && imagelist.size() > 2) {
                main_circular3.setVisibility(View.VISIBLE);

                if (imagelist.get(2).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(2).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular3.setBackgroundDrawable(drawable);
                }
                Picasso.get().load(imagelist.get(2).getAbsoluteFile()).into(main_circular3);
            }
            if (imagelist != null && imagelist.size() > 3) {
                main_circular4.setVisibility(View.VISIBLE);

                if (imagelist.get(3).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(3).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular4.setBackgroundDrawable(drawable);
                }
                Picasso.get().load(imagelist.get(3).getAbsoluteFile()).into(main_circular4);

            }

            if (imagelist != null && imagelist.size() > 4) {
                main_circular5.setVisibility(View.VISIBLE);

                if (imagelist.get(4).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(4).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular5.setBackgroundDrawable(drawable);
                }
                Picasso.get().load(imagelist.get(4).getAbsoluteFile()).into(main_circular5);

            }

            // Slot 5 is the last slot refreshed here; there are no matching blocks for indexes 6,
            // 7 and 8.
            if (imagelist != null && imagelist.size() > 5) {
                main_circular6.setVisibility(View.VISIBLE);

                if (imagelist.get(5).getAbsoluteFile().getName().endsWith(".mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(5).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular6.setBackgroundDrawable(drawable);
                }
                Picasso.get().load(imagelist.get(5).getAbsoluteFile()).into(main_circular6);

            }


        }

    }

    /**
     * HelperListener callback carrying the scanned status files; a null list is ignored and leaves
     * the counts and slots untouched.
     */
    @Override
    public void onHelperFinished(ArrayList<File> filesArrayList) {

        // Runs three steps in order: compare the new size with the stored previous count, store
        // the new size as the current count, then draw the slots.
        if (filesArrayList != null) {
            // When more files arrive than the stored previous count, a sticky SimpleEvent is
            // posted on the default EventBus. Because it is sticky, subscribers that register
            // later still receive it. For example, a previous count of 4 and 6 incoming files
            // posts the event; 4 or fewer does not.
            if (filesArrayList.size() > mediaPreferences.getStatusCountPrivious()) {
                Log.d("StoryFragmentV2", "Hello onHelperFinished grather");
                // Only the value passed to SimpleEvent is shown here; its meaning is up to the
                // code that receives it.
                EventBus.getDefault().postSticky(new SimpleEvent(7777L));
            }
            // The stored current count is the raw incoming size, taken before setImagelist drops
            // non-.jpg and non-.mp4 files, so it can be larger than the number of circles shown.
            mediaPreferences.setStatusCountCurrent(filesArrayList.size());
            // Hands the unfiltered list on; filtering and drawing happen in setImagelist.
            setImagelist(filesArrayList);
        }
    }

    /**
     * Filters the given files into templist and imagelist, then makes one circle visible per kept
     * file, up to nine, and loads its image. It does nothing when the argument is null or empty,
     * or when the fragment is detached.
     */
    public void setImagelist(ArrayList<File> imagelist) {
        // When the list is empty or the fragment is detached, nothing is appended and no view
        // changes, including tv_no_status.
        if (imagelist != null && imagelist.size() > 0 && getActivity() != null) {
            // Appends and never clears, so calling this twice with the same three files leaves six
            // entries in each list, and the slots are redrawn from the combined list.
            for (int i = 0; i < imagelist.size(); i++) {
                // Only names ending exactly in ".jpg" or ".mp4" are kept, and the match is
                // case-sensitive. No name can end with both, so a file is added at most once per
                // call. Input order is preserved, and that order decides which slot each file
                // lands in.
                if (imagelist.get(i).getAbsoluteFile().getName().endsWith(".jpg")) {

                    templist.add(imagelist.get(i));
                    this.imagelist.add(imagelist.get(i));
                }

                if (imagelist.get(i).getAbsoluteFile().getName().endsWith(".mp4")) {

                    templist.add(imagelist.get(i));
                    this.imagelist.add(imagelist.get(i));
                }
            }

            // Slot 0 drawing. Each slot block here shows its circle and container when templist
            // has more than N entries. It never hides a slot that an earlier call made visible.
            if (templist != null && templist.size() > 0) {
                main_circular1.setVisibility(View.VISIBLE);
                lin_bg_1.setVisibility(View.VISIBLE);
                // Video slots get the badge plus a circular video frame as background. For
                // example, a list of [a.jpg, b.mp4] shows slots 0 and 1, with a badge on slot 1
                // only.
                if (templist.get(0).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg1.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(0).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular1.setBackgroundDrawable(drawable);
                }else {
                    video_bg1.setVisibility(View.INVISIBLE);
                }
                // Picasso is handed the file itself; the circular background set above stays
                // behind the loaded image.
                Picasso.get().load(templist.get(0).getAbsoluteFile()).into(main_circular1);
            }

            if (templist != null && templist.size() > 1) {
                main_circular2.setVisibility(View.VISIBLE);
                lin_bg_2.setVisibility(View.VISIBLE);
                if (templist.get(1).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg2.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(1).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular2.setBackgroundDrawable(drawable);
                }else{
                    video_bg2.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(1).getAbsoluteFile()).into(main_circular2);

            }
            if (templist != null && templist.size() > 2) {
                main_circular3.setVisibility(View.VISIBLE);
                lin_bg_3.setVisibility(View.VISIBLE);

                if (templist.get(2).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg3.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(2).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular3.setBackgroundDrawable(drawable);
                }else{
                    video_bg3.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(2).getAbsoluteFile()).into(main_circular3);
            }
            if (templist != null && templist.size() > 3) {
                main_circular4.setVisibility(View.VISIBLE);
                lin_bg_4.setVisibility(View.VISIBLE);

                if (templist.get(3).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg4.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(3).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular4.setBackgroundDrawable(drawable);
                }else{
                    video_bg4.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(3).getAbsoluteFile()).into(main_circular4);

            }

            if (templist != null && templist.size() > 4) {
                main_circular5.setVisibility(View.VISIBLE);
                lin_bg_5.setVisibility(View.VISIBLE);

                if (templist.get(4).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg5.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(4).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular5.setBackgroundDrawable(drawable);
                }else{
                    video_bg5.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(4).getAbsoluteFile()).into(main_circular5);

            }

            // Slot 5 block; from here on each block has an else branch that shows tv_no_status
            // when templist is empty.
            if (templist != null && templist.size() > 5) {
                main_circular6.setVisibility(View.VISIBLE);
                lin_bg_6.setVisibility(View.VISIBLE);

                if (templist.get(5).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg6.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(5).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular6.setBackgroundDrawable(drawable);
                }else{
                    video_bg6.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(5).getAbsoluteFile()).into(main_circular6);

            } else if (templist.isEmpty()) {
                // templist can be empty here even though the input was not, for example when the
                // input holds only ".png" files: no slot is shown and this message appears. The
                // same check repeats after each of slots 6, 7 and 8, so tv_no_status is set
                // VISIBLE more than once in that case.
                tv_no_status.setVisibility(View.VISIBLE);
            }

            // Slots 6 to 8 are drawn only here; onResume does not redraw them, so their images
            // come solely from this method.
            if (templist != null && templist.size() > 6) {
                main_circular7.setVisibility(View.VISIBLE);
                lin_bg_7.setVisibility(View.VISIBLE);

                if (templist.get(6).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg7.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(6).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular7.setBackgroundDrawable(drawable);
                }else{
                    video_bg7.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(6).getAbsoluteFile()).into(main_circular7);

            } else if (templist.isEmpty()) {
                tv_no_status.setVisibility(View.VISIBLE);
            }

            if (templist != null && templist.size() > 7) {
                main_circular8.setVisibility(View.VISIBLE);
                lin_bg_8.setVisibility(View.VISIBLE);

                if (templist.get(7).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg8.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(7).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular8.setBackgroundDrawable(drawable);
                }else{
                    video_bg8.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(7).getAbsoluteFile()).into(main_circular8);

            } else if (templist.isEmpty()) {
                tv_no_status.setVisibility(View.VISIBLE);
            }

            // Slot 8 is the last slot, so at most nine files get a circle. Any files past index 8
            // stay in the lists and can be reached through the "view all" screen, not through this
            // grid.
            if (templist != null && templist.size() > 8) {
                main_circular9.setVisibility(View.VISIBLE);
                lin_bg_9.setVisibility(View.VISIBLE);

                if (templist.get(8).getAbsoluteFile().getName().endsWith(".mp4")) {
                    video_bg9.setVisibility(View.VISIBLE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(templist.get(8).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                    drawable.setCircular(true);
                    main_circular9.setBackgroundDrawable(drawable);
                }else{
                    video_bg9.setVisibility(View.INVISIBLE);
                }
                Picasso.get().load(templist.get(8).getAbsoluteFile()).into(main_circular9);

            } else if (templist.isEmpty()) {
                tv_no_status.setVisibility(View.VISIBLE);
            }
        }
    }

}
