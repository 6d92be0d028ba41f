/*
 * Lists files of one kind in a three-column grid and opens a tapped file in a viewer chosen by
 * that kind. The kind comes from the "name" argument that newInstance sets. onCreateView reads it
 * into File_Name, builds the grid, shows the progress dialog and calls refreshData, which maps the
 * kind to a CleanerUtils constant and starts a FetchDataTask with this fragment as listener.
 * onTaskFinished hides the dialog and, by task id, either fills the adapter or shows the
 * empty-state label, while onItemClick maps File_Name the same way to pick an activity or
 * CleanerUtils.openFile. File_Name, recyclerView, adapter and textViewNoCreation are all assigned
 * in onCreateView, so the other methods depend on it having run first.
 */
package dalvoNor.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class ReceivedFragments extends BaseFragment implements CleanerHelperListner, GridListViewAdaptorSingle.ItemListener {
    /**
     * Static, so one field serves every instance: it holds the count view from whichever instance
     * last ran onCreateView. Nothing in this class writes text to it.
     */
    public static TextView textViewcount;
    /**
     * Created in onCreateView with this fragment as its item listener; onTaskFinished hands it the
     * fetched files together with a kind label.
     */
    public GridListViewAdaptorSingle adapter;

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private TextView name;
    private TextView name1;
    /**
     * Kind label read from the "name" argument; refreshData and onItemClick recognise only
     * "Image", "Video", "Audio", "Doc" and "Gif".
     */
    private String File_Name;
    private TextView textViewNoCreation;

    /**
     * Stores the kind under "name", the same key onCreateView reads back; the Bundle capacity of 2
     * is only a sizing hint, and one entry is stored.
     */
    public static final ReceivedFragments newInstance(String name) {
        ReceivedFragments f = new ReceivedFragments();
        Bundle bundle = new Bundle(2);
        bundle.putString("name", name);
        f.setArguments(bundle);
        return f;
    }

    public void refreshData() {
        // Two-step mapping: the String switch turns the label into 0 to 4, and the second switch
        // picks the fetch constant. An unrecognised label leaves -1, so no task starts, and a null
        // File_Name makes the String switch throw NullPointerException. Example: "Doc" gives 3,
        // which starts a task for CleanerUtils.DOC.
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
                // This fragment is passed as the CleanerHelperListner; onTaskFinished below is its
                // method that takes a file list and a task id.
                new FetchDataTask(this, true).executeTask(CleanerUtils.IMAGE);
                break;
            case 1:
                new FetchDataTask(this, true).executeTask(CleanerUtils.VIDEO);
                break;
            case 2:
                new FetchDataTask(this, true).executeTask(CleanerUtils.AUDIO);
                break;
            case 3:
                new FetchDataTask(this, true).executeTask(CleanerUtils.DOC);
                break;
            case 4:
                new FetchDataTask(this, true).executeTask(CleanerUtils.GIF);
                break;
        }
    }

    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.own_gallary, viewGroup, false);
        // The full-screen flag goes on the host activity's window, so it applies to the whole
        // activity, and it is set again on each view creation.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be assigned before refreshData runs below, since refreshData switches on File_Name.
        File_Name = getArguments().getString("name");
        toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        textViewNoCreation = view.findViewById(R.id.noCreation);
        textViewNoCreation.setVisibility(View.GONE);
        textViewcount = view.findViewById(R.id.count);

        recyclerView = view.findViewById(R.id.recycler_View);
        // Three columns, vertical scrolling, not reversed; LinearLayoutManager.VERTICAL is the
        // same orientation value RecyclerView uses.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GridListViewAdaptorSingle(getActivity(), ReceivedFragments.this);
        recyclerView.setAdapter(adapter);
        // The dialog is shown before the fetch starts, so the hideProgressDialog call in
        // onTaskFinished comes after it.
        showProgressDialog();
        refreshData();

        return view;
    }

    /**
     * Makes the empty-state label visible and returns nothing; the grid's visibility is left as it
     * is.
     */
    public void getNoCreationVisibility() {
        textViewNoCreation.setVisibility(View.VISIBLE);
    }



    /**
     * Required by CleanerHelperListner; this fragment does nothing with the progress depth.
     */
    public void finishProgress(int depth) {
    }

    /**
     * hideProgressDialog runs first, whatever the taskId. Each handled id pairs a fetch constant
     * with the adapter label, for example CleanerUtils.IMAGE with "Image". A non-empty list shows
     * the grid and updates the adapter; an empty list hides the grid and shows the empty-state
     * label. Any other id changes no views.
     */
    public void onTaskFinished(ArrayList<File> dataList, int taskId, String path) {
        hideProgressDialog();

        switch (taskId) {
            case CleanerUtils.IMAGE:
                if (dataList.size()> 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Image");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.VIDEO:
                if (dataList.size()> 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Video");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.AUDIO:
                if (dataList.size()> 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Audio");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.DOC:
                if (dataList.size()> 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Doc");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.GIF:
                if (dataList.size()> 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(dataList, "Gif");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Listener callback for counts and total size; neither value is used here.
     */
    public void onTaskFinished(int taskCode, int fileCount, long totalSize) {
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
                // Images open in ImagePriview, which receives the file path under "fileuri".
                Intent it = new Intent(getActivity(), ImagePriview.class);
                it.putExtra("fileuri", item.getPath());
                startActivity(it);
                break;
            case 1:
                // Videos open VideoActivityWhats with the path under "video", the file's
                // last-modified time in milliseconds under "timedate" and "boolean_videogallery"
                // set to true.
                startActivity(new Intent(getActivity(), VideoActivityWhats.class).putExtra("boolean_videogallery", true)
                        .putExtra("timedate", item.lastModified())
                        .putExtra("video", item.getPath()));
                break;
            case 2:
                // Audio and documents (case 3 as well) are passed to CleanerUtils.openFile with
                // the path and the host activity.
                CleanerUtils.openFile(item.getPath(),getActivity());
                break;
            case 3:
                CleanerUtils.openFile(item.getPath(),getActivity());
                break;
            case 4:
                // GIFs go to the same video activity with the same three extras as case 1.
                startActivity(new Intent(getActivity(), VideoActivityWhats.class).putExtra("boolean_videogallery", true)
                        .putExtra("timedate", item.lastModified())
                        .putExtra("video", item.getPath()));
                break;
        }
    }


    /**
     * Only defers to BaseFragment; nothing is fetched again here, so the list loads once per view
     * creation.
     */
    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
