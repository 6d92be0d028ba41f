/*
 * Connects a StatusAdapterNew.ViewHolder to the views of one inflated item layout. The constructor
 * looks up each required view by id under source and stores it in the matching holder field. On
 * four of those views it also attaches a click listener that forwards the tap to one of the
 * holder's click methods. unbind reverses all of this and may be called only once per instance; a
 * second call throws.
 */
package lorretro.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltetro.whatsweb.R;

public class StatusAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings that are already cleared, which unbind checks
   * first.
   */
  private StatusAdapterNew.ViewHolder target;

  /**
   * Each view that gets a listener is also kept here, so unbind can still detach it after the
   * holder's fields are set to null.
   */
  private View ivMediaClickView;

  private View llWatermarkVideoClickView;

  private View mainAudioLayoutClickView;

  private View mainDocLayoutClickView;

  public StatusAdapterNew$ViewHolder_ViewBinding(StatusAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the id is missing under source or the view has
    // another type. The quoted text only names the field in that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.mParent, "field 'rootView'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the listener, so the view stored in mediaView is the
    // same object that receives the click.
    view = Utils.findRequiredView(source, R.id.ivMedia, "field 'mediaView' and method 'onMediaClick'");
    target.mediaView = Utils.castView(view, R.id.ivMedia, "field 'mediaView'", ImageView.class);
    ivMediaClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread runs its
    // posted re-enable, so a fast double tap calls onMediaClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so it keeps the holder reachable from the view until
        // unbind removes the listener.
        target.onMediaClick(p0);
      }
    });
    target.ivMedia_video = Utils.findRequiredViewAsType(source, R.id.ivMedia_video, "field 'ivMedia_video'", ImageView.class);
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_Selected, "field 'layoutSelected'", LinearLayout.class);
    target.mediaName = Utils.findRequiredViewAsType(source, R.id.tv_MediaName, "field 'mediaName'", TextView.class);
    target.file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'file_size'", TextView.class);
    // The watermark overlay gets its own click route to onVideoClick, apart from the image view's
    // onMediaClick.
    view = Utils.findRequiredView(source, R.id.ll_watermark_video, "field 'waterMarkVideo' and method 'onVideoClick'");
    target.waterMarkVideo = Utils.castView(view, R.id.ll_watermark_video, "field 'waterMarkVideo'", RelativeLayout.class);
    llWatermarkVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    target.image_video_main = Utils.findRequiredViewAsType(source, R.id.image_video_main, "field 'image_video_main'", CardView.class);
    // The audio card and the document card below are bound the same way: one lookup, a typed cast
    // into the holder field, and a forwarded click.
    view = Utils.findRequiredView(source, R.id.main_audio_layout, "field 'main_audio_layout' and method 'onVoiceClick'");
    target.main_audio_layout = Utils.castView(view, R.id.main_audio_layout, "field 'main_audio_layout'", CardView.class);
    mainAudioLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_doc_layout, "field 'main_doc_layout' and method 'onDocClick'");
    target.main_doc_layout = Utils.castView(view, R.id.main_doc_layout, "field 'main_doc_layout'", CardView.class);
    mainDocLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocClick(p0);
      }
    });
    // The remaining views are plain field bindings with no click handling.
    target.item_name_audio = Utils.findRequiredViewAsType(source, R.id.item_name_audio, "field 'item_name_audio'", TextView.class);
    target.size_data_audio = Utils.findRequiredViewAsType(source, R.id.size_data_audio, "field 'size_data_audio'", TextView.class);
    target.tvMessageTime_audio = Utils.findRequiredViewAsType(source, R.id.tvMessageTime_audio, "field 'tvMessageTime_audio'", TextView.class);
    target.item_name_doc = Utils.findRequiredViewAsType(source, R.id.item_name_doc, "field 'item_name_doc'", TextView.class);
    target.size_data_doc = Utils.findRequiredViewAsType(source, R.id.size_data_doc, "field 'size_data_doc'", TextView.class);
    target.tvMessageTime_doc = Utils.findRequiredViewAsType(source, R.id.tvMessageTime_doc, "field 'tvMessageTime_doc'", TextView.class);
    target.layout_Selected_audio = Utils.findRequiredViewAsType(source, R.id.layout_Selected_audio, "field 'layout_Selected_audio'", LinearLayout.class);
    target.layout_Selected_doc = Utils.findRequiredViewAsType(source, R.id.layout_Selected_doc, "field 'layout_Selected_doc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StatusAdapterNew.ViewHolder target = this.target;
    // A second unbind has nothing left to clear and fails here rather than touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step throws.
    this.target = null;

    target.rootView = null;
    target.mediaView = null;
    target.ivMedia_video = null;
    target.layoutSelected = null;
    target.mediaName = null;
    target.file_size = null;
    target.waterMarkVideo = null;
    target.image_video_main = null;
    target.main_audio_layout = null;
    target.main_doc_layout = null;
    target.item_name_audio = null;
    target.size_data_audio = null;
    target.tvMessageTime_audio = null;
    target.item_name_doc = null;
    target.size_data_doc = null;
    target.tvMessageTime_doc = null;
    target.layout_Selected_audio = null;
    target.layout_Selected_doc = null;

    // Removing the listeners drops the captured reference to the old holder; the clicked views are
    // then released as well.
    ivMediaClickView.setOnClickListener(null);
    ivMediaClickView = null;
    llWatermarkVideoClickView.setOnClickListener(null);
    llWatermarkVideoClickView = null;
    mainAudioLayoutClickView.setOnClickListener(null);
    mainAudioLayoutClickView = null;
    mainDocLayoutClickView.setOnClickListener(null);
    mainDocLayoutClickView = null;
  }
}
