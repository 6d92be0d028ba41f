/*
 * Shows only the .mp4 files found by FilesHelper in a three-column grid and tracks whether their
 * count has changed since the last run. onCreateView starts FilesHelper with this fragment as its
 * HelperListener and adds a header or footer banner depending on the host's isNotification flag.
 * onHelperFinished filters the files, updates the count flag in MediaPreferences and fills the
 * grid.
 */
package whatsappstatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.listener.HelperListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class StoryVideoFragment extends Fragment implements HelperListener {

    private RecyclerView recyclerView;
    private TextView tv_no_status;
    private MediaPreferences preferences;

    public StoryVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(view);
        FilesHelper help = new FilesHelper(this);
        help.loadHelper();

        recyclerView = view.findViewById(R.id.all_post);
        tv_no_status = view.findViewById(R.id.tv_no_status);
        preferences = new MediaPreferences(getActivity());
        System.out.println("my mp4data fsdfsdfsad   "+ preferences.getnewstoryvideo());
        LinearLayout fl_adplaceholder = view.findViewById(R.id.adsbanner);
        // The host must be a StoryViewActivity; the cast fails with any other activity.
        if (!((StoryViewActivity) getActivity()).isNotification) {
            fl_adplaceholder.addView(AHandler.getInstance().getBannerHeader(getActivity()));
        } else {
            fl_adplaceholder.addView(AHandler.getInstance().getBannerFooter(getActivity()));
        }
        return view;
    }

    @Override
    public void onHelperFinished(ArrayList<File> finalFile) {
        // The no-status text appears only when the helper returns no files at all; if files exist
        // but none are .mp4, an empty grid is shown instead.
        if (finalFile != null && finalFile.size() > 0) {
            ArrayList<File> videos = new ArrayList<>();
            for (File file : finalFile) {
                // The suffix test is case-sensitive, so a file ending in .MP4 is left out.
                if (file.getAbsolutePath().endsWith(".mp4")) {
                    videos.add(file);

                }
            }
            // Example: with 3 stored and 5 found, the flag is set to false and 5 is stored; on the
            // next run with 5 found, it becomes true.
            if (preferences.getnewstoryvideo() == videos.size()) {
                preferences.setgalleryvideocountbool(true);
            } else {
                preferences.setgalleryvideocountbool(false);
            }
            preferences.setnewstoryvideo(videos.size());
            System.out.println("my mp4data fsdfsdfsad "+ videos.size()+" "+ preferences.getnewstoryvideo());
            DashboardStoriesAdapter dashboardStoriesAdapter = new DashboardStoriesAdapter(getActivity(), videos);
            GridLayoutManager gridLayoutMgrCategoryList = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutMgrCategoryList);
            recyclerView.setAdapter(dashboardStoriesAdapter);
        } else {
            tv_no_status.setVisibility(View.VISIBLE);
        }


    }


}
