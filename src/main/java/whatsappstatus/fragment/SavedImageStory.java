/*
 * Lists images from the folder named by AppUtils.WHATSAPP_STATUS_DIR_GALLERY in a grid and lets
 * the user select several by long press to delete or share them. LoadImagesTask reads the folder
 * off the main thread and builds a fresh StatusAdapterNew on each load; onResume reruns it when
 * MediaPreferences flags a refresh. A long press starts a support action mode with this fragment
 * as its callback, and while it is active each tap goes through multiSelect, which keeps selected
 * names and paths in step. Ending the action mode, whether by menu, after deleting, by emptying
 * the selection or through finishActionMode, clears both lists.
 */
package whatsappstatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.helper.SavedMediaReader;
import gallery.ImagesDetails;
import gallery.gallaryLibrary.MediaData;
import whatsappstatus.helper.MediaPreferences;

import lorretro.adapter.StatusAdapterNew;
import lorretro.utils.Constants;
import lorretro.utils.RecyclerItemClickListener;

public class SavedImageStory extends lorretro.BaseFragment implements ActionMode.Callback {
    private boolean hideEmpty;
    private RecyclerView recyclerView;
    private Context context;
    public StatusAdapterNew adapterList;
    private ArrayList<ImagesDetails> savedImages = new ArrayList<>();
    private boolean showFooters = true;
    private static Toolbar toolbar;
    private TextView txt_noitem;
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    /**
     * Selected item names; membership here decides what gets deleted, so two items sharing a name
     * are selected and deleted together.
     */
    private List<String> mSelectedMedia = new ArrayList<>();
    /**
     * Paths of the same selection, used only for sharing; multiSelect keeps it parallel to
     * mSelectedMedia.
     */
    private List<String> mSelectedMediaPath = new ArrayList<>();
    private ImageView delete;
    private ImageView share;
    private ImageView back;
    private MediaPreferences mediaPreferences;

