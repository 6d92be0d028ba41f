/*
 * Shows a grid of media files loaded by a presenter, filtered by one of four categories whose name
 * is stored in MediaPreferences. A filter tap stores the new name, then setFilterVisibility
 * reloads through showFilterData and recolours the tabs; swipe-to-refresh and onResume reload the
 * stored filter too. The presenter answers through onMediaLoaded, which toggles the empty view,
 * picks a column count from the stored filter and hands the list to the adapter. A long press
 * opens a support action mode for multi-select; multiSelect keeps the name and path lists in step,
 * onDestroyActionMode resets them, and the mode's menu deletes the selection after a prompt or
 * shares it through a FileProvider.
 */
package lorretro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import whatsappstatus.AppUtils;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;

import lorretro.BaseFragment;
import lorretro.activity.HomeActivity;
import lorretro.activity.MediaActivity;
import lorretro.adapter.MediaAdapter;
import lorretro.contracts.MediaContracts;
import lorretro.presenter.MediaPresenter;
import lorretro.utils.Constants;
import lorretro.utils.RecyclerItemClickListener;

/**
 * Serves as the presenter's view and as the callback of its own selection action mode, so the same
 * instance receives both load results and menu events.
 */
public class MediaFragment extends BaseFragment implements MediaContracts.MediaView, ActionMode.Callback, AdapterView.OnItemSelectedListener {

    // 1 for image, 2 for video, 3 for doc, 4 for voice
    public static final int FILTER_IMAGE = 1;
    public static final int FILTER_VIDEO = 2;
    public static final int FILTER_DOC = 3;
    public static final int FILTER_AUDIO = 4;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Initial column count only; onMediaLoaded swaps in a 2- or 1-column grid whenever the stored
     * filter is one of the four known names.
     */
    @BindInt(R.integer.media_grid_column)
    int spanCount;
    @BindView(R.id.parentEmpty)
    LinearLayout parentEmpty;
    @BindView(R.id.filter_images)
    ImageView filter_images;
    @BindView(R.id.filter_videos)
    ImageView filter_videos;
    @BindView(R.id.filter_voice)
    ImageView filter_voice;
    @BindView(R.id.filter_docs)
    ImageView filter_docs;

    @BindView(R.id.filter_images_txt)
    TextView filter_images_txt;
    @BindView(R.id.filter_videos_txt)
    TextView filter_videos_txt;
    @BindView(R.id.filter_docs_txt)
    TextView filter_docs_txt;
    @BindView(R.id.filter_voice_txt)
    TextView filter_voice_txt;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Unbinder mButterUnbind;
    private MediaAdapter mAdapter;
    private MediaContracts.Presenter mPresenter;
    private MediaPreferences mediaPreferences;
    /**
     * Parallel to mSelectedMedia: names decide selection and deletion, paths are what
     * ShareMultiple turns into URIs.
     */
    private List<String> mSelectedMediaPath = new ArrayList<>();

    /**
     * The name is stored before setFilterVisibility runs because the load in showFilterData reads
     * it back from preferences, not from the constant passed in.
     */
    @OnClick(R.id.fil_image_parent)
    void onFilterImageClick(View view) {
        mediaPreferences.setFilterName("filter_images");
        setFilterVisibility(FILTER_IMAGE);
    }

    @OnClick(R.id.fil_video_parent)
    void onFilterVideoClick(View view) {
        mediaPreferences.setFilterName("filter_videos");
        setFilterVisibility(FILTER_VIDEO);
    }

    @OnClick(R.id.fil_doc_parent)
    void onFilterDocClick(View view) {
        mediaPreferences.setFilterName("filter_docs");
        setFilterVisibility(FILTER_DOC);
    }

    @OnClick(R.id.fil_voice_parent)
    void onFilterVoiceClick(View view) {
        // The stored string is "filter_voices" (plural), which is the spelling showFilterData and
        // onMediaLoaded test for.
        mediaPreferences.setFilterName("filter_voices");
        setFilterVisibility(FILTER_AUDIO);
    }

    /**
     * Non-null only while the selection action mode is open; multiSelect ignores taps when it is
     * null.
     */
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    /**
     * No duplicates: multiSelect adds a name only when it is absent, otherwise removes it.
     */
    private List<String> mSelectedMedia = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so the presenter, adapter and
        // selection lists built below outlive the views, while onCreateView and onViewCreated run
        // again each time.
        setRetainInstance(true);
        mediaPreferences = new MediaPreferences(getActivity());
        mPresenter = new MediaPresenter(this);
        mAdapter = new MediaAdapter(getActivity());
        // Every new fragment starts on the images filter; a retained instance keeps whatever
        // filter was picked later.
        mediaPreferences.setFilterName("filter_images");

