/*
 * Shows saved status videos in a grid and lets the user select several of them to delete or share.
 * onCreateView starts LoadVideosTask, which reads the gallery status folder off the main thread
 * and, if the fragment is still attached, builds a new adapter and shows or hides the empty-state
 * text. A long press starts a support action mode with this fragment as its callback. Later taps
 * toggle items in two lists of names and paths, which the adapter uses to mark cells and which
 * delete and share read. onResume can reload the list when a preference flag is set, and can open
 * VideoActivity after a local broadcast.
 */
package whatsappstatus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.helper.SavedMediaReader;
import gallery.ImagesDetails;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.video.VideoActivity;

import lorretro.adapter.StatusAdapterNew;
import lorretro.utils.Constants;
import lorretro.utils.RecyclerItemClickListener;

public class VideoFragment extends lorretro.BaseFragment implements ActionMode.Callback {

    boolean openVideoOnResume;

    private RecyclerView recyclerView;

    /**
     * Null until the first LoadVideosTask finishes, and replaced by a new instance on every load,
     * so a reference kept from before a reload points at the old adapter.
     */
    public StatusAdapterNew adapterList;

    /**
     * True from the first long press until onDestroyActionMode runs; while it is true, a plain tap
     * toggles selection instead of doing nothing.
     */
    private  boolean isMultiSelect = false;
    private  ActionMode actionMode = null;
    private  ImageView share,delete;

    private boolean hideEmpty;
    private ArrayList<ImagesDetails> savedImages = new ArrayList<>();
    private TextView txt_noitem;
    private boolean showFooters = true;
    /**
     * Selected item names, changed together with mSelectedMediaPath below; names drive the
     * selection check, the adapter highlighting and the delete match, while paths feed sharing.
     */
    private List<String> mSelectedMedia = new ArrayList<>();
    private List<String> mSelectedMediaPath = new ArrayList<>();
    private ImageView back;

    /**
     * Static, so one value is shared by every instance of this fragment; only visibleToolBar reads
     * it.
     */
    private static Toolbar toolbar;
    private MediaPreferences mediaPreferences;
    /**
     * Host activity captured in onCreateView; onResume uses it to reach the LocalBroadcastManager.
     */
    private Context context;
    /**
     * Stores the boolean extra "message" (false when absent) in openVideoOnResume; onResume reads
     * it to open VideoActivity once and then clears it.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean message = intent.getBooleanExtra("message", false);
            System.out.println("12345 got the message " + message);
            openVideoOnResume = message;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View rootView = inflater.inflate(R.layout.video_fragment, container, false);

        share = rootView.findViewById(R.id.share);
        delete = rootView.findViewById(R.id.deleteimg);
        mediaPreferences = new MediaPreferences(getActivity());
        recyclerView = rootView.findViewById(R.id.recycler_View);
        txt_noitem =  rootView.findViewById(R.id.txt_noitem);
        // Loading starts before any layout manager or adapter exists; onPostExecute attaches both
        // once the list is ready.
        new LoadVideosTask().execute();

        LinearLayout adsbanner = rootView.findViewById(R.id.adsbanner);
        adsbanner.addView(AppUtils.getBanner(getActivity()));

        // Taps do nothing until multi-select is on. The first long press turns it on, starts the
        // action mode only if none exists, and selects the pressed item.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (isMultiSelect){
                    multiSelect(position);
                }
            }

            @Override public void onItemLongClick(View view, int position) {
                if (!isMultiSelect){
                    isMultiSelect = true;
                    if (actionMode == null){
                        // startSupportActionMode calls back into onCreateActionMode on this
                        // fragment, which inflates the delete and share menu.
                        actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(VideoFragment.this);
                    }
                }
                multiSelect(position);
            }
        }));

        return rootView;
    }

    /**
     * Reads the folder in doInBackground and applies the result on the main thread; each run
     * builds a fresh adapter rather than updating the existing one.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, List<MediaData>> {
        @Override
        protected List<MediaData> doInBackground(Void... params) { return getSavedVideos(); }
        @Override
        protected void onPostExecute(List<MediaData> mediaDataList) {
            super.onPostExecute(mediaDataList);
            // The fragment may have been detached while the read ran, and getResources needs an
            // attached fragment, so the result is dropped in that case.
            if (!isAdded()) return;

            adapterList = new StatusAdapterNew(getActivity());
            // The column count comes from an integer resource, so it can differ per screen
            // configuration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapterList);
            adapterList.refreshList(mediaDataList);
            if(mediaDataList.size()==0){

                txt_noitem.setVisibility(View.VISIBLE);

            }else{

                txt_noitem.setVisibility(View.GONE);

            }

            System.out.println("here is the final size my gallery adap " + mediaDataList.size());
        }
    }

    /**
     * Runs on the background thread and returns the video entries that SavedMediaReader finds in
     * the status gallery folder.
     */
    private List<MediaData> getSavedVideos() {
        return SavedMediaReader.getVideoFromFolder(getActivity(),AppUtils.WHATSAPP_STATUS_DIR_GALLERY); }