    public SavedImageStory() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallary_wsapp, container, false);
        mediaPreferences = new MediaPreferences(getActivity());
        recyclerView = rootView.findViewById(R.id.recycler_View);
        txt_noitem = rootView.findViewById(R.id.txt_noitem);
        // Loading starts before the listener and banner are set up; the adapter exists only once
        // onPostExecute runs.
        new LoadImagesTask().execute();

        LinearLayout linearLayout = rootView.findViewById(R.id.adsbanner);
        linearLayout.addView(AppUtils.getBanner(getActivity()));
        //Add on item click listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside selection mode this listener ignores taps.
                if (isMultiSelect) {
                    //Means multiselect is on
                    multiSelect(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the first long press starts the action mode; later long presses act like
                // taps and toggle the item.
                if (!isMultiSelect) {
                    isMultiSelect = true;
                    //Means this is the first element that user longpressed
                    if (actionMode == null) {
                        // The host must be an AppCompatActivity; onCreateActionMode shows the
                        // action bar of an OwnGallary host.
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(SavedImageStory.this);
                    }
                }
                multiSelect(position);
            }
        }));
        return rootView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The host's action bar is made visible only when the host is an OwnGallary.
        if (getActivity() instanceof OwnGallary) ((OwnGallary) getActivity()).setActionbarVisible(true);
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent status flag is cleared so that the status bar
            // color set next takes effect.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.menu_delete) {


            // Deletion waits for the prompt's callback and runs only when it reports
            // AppUtils.CLICK_DELETE; any other click leaves the selection as it is.
            new ShowPromptAds(getActivity(), "from_delete", new AdsPromptCallBack() {
                @Override
                public void onAdsPromptClick(int clickId) {
                    if (clickId == AppUtils.CLICK_DELETE) {
                        // Iterating a copy lets items be removed from the adapter's own list
                        // without a ConcurrentModificationException.
                        List<MediaData> clonedList = new ArrayList<>(adapterList.getItems());
                        Iterator<MediaData> iter = clonedList.iterator();


                        while (iter.hasNext()) {
                            MediaData mdata = iter.next();

                            if (mSelectedMedia.contains(mdata.getName())) {
                                // Each matched file is deleted from disk and from the list with
                                // one toast per item, so deleting three items shows three toasts.
                                Constants.deleteRecursive(new File(mdata.getPath()));
                                adapterList.getItems().remove(mdata);
                                Toast.makeText(getActivity(), "Deleted Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                        adapterList.refreshList();

                        int len = adapterList.getItems().size();
                        if (len == 0) {
                            txt_noitem.setVisibility(View.VISIBLE);
                        }

                        // Finishing the mode runs onDestroyActionMode, which clears the selection.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }

                }
            }).show();


            return true;
        }

        if (menuItem.getItemId() == R.id.menu_share) {
            shareMultiple();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isMultiSelect = false;
        // Fresh lists replace the old ones, and the adapter is given an empty selection.
        mSelectedMedia = new ArrayList<>();
        mSelectedMediaPath = new ArrayList<>();
        adapterList.refreshSelectedList(new ArrayList<String>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<MediaData> getSavedImages() {

        // Reads the folder that the save buttons write to.
        return SavedMediaReader.getImageFromFolder(getActivity(), AppUtils.WHATSAPP_STATUS_DIR_GALLERY);
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, List<MediaData>> {

        public LoadImagesTask() {
        }

        @Override
        protected List<MediaData> doInBackground(Void... voids) {

            return getSavedImages();
        }

        @Override
        protected void onPostExecute(List<MediaData> dataList) {
            super.onPostExecute(dataList);
            // A load that finishes after the fragment is detached is dropped, since getActivity
            // and getResources need an attached fragment.
            if (!isAdded()) return;
            // Each load replaces the adapter and layout manager; the grid's span count comes from
            // the dashboard_list_span resource.
            adapterList = new StatusAdapterNew(getActivity());
            GridLayoutManager gridLayoutMgrCategoryList = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
            recyclerView.setLayoutManager(gridLayoutMgrCategoryList);
            recyclerView.setAdapter(adapterList);
            adapterList.refreshList(dataList);
            if (dataList.size() == 0) {
                txt_noitem.setVisibility(View.VISIBLE);

            } else {
                txt_noitem.setVisibility(View.GONE);

            }

            System.out.println("here is the final size my gallery adap image " + dataList.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request triggers one reload; with the flag
        // unset, returning to the screen keeps the current list.
        if (mediaPreferences.isMediaRefesh()) {
            mediaPreferences.setMediaRefesh(false);
            new LoadImagesTask().execute();
        }
    }

    private void multiSelect(int position) {
        // Positions with no item are ignored, as are calls made while no action mode is active.
        MediaData data = adapterList.getItem(position);
        if (data != null) {
            if (actionMode != null) {
                if (mSelectedMedia.contains(data.getName())) {
                    mSelectedMedia.remove(data.getName());
                    mSelectedMediaPath.remove(data.getPath());
                } else {
                    mSelectedMedia.add(data.getName());
                    mSelectedMediaPath.add(data.getPath());
                }

                // Example: selecting two items titles the bar with a count of 2; deselecting both
                // brings the count to 0, which blanks the title and finishes the mode.
                if (mSelectedMedia.size() > 0) {
                    actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, mSelectedMedia.size()));
                } else {
                    actionMode.setTitle("");
                    actionMode.finish();
                }
                adapterList.refreshSelectedList(mSelectedMedia);
            }
        }
    }

    public void shareMultiple() {
        ArrayList<Uri> uriarraylist = new ArrayList<>();
        int len = mSelectedMediaPath.size();
        for (int i = 0; i < len; i++) {
            // Each path becomes a content URI under the authority of the package name plus
            // .provider; getUriForFile throws if the file lies outside the provider's configured
            // paths.
            uriarraylist.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(mSelectedMediaPath.get(i))));
            Log.d("SavedImageStory", "Hello ShareMultiple uriarraylist ooo " + uriarraylist.size() + " " + uriarraylist.get(i).toString());
        }
        shareMultipleMedia(uriarraylist, getActivity());
    }

    public static void shareMultipleMedia(ArrayList<Uri> uris, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type lets any app that accepts multiple streams appear in the chooser, and
        // read permission on the URIs is granted to whichever one is picked.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        // The caller's list is emptied once the chooser has been started.
        uris.clear();
    }

    public void finishActionMode() {
        // No-op when selection mode is not active.
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
