/*
 * Connects MediaFragment's annotated fields to views in its inflated layout and attaches click
 * listeners that forward to its four filter handlers; unbind reverses this. The constructor runs
 * from ButterKnife.bind in onViewCreated, so every view field is set before the fragment uses it,
 * and unbind may run once per binding.
 */
package lorretro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  /**
   * The four clickable parents are kept so unbind can detach their listeners.
   */
  private View filImageParentView;

  private View filVideoParentView;

  private View filDocParentView;

  private View filVoiceParentView;

  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, with a message naming the
    // field, so a layout change fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.parentEmpty = Utils.findRequiredViewAsType(source, R.id.parentEmpty, "field 'parentEmpty'", LinearLayout.class);
    target.filter_images = Utils.findRequiredViewAsType(source, R.id.filter_images, "field 'filter_images'", ImageView.class);
    target.filter_videos = Utils.findRequiredViewAsType(source, R.id.filter_videos, "field 'filter_videos'", ImageView.class);
    target.filter_voice = Utils.findRequiredViewAsType(source, R.id.filter_voice, "field 'filter_voice'", ImageView.class);
    target.filter_docs = Utils.findRequiredViewAsType(source, R.id.filter_docs, "field 'filter_docs'", ImageView.class);
    target.filter_images_txt = Utils.findRequiredViewAsType(source, R.id.filter_images_txt, "field 'filter_images_txt'", TextView.class);
    target.filter_videos_txt = Utils.findRequiredViewAsType(source, R.id.filter_videos_txt, "field 'filter_videos_txt'", TextView.class);
    target.filter_docs_txt = Utils.findRequiredViewAsType(source, R.id.filter_docs_txt, "field 'filter_docs_txt'", TextView.class);
    target.filter_voice_txt = Utils.findRequiredViewAsType(source, R.id.filter_voice_txt, "field 'filter_voice_txt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fil_image_parent, "method 'onFilterImageClick'");
    filImageParentView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap causes a single filter
    // change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterImageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fil_video_parent, "method 'onFilterVideoClick'");
    filVideoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterVideoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fil_doc_parent, "method 'onFilterDocClick'");
    filDocParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterDocClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fil_voice_parent, "method 'onFilterVoiceClick'");
    filVoiceParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterVoiceClick(clicked);
      }
    });
    // spanCount comes from an integer resource resolved through the source view's context, not
    // from a view.
    target.spanCount = source.getContext().getResources().getInteger(R.integer.media_grid_column);
  }

  @Override
  public void unbind() {
    MediaFragment target = this.target;
    // A null target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view hierarchy go after onDestroyView while the
    // retained fragment lives on.
    target.mRecyclerView = null;
    target.parentEmpty = null;
    target.filter_images = null;
    target.filter_videos = null;
    target.filter_voice = null;
    target.filter_docs = null;
    target.filter_images_txt = null;
    target.filter_videos_txt = null;
    target.filter_docs_txt = null;
    target.filter_voice_txt = null;
    target.refreshLayout = null;

    // Listeners are removed because each one holds the fragment as target.
    filImageParentView.setOnClickListener(null);
    filImageParentView = null;
    filVideoParentView.setOnClickListener(null);
    filVideoParentView = null;
    filDocParentView.setOnClickListener(null);
    filDocParentView = null;
    filVoiceParentView.setOnClickListener(null);
    filVoiceParentView = null;
  }
}
