/*
 * Lists one kind of stored file, chosen by the "name" extra, in a three-column grid and lets the
 * user select, share or delete entries. onCreate shows a progress dialog, and refreshData starts a
 * FetchDataTask with a task code. The task reports back through onTaskFinished, which hides the
 * dialog and either hands the files to the adapter or shows the empty message. Selection follows
 * the same sticky SimpleEvent handling as FileDisplayGrid: onEvent sets selectionMode and calls
 * invalidateOptionsMenu, and onCreateOptionsMenu shows the action menu only while it is set, with
 * the subscription running from onStart to onStop.
 */
package dalvoNor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import jalrinix.AdsPromptCallBack;
import jalrinix.ShowPromptAds;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalvoNor.FetchDataTask;
import dalvoNor.adaptor.GridListViewAdaptorSingle;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

public class FileDisplaySingle extends BaseActivity implements CleanerHelperListner, GridListViewAdaptorSingle.ItemListener {
    public boolean ListViewsrolling;
    private Toolbar toolbar;
    public TextView textViewcount;
    /**
     * Both hold the "name" extra; File_Name drives the task and click switches, while Name drives
     * the title, menu and delete choice.
     */
    private String Name,File_Name;
    private TextView name, name1, textViewNoCreation;
    private boolean showFooters = true;
    private boolean hideEmpty;
    /**
     * This activity is passed to the adapter as its ItemListener, so taps come back through
     * onItemClick.
     */
    GridListViewAdaptorSingle adapter;
    private RecyclerView recyclerView;
    private boolean selectionMode = false;
    private LinearLayout adsbanner;
    private AHandler aHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_gallary_single);

        adsbanner = findViewById(R.id.adsbanner);
        if (getIntent() == null)
            return;

        File_Name = Name = getIntent().getStringExtra("name");
        toolbar = findViewById(R.id.toolbar);
        // "Database" stays as it is, "ProfilePic" becomes "Profile Photos", and any other name
        // gets an appended s, so "Voice" gives "Voices".
        if (Name.equalsIgnoreCase("Database")){
            toolbar.setTitle(Name);
        }else
        if (Name.equalsIgnoreCase("ProfilePic")){
            toolbar.setTitle("Profile Photos");
        }else{
            toolbar.setTitle(Name + "s");
        }

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator
                (getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        aHandler = AHandler.getInstance();

        adsbanner.addView(AppUtils.getBanner(this));

        textViewNoCreation = findViewById(R.id.noCreation);
        textViewNoCreation.setVisibility(View.GONE);
        textViewcount = findViewById(R.id.count);
        recyclerView = findViewById(R.id.recycler_View);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridListViewAdaptorSingle(this,this);
        recyclerView.setAdapter(adapter);

        // The dialog shown here is hidden only in onTaskFinished, when the fetch reports back.
        showProgressDialog();
        refreshData();

    }

    /**
     * Maps the exact, case-sensitive File_Name to a task code; a name matching no case starts no
     * task. It is also run again after MEDIA_DELETED to reload the list.
     */
    private void refreshData() {
        // Task codes: 4 voice, 6 database, 8 profile photos, 9 wallpapers
        switch (File_Name) {
            case "Voice":

                new FetchDataTask(FileDisplaySingle.this,true).executeTask(CleanerUtils.VOICE);
                break;
            case "Database":
                new FetchDataTask(FileDisplaySingle.this,true).executeTask(CleanerUtils.DATABASE);
                break;
            case "ProfilePic":


                    new FetchDataTask(FileDisplaySingle.this,true).executeTask(CleanerUtils.PROFILEPIC);

                break;
            case "WallPaper":

                new FetchDataTask(FileDisplaySingle.this,true).executeTask(CleanerUtils.WALLPAPER);
                break;
        }
    }

    @Override
    public void onTaskFinished(ArrayList<File> fileArr, int taskCode, String path) {
        hideProgressDialog();
        switch (taskCode) {
            case CleanerUtils.VOICE:
                if (fileArr.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(fileArr,"Voice");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.PROFILEPIC:
                if (fileArr.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(fileArr,"ProfilePic");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.WALLPAPER:
                if (fileArr.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(fileArr,"WallPaper");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.DATABASE:
                if (fileArr.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.ItemUpdate(fileArr,"Database");
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    @Override
    public void onItemClick(File filepath) {
        Log.d("FileDisplaySingle","Test onItemClick..."+File_Name);


        // Only profile photos and wallpapers open a preview, after a full-screen ad request, with
        // the file path in the "fileuri" extra; voice and database entries only show a toast.
        switch (File_Name) {
            case "Voice":
                Toast.makeText(this, "Can't open voice files, you can only delete!", Toast.LENGTH_LONG).show();
                break;
            case "ProfilePic":
                AHandler.getInstance().showFullAds(FileDisplaySingle.this, false);
                Intent intent = new Intent(this, ImagePriview.class);
                intent.putExtra("fileuri", filepath.getPath());
                startActivity(intent);
                break;
            case "WallPaper":
                AHandler.getInstance().showFullAds(FileDisplaySingle.this, false);
                Intent intent2 = new Intent(this, ImagePriview.class);
                intent2.putExtra("fileuri", filepath.getPath());
                startActivity(intent2);
                break;
            case "Database":
                Toast.makeText(this, "Can't open database files!", Toast.LENGTH_LONG).show();
                break;

        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void finishProgress(int value) {
    }
    @Override
    public void onTaskFinished(int taskCode, int fileCount, long totalSize) {
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        // 9999: selection started, 8888: selection cleared, 9001: reload the list
        if (event.getId() == CleanerUtils.SELECTION_STARTED) {
            selectionMode = true;
            invalidateOptionsMenu();
            // Renumbering the stored sticky event keeps the re-registration in onStart from
            // restarting selection mode.
            event.setId(100);
        } else if (event.getId() == CleanerUtils.SELECTION_ENDED) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        } else if (event.getId() == CleanerUtils.MEDIA_DELETED) {
            // The queued SELECTION_ENDED clears the selection after this handler returns, while
            // refreshData starts a new fetch; no progress dialog is shown for this reload.
            EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_ENDED));
            refreshData();
        }
    }

    @Override
    public void onBackPressed() {

        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        } else {
            // With nothing selected, back calls finish directly.
            finish();
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The action menu is shown only while items are selected
        if (selectionMode) {
            // Database selections get their own menu resource; every other type uses the same menu
            // as FileDisplayGrid.
            if(Name.equalsIgnoreCase("Database")){
                getMenuInflater().inflate(R.menu.whats_cleaner_database_menu, menu);

            }else{
                getMenuInflater().inflate(R.menu.whats_cleaner_menu, menu);
            }

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {

            // Share acts on the adapter's selection, then ends selection mode the same way a back
            // press does.
            adapter.selectedItemShare();
            if (selectionMode) {
                selectionMode = false;
                invalidateOptionsMenu();
                adapter.clearSelection();
            }

        }
        if (id == R.id.delete) {
            ShowPromptAds showPromptAds = new ShowPromptAds(this, "from_delete", new AdsPromptCallBack() {

                @Override
                public void onAdsPromptClick(int view_id) {
                    if (view_id == AppUtils.CLICK_DELETE) {
                        // Voice selections go through selectedVoiceFolderDelete and every other
                        // type through selectedItemDelete; both run only after the prompt reports
                        // the delete button.
                        if (Name.equalsIgnoreCase("Voice")) {
                            adapter.selectedVoiceFolderDelete();
                        } else {
                            adapter.selectedItemDelete();
                        }
                    }
                }

            });
            showPromptAds.show();
        }
        if (id == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering pairs with onStart; only a stored MessageEvent is removed, so the sticky
        // SimpleEvent is delivered again on the next start.
        EventBus.getDefault().unregister(this);
        MessageEvent event = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }
}
