/*
 * Lists files of one kind in a three-column grid, fetched with the CleanerUtils send constants
 * (IMAGESEND, VIDEOSEND and the rest), and opens a tapped file according to that kind. newInstance
 * stores the kind under "name". onCreateView reads it into File_Name, sets up the grid and
 * adapter, shows the progress dialog and calls refreshData, which starts a FetchDataTask with this
 * fragment as listener. onTaskFinished hides the dialog and either loads the adapter or shows the
 * empty-state label, and onItemClick picks a viewer from File_Name. Views and File_Name are
 * assigned in onCreateView, so refreshData, onTaskFinished and onItemClick depend on it having
 * run.
 */
package dalvoNor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.File;
import java.util.ArrayList;

import dalvoNor.FetchDataTask;
import dalvoNor.activity.ImagePriview;
import dalvoNor.activity.VideoActivityWhats;
import dalvoNor.adaptor.GridListViewAdaptorSingle;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.fragment.BaseFragment;

public class SendFragments extends BaseFragment implements CleanerHelperListner, GridListViewAdaptorSingle.ItemListener {


    /**
     * An instance field, one per fragment; nothing in this class sets its text.
     */
    public TextView textViewcount;

    /**
     * Built in onCreateView with this fragment as item listener; it receives each non-empty result
     * list with a kind label.
     */
    public GridListViewAdaptorSingle adapter;
    /**
     * Public, and set from the "name" argument in onCreateView; only "Image", "Video", "Audio",
     * "Doc" and "Gif" lead to a fetch or a viewer.
     */
    public String File_Name;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView name;
    private TextView name1;
    private TextView textViewNoCreation;


    /**
     * The "name" key must match the one onCreateView reads; capacity 2 is only a sizing hint, and
     * one entry is stored.
     */
    public static final SendFragments newInstance(String name) {
        SendFragments f = new SendFragments();
        Bundle bundle = new Bundle(2);
        bundle.putString("name", name);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Only sets the empty-state label visible; the grid's visibility is not touched.
     */
    public void getNoCreationVisibility() {
        textViewNoCreation.setVisibility(View.VISIBLE);
    }


    public void refreshData() {
        // Logs under the tag "SendFragments" before the mapping, so the label shows in the log
        // even when it matches no case.
        Log.d("SendFragments", "Test onCreateViewimage..." + File_Name);

        // The label becomes an index from 0 to 4, then the index becomes a send constant; for
        // example "Audio" gives 2, which starts AUDIOSEND. An unknown label keeps -1 and starts
        // nothing, and a null File_Name throws NullPointerException at the String switch.
        int case_to_switch = -1;
        switch (File_Name) {
            case "Image":
                case_to_switch = 0;
                break;
            case "Video":
                case_to_switch = 1;
                break;
            case "Audio":
                case_to_switch = 2;
                break;
            case "Doc":
                case_to_switch = 3;
                break;
            case "Gif":
                case_to_switch = 4;
                break;
        }
        switch (case_to_switch) {
            case 0:
                // Each task gets this fragment as its CleanerHelperListner and the same true flag;
                // only the constant differs between kinds.
                new FetchDataTask(this, true).executeTask(CleanerUtils.IMAGESEND);
                break;
            case 1:
                new FetchDataTask(this, true).executeTask(CleanerUtils.VIDEOSEND);
                break;
            case 2:
                new FetchDataTask(this, true).executeTask(CleanerUtils.AUDIOSEND);
                break;
            case 3:
                new FetchDataTask(this, true).executeTask(CleanerUtils.DOCSEND);
                break;
            case 4:
                new FetchDataTask(this, true).executeTask(CleanerUtils.GIFSEND);
                break;
        }
    }

    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.own_gallary, viewGroup, false);
        // Applied to the host activity's window, so full screen covers the whole activity, not
        // only this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Read before refreshData runs below, since refreshData switches on it.
        File_Name = getArguments().getString("name");
        toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.GONE);
        textViewNoCreation = view.findViewById(R.id.noCreation);
        textViewNoCreation.setVisibility(View.GONE);
        textViewcount = view.findViewById(R.id.count);
        recyclerView = view.findViewById(R.id.recycler_View);
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GridListViewAdaptorSingle(getActivity(), SendFragments.this);
        recyclerView.setAdapter(adapter);
        // Shown before the fetch starts, so the hideProgressDialog call in onTaskFinished comes
        // after it.
        showProgressDialog();
        refreshData();
        return view;
    }


    public void onTaskFinished(ArrayList<File> dataList, int taskId, String path) {
        // Logs the id and list size on every callback, before any case is matched.
        Log.d("SendFragments", "Test onTaskFinished,,,," + taskId + "  " + dataList.size());
        // The dialog is hidden for every taskId, including ids not handled below.
        hideProgressDialog();
        // Cases match by value, so their order does not matter. Each send constant pairs with an
        // adapter label, for example GIFSEND with "Gif". A non-empty list shows the grid and fills
        // the adapter; an empty list hides the grid and shows the empty-state label.
        switch (taskId) {
            case CleanerUtils.GIFSEND:

                if (dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Gif");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.VIDEOSEND:
                if (dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Video");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.IMAGESEND:
                if (dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Image");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }

                break;
            case CleanerUtils.AUDIOSEND:

                if (dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Audio");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }

                break;
            case CleanerUtils.DOCSEND:
                if (dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Doc");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Only defers to BaseFragment; no refetch happens on resume.
     */
    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(File item) {
        // Same label-to-index mapping as refreshData; an unrecognised label leaves -1 and opens
        // nothing.
        int case_to_switch = -1;
        switch (File_Name) {
            case "Image":
                case_to_switch = 0;
                break;
            case "Video":
                case_to_switch = 1;
                break;
            case "Audio":
                case_to_switch = 2;
                break;
            case "Doc":
                case_to_switch = 3;
                break;
            case "Gif":
                case_to_switch = 4;
                break;
        }
        switch (case_to_switch) {
            case 0:
                // Images open in ImagePriview, which receives the path under "fileuri".
                Intent it = new Intent(getActivity(), ImagePriview.class);
                it.putExtra("fileuri", item.getPath());
                startActivity(it);
                break;
            case 1:
                // Videos open VideoActivityWhats with the path under "video", the last-modified
                // time in milliseconds under "timedate" and "boolean_videogallery" set to true.
                startActivity(new Intent(getActivity(), VideoActivityWhats.class).putExtra("boolean_videogallery", true)
                        .putExtra("timedate", item.lastModified())
                        .putExtra("video", item.getPath()));
                break;
            case 2:
                // Audio and documents (case 3 too) are passed to CleanerUtils.openFile with the
                // path and the host activity.
                CleanerUtils.openFile(item.getPath(),getActivity());
                break;
            case 3:
                CleanerUtils.openFile(item.getPath(),getActivity());
                break;
            case 4:
                // GIFs use the same video activity and extras as case 1.
                startActivity(new Intent(getActivity(), VideoActivityWhats.class).putExtra("boolean_videogallery", true)
                        .putExtra("timedate", item.lastModified())
                        .putExtra("video", item.getPath()));
                break;
        }
    }

    @Override
    public void finishProgress(int depth) {

    }

    /**
     * Count-and-size callback from the listener; both values are ignored here.
     */
    public void onTaskFinished(int taskCode, int fileCount, long totalSize) {
    }

}