        Log.d("MediaFragment","Hello onCreate sghjsghasj  "+getActivity().toString()+" "+getActivity().getLocalClassName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterUnbind = ButterKnife.bind(this, view);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is started before setFilterVisibility at the end of this method issues the
        // first load.
        mPresenter.start(getContext());
        // A pull reloads the stored filter; the spinner is stopped in onMediaLoaded when results
        // arrive.
        refreshLayout.setOnRefreshListener(() -> {
            showFilterData();
        });
        // Plain taps matter only in multi-select. A long press starts the action mode if none is
        // open and then toggles the item, e.g. long-pressing item 3 with nothing selected opens
        // the mode and titles it with a count of 1.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (isMultiSelect)
                            multiSelect(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                        if (!isMultiSelect) {
                            isMultiSelect = true;
                            if (actionMode == null) {
                                // Requires an AppCompatActivity host; starting the mode calls
                                // onCreateActionMode and onPrepareActionMode on this fragment.
                                actionMode =((AppCompatActivity) getActivity()).startSupportActionMode( MediaFragment.this);
                            }
                        }
                        multiSelect(position);

                    }
                })
        );
        // This highlights the stored filter's tab (images on a new fragment) and starts a load.
        // onResume starts another load of the stored filter.
        String filter = mediaPreferences.getFilterName();
        // Maps the stored name back to its constant; any unrecognised name highlights the images
        // tab.
        setFilterVisibility(filter.equalsIgnoreCase("filter_videos") ? FILTER_VIDEO : filter.equalsIgnoreCase("filter_docs") ? FILTER_DOC
                : filter.equalsIgnoreCase("filter_voices") ? FILTER_AUDIO : FILTER_IMAGE);
    }


    /**
     * Toggles the item at position in both lists, updates the count title and the adapter
     * highlights; nothing happens when the position has no item or no action mode is open.
     */
    private void multiSelect(int position) {
        MediaData mediaData = mAdapter.getItem(position);
        if (mediaData != null) {
            if (actionMode != null) {
                // Both lists use remove(Object), dropping the first equal string, so names and
                // paths stay paired.
                if (mSelectedMedia.contains(mediaData.getName())){
                    mSelectedMedia.remove(mediaData.getName());
                    mSelectedMediaPath.remove(mediaData.getPath());
                }
                else {
                    mSelectedMedia.add(mediaData.getName());
                    mSelectedMediaPath.add(mediaData.getPath());
                }
                if (mSelectedMedia.size() > 0) {
                    actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, mSelectedMedia.size()));
                }
                else{
                    // Finishing the mode with no selection triggers onDestroyActionMode, which
                    // clears isMultiSelect and both lists.
                    actionMode.setTitle("");
                    actionMode.finish();
                }
                mAdapter.refreshSelectedList(mSelectedMedia);
            }
        }
    }

    /**
     * The host is recognised by its class name and cast to HomeActivity or MediaActivity to show
     * its action bar; a host matching neither still gets the delete and share menu.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Called when the action mode is created; startActionMode() was called
       if ( getActivity().getLocalClassName().contains("HomeActivity")){
           ((HomeActivity)getActivity()).setActionbarVisible(true);
       }
        if ( getActivity().getLocalClassName().contains("MediaActivity")){
            ((MediaActivity)getActivity()).setActionbarVisible(true);
        }
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Called each time the action mode is shown, always after onCreateActionMode

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent-status flag is cleared because setStatusBarColor has no effect while
            // it is set; both calls need API 21, hence the version check.
            getActivity().getWindow().clearFlags(
                    WindowManager.
                            LayoutParams.
                            FLAG_TRANSLUCENT_STATUS);

            getActivity().getWindow().setStatusBarColor(
                    getResources().getColor(R.color.colorPrimaryDark));
        }


        return true;
    }

    /**
     * Delete waits for the prompt's callback and finishes the mode there; share finishes the mode
     * right away.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.menu_delete) {

            ShowPromptAds showPromptAds = new ShowPromptAds(getActivity(),"from_delete", new AdsPromptCallBack() {
                @Override
                public void onAdsPromptClick(int click) {
                    if (click== AppUtils.CLICK_DELETE){
                        // Iterates a copy so items can be removed from the adapter's own list
                        // inside the loop. Any item whose name is selected is deleted, and one
                        // toast is shown per deleted item, e.g. three toasts for three items.
                        ArrayList<MediaData> mediaDataList = new ArrayList<>(mAdapter.getItems());
                        for (MediaData data : mediaDataList) {
                            if (mSelectedMedia.contains(data.getName())){
                                Constants.deleteRecursive(new File(data.getPath()));
                                mAdapter.getItems().remove(data);
                                Toast.makeText(getActivity(), "Deleted Successfully", Toast.LENGTH_LONG).show();
                            }
                        }

                        // After removals the list is redrawn, the empty view shown if nothing is
                        // left, and the mode finished, which clears the selection.
                        mAdapter.refreshList();
                        if (mAdapter.getItems().size() == 0)
                            showNoMediaText();
                        if (actionMode != null)
                            actionMode.finish();
                    }

                }
            });
            showPromptAds.show();

            return true;
        }

        else if (item.getItemId() == R.id.menu_share) {

            // Must run before finish(), because onDestroyActionMode replaces mSelectedMediaPath
            // with an empty list.
            ShareMultiple();

            if (actionMode != null)
                actionMode.finish();
            return true;
        }

        // Any other menu id is reported as not handled.
        return false;
    }


    /**
     * Runs however the mode ends, by code or by the user; fresh lists are assigned and the adapter
     * receives an empty selection so all highlights go away.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isMultiSelect = false;
        mSelectedMedia = new ArrayList<>();
        mSelectedMediaPath = new ArrayList<>();
        mAdapter.refreshSelectedList( new ArrayList<>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mButterUnbind != null) mButterUnbind.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is cleared here rather than in onDestroyView because the retained fragment
        // outlives its views.
        if (mPresenter != null) mPresenter.clear();
    }

    /**
     * Results are laid out by the filter stored when they arrive: images and videos in 2 columns,
     * docs and voices in 1, then the adapter gets the list.
     */
    @Override
    public void onMediaLoaded(List<MediaData> mediaData) {


        refreshLayout.setRefreshing(false);
        if (mediaData.size() == 0)
            showNoMediaText();
        else
            hideNoMediaText();

        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_images")) {
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(manager);
        }
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_videos")) {
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(manager);
        }
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_docs")) {
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            mRecyclerView.setLayoutManager(manager);
        }
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_voices")) {
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            mRecyclerView.setLayoutManager(manager);
        }

        mAdapter.refreshList(mediaData);

    }

    private void hideNoMediaText() {
        parentEmpty.setVisibility(View.GONE);
    }

    private void showNoMediaText() {
        parentEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored filter each time the fragment resumes.
        showFilterData();
    }

    /**
     * Each case loads first, then gives the chosen tab its plain drawable and a colorPrimary label
     * while the others get their "_us" drawables and transparent labels; an unknown value changes
     * nothing.
     */
    private void setFilterVisibility(int filterType) {
        switch (filterType) {
            case FILTER_IMAGE:
                showFilterData();
                filter_images.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_image));
                filter_videos.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_video_us));
                filter_docs.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_doc_us));
                filter_voice.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_music_us));
                filter_images_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                filter_docs_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_videos_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_voice_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));

                break;
            case FILTER_VIDEO:
                showFilterData();
                filter_images.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_image_us));
                filter_videos.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_video));
                filter_docs.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_doc_us));
                filter_voice.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_music_us));
                filter_images_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_docs_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_videos_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                filter_voice_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                break;
            case FILTER_DOC:
                showFilterData();
                filter_images.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_image_us));
                filter_videos.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_video_us));
                filter_docs.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_doc));
                filter_voice.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_music_us));
                filter_images_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_docs_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                filter_videos_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_voice_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                break;
            case FILTER_AUDIO:
                showFilterData();
                filter_images.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_image_us));
                filter_videos.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_video_us));
                filter_docs.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_doc_us));
                filter_voice.setBackground(getActivity().getResources().getDrawable(R.drawable.filter_music));
                filter_images_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_docs_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_videos_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
                filter_voice_txt.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Exactly one name can match, so at most one load is requested; comparison ignores case, and
     * an unknown stored name requests nothing.
     */
    private void showFilterData() {
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_images"))
            mPresenter.loadMedia(MediaContracts.MEDIATYPE.TYPE_IMAGE);
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_videos"))
            mPresenter.loadMedia(MediaContracts.MEDIATYPE.TYPE_VIDEO);
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_docs"))
            mPresenter.loadMedia(MediaContracts.MEDIATYPE.TYPE_DOCS);
        if (mediaPreferences.getFilterName().equalsIgnoreCase("filter_voices"))
            mPresenter.loadMedia(MediaContracts.MEDIATYPE.TYPE_VOICE);
    }




    /**
     * Each selected path becomes a content URI under the authority packageName + ".provider";
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the provider's
     * configured paths.
     */
    public void ShareMultiple() {
        Uri uri;
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        for (int i = 0; i < mSelectedMediaPath.size(); i++) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(mSelectedMediaPath.get(i)));
            uriArrayList.add(uri);
            Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriArrayList.size() + " " + uri.toString());
        }

        shareMultipleMedia(uriArrayList, getActivity());


    }

    /**
     * Sends all URIs in one ACTION_SEND_MULTIPLE intent with a wildcard type and read permission
     * through a chooser, then empties the caller's list.
     */
    public static void shareMultipleMedia(ArrayList<Uri> arrayList, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share Image"));
        arrayList.clear();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