    public void visibleToolBar(){
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ends any selection left over from before the pause; finishing clears the lists through
        // onDestroyActionMode.
        if (actionMode != null){
            actionMode.finish();
        }

        // Registered under the action "custom-event-name"; unregister, called from onDestroy,
        // removes it from the same manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
        // openVideoOnResume is reset after use so one broadcast opens the video screen only once.
        if(openVideoOnResume){
            Intent intent=new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("video","0");
            startActivity(intent);
            openVideoOnResume=false;

        }



        // The flag is cleared before reloading, so a later resume loads again only if something
        // sets the flag anew.
        if (mediaPreferences.isWAVideoMediaRefesh()){
            mediaPreferences.setWAVideoMediaRefesh(false);
            new LoadVideosTask().execute();
        }
    }

    /**
     * Uses the context passed in to reach the LocalBroadcastManager instance that onResume
     * registered with.
     */
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister(getActivity());
    }

    /**
     * Toggles the item at position, matched by name: if selected, its name and path are removed,
     * otherwise both are added. Nothing happens unless an action mode exists. With at least one
     * item selected the title shows the count; removing the last one finishes the mode. Example:
     * long press A, then tap B gives count 2; tapping B and then A drops to 0 and ends the mode.
     */
    private void multiSelect(int position)
    {
        MediaData data = adapterList.getItem(position);
        if (data != null)
        {
            if (actionMode != null) {
                if (mSelectedMedia.contains(data.getName())) {
                    mSelectedMedia.remove(data.getName());
                    mSelectedMediaPath.remove(data.getPath());
                }
                else {

                    mSelectedMedia.add(data.getName());
                    mSelectedMediaPath.add(data.getPath());
                }

                if (mSelectedMedia.size() > 0) {
                    actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, mSelectedMedia.size()));
                }


                else
                {

                    actionMode.setTitle("");
                    actionMode.finish();
                }

                // The adapter receives the name list and marks matching cells as selected.
                adapterList.refreshSelectedList(mSelectedMedia);
            }
        }
    }
    /**
     * Only an OwnGallary host is asked to show its action bar.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Only an OwnGallary host is asked to show its action bar.
        if (getActivity() instanceof OwnGallary) ((OwnGallary)getActivity()).setActionbarVisible(true);
        mode.getMenuInflater().inflate(R.menu.menu_delete, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // On API 21 and above the status bar is made opaque and tinted with colorPrimaryDark while
        // the selection is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        return true;
    }

    /**
     * Delete first shows a prompt and removes files only when its callback reports
     * AppUtils.CLICK_DELETE; share builds content URIs right away. Other menu ids return false.
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.menu_delete:
                AdsPromptCallBack adsPromptCallBack = new AdsPromptCallBack() {
                    @Override
                    public void onAdsPromptClick(int click) {
                        if (click == AppUtils.CLICK_DELETE) {
                            // Iterates over a copy so that removing matched items from
                            // adapterList.getItems() inside the loop does not disturb the
                            // iteration.
                            List<MediaData> items = new ArrayList<>(adapterList.getItems());
                            for (MediaData mediaData : items) {
                                if (mSelectedMedia.contains(mediaData.getName())) {
                                    File file = new File(mediaData.getPath());
                                    Constants.deleteRecursive(file);
                                    adapterList.getItems().remove(mediaData);
                                    Toast.makeText(getActivity(), "Deleted Successfully", Toast.LENGTH_LONG).show();
                                }
                            }
                            adapterList.refreshList();
                            // Shows the empty text once the last item is deleted; it is never
                            // hidden again here.
                            if (adapterList.getItems().size() == 0) txt_noitem.setVisibility(View.VISIBLE);
                            // Finishing the mode resets the selection lists through
                            // onDestroyActionMode.
                            if (actionMode != null) actionMode.finish();
                        }
                    }
                };
                ShowPromptAds showPromptAds = new ShowPromptAds(getActivity(), "from_delete",adsPromptCallBack);
                showPromptAds.show();

                return true;

            case R.id.menu_share:
                shareMultiple();

                return true;
            default:
                return false;
        }
    }

    /**
     * Installs fresh lists instead of clearing the old ones and passes the adapter an empty list
     * so no cell stays marked.
     */
    @Override
    public void onDestroyActionMode (ActionMode mode)
    {
        actionMode = null;
        isMultiSelect = false;
        mSelectedMedia = new ArrayList<>();
        mSelectedMediaPath = new ArrayList<>();
        adapterList.refreshSelectedList(new ArrayList<>());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Turns each selected path into a content URI through the FileProvider authority packageName +
     * ".provider", in selection order, then hands the list to shareMultipleMedia.
     */
    public void shareMultiple(){
        ArrayList<Uri> uriarraylist = new ArrayList<>();
        for(int i = 0; i<mSelectedMediaPath.size(); i++) {
            uriarraylist.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider", new File(mSelectedMediaPath.get(i))));
            Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriarraylist.size()+" "+uriarraylist.get(i).toString());
        }
        shareMultipleMedia(uriarraylist,getActivity());
    }

    /**
     * Opens one ACTION_SEND_MULTIPLE chooser with a wildcard type and grants read permission on
     * the URIs. The caller's list is emptied after the chooser is started.
     */
    public static void shareMultipleMedia(ArrayList<Uri> fileUri, Context context){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent,"Share Image"));
        fileUri.clear();

    }

    /**
     * Lets other code end the selection; does nothing when no action mode is active.
     */
    public void finishActionMode(){
        if(actionMode != null)
        actionMode.finish();
    }
}
