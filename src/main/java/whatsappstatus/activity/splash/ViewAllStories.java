/*
 * Shows saved status files in a three-column grid, with a banner ad below it. Creation binds the
 * views, then passes this activity to a FilesHelper and starts it. The file list comes back
 * through onHelperFinished, the HelperListener callback, which either fills the grid or reveals
 * the empty-state text. The ad handler taken at creation is released on destroy.
 */
package whatsappstatus.activity.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;
import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.listener.HelperListener;

public class ViewAllStories extends BaseActivity implements HelperListener{
    @BindView(R.id.all_post)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;
    private AHandler aHandler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_stories);
        // Binding must follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);
        aHandler = AHandler.getInstance();
        FilesHelper mHelper = new FilesHelper(this);
        mHelper.loadHelper();
        LinearLayout ll = findViewById(R.id.adsbanner);
        ll.addView(AppUtils.getBanner(this));
    }

    @Override
    public void onHelperFinished(ArrayList<File> images) {
        // A null or empty list leaves the grid without an adapter and shows only the no-status
        // message.
        if (images != null && images.size() > 0) {
            DashboardStoriesAdapter mAdapter = new DashboardStoriesAdapter(this, images);
            // The span count of 3 gives three thumbnails per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
        } else {
            tv_no_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler before the base class tears the activity down.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }
}
