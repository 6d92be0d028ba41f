/*
 * Shows the status files found by FilesHelper in a two-column grid, with a banner and a button
 * that opens OwnGallary. onCreateView starts FilesHelper with this fragment as its HelperListener,
 * and the file list comes back through onHelperFinished, which records its size in
 * MediaPreferences and either fills the grid or shows the no-status text.
 */
package whatsappstatus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.teltetro.whatsweb.R;

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.listener.HelperListener;

public class StoryImageFragment extends lorretro.BaseFragment implements HelperListener {

    private RecyclerView recyclerView;
    private TextView tv_no_status;
    private MediaPreferences mediaPreferences;
    private FloatingActionButton fab_attachment;

    public StoryImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(view);
        FilesHelper help = new FilesHelper(this);
        // The helper is started before the views below are found; onHelperFinished uses
        // recyclerView and tv_no_status.
        help.loadHelper();

        recyclerView = view.findViewById(R.id.all_post);
        tv_no_status = view.findViewById(R.id.tv_no_status);
        mediaPreferences = new MediaPreferences(getActivity());
        fab_attachment = view.findViewById(R.id.fab_attachment);
        LinearLayout linearLayout = view.findViewById(R.id.adsbanner);
        linearLayout.addView(AppUtils.getBanner(getActivity()));
        fab_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OwnGallary.class));
            }
        });

        return view;
    }

    @Override
    public void onHelperFinished(ArrayList<File> finalFile) {
        // The count is stored before the list is checked, so an empty result records 0.
        mediaPreferences.setStatusCountCurrent(finalFile.size());
        if (finalFile != null && finalFile.size() > 0) {
            // Each result builds a new adapter over the whole unfiltered file list.
            DashboardStoriesAdapter dashboardStoriesAdapter = new DashboardStoriesAdapter(getActivity(), finalFile);
            GridLayoutManager gridLayoutMgrCategoryList = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutMgrCategoryList);
            recyclerView.setAdapter(dashboardStoriesAdapter);
        } else {
            // When the list is empty the grid is left as it was and only the text is shown.
            tv_no_status.setVisibility(View.VISIBLE);
        }


    }






    @Override
    public void onResume() {
        super.onResume();
    }



}
