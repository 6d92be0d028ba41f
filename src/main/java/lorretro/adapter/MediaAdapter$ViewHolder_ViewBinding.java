/*
 * Connects a MediaAdapter.ViewHolder to the views of one inflated item layout. The constructor
 * looks up each required view by id and stores it in the holder's field. It also attaches
 * debounced click listeners to four of those views, which forward to the holder's onMediaClick,
 * onVideoClick, onVoiceClick and onDocClick. The four clickable views are also kept here so that
 * unbind can detach their listeners. unbind works once: it clears every holder field and listener
 * and drops the holder reference, and a second call throws.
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

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MediaAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener set on it; the other three ClickView fields serve
   * the same purpose for their views.
   */
  private View ivMediaClickView;

  private View llWatermarkVideoClickView;

  private View mainAudioLayoutClickView;

  private View mainDocLayoutClickView;

  /**
   * Each lookup throws if the id is absent from source or the view has a different type, and the
   * quoted text names the field and method for that error. A layout missing any of these ids
   * therefore fails here, when the holder is created, not later when an item is bound.
   */
  public MediaAdapter$ViewHolder_ViewBinding(final MediaAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.mParent, "field 'rootView'", FrameLayout.class);
    // Views that carry both a field and a click handler are found once, cast separately, and
    // remembered in a ClickView field.
    view = Utils.findRequiredView(source, R.id.ivMedia, "field 'mediaView' and method 'onMediaClick'");
    target.mediaView = Utils.castView(view, R.id.ivMedia, "field 'mediaView'", ImageView.class);
    ivMediaClickView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap opens one screen; doClick passes the tapped view to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaClick(p0);
      }
    });
    target.ivMedia_video = Utils.findRequiredViewAsType(source, R.id.ivMedia_video, "field 'ivMedia_video'", ImageView.class);
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_Selected, "field 'layoutSelected'", LinearLayout.class);
    target.mediaName = Utils.findRequiredViewAsType(source, R.id.tv_MediaName, "field 'mediaName'", TextView.class);
    target.file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'file_size'", TextView.class);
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
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // holder's views.
    MediaAdapter.ViewHolder target = this.target;
    // A second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners matters because each one captures target; otherwise the views would
    // keep the holder reachable and still route clicks to it after unbinding.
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
