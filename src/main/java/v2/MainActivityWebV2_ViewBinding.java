/*
 * Connects MainActivityWebV2's views to its fields and click handlers, and undoes that connection
 * later. The constructor looks up twelve views by id and stores them straight into the activity's
 * fields. It then finds twelve clickable views, keeps each one in a private field and gives it a
 * debouncing listener that forwards to an activity method. The binding must be built after the
 * activity's layout is in place, and unbind may run only once; a second call throws.
 */
package v2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.teltetro.whatsweb.R;

/**
 * Keeps hold of the target activity from construction until unbind, which is the only method that
 * releases it.
 */
public class MainActivityWebV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that it has already
   * run.
   */
  private MainActivityWebV2 target;

  /**
   * Each clickable view is kept so unbind can remove its listener; the activity has no field for
   * these views.
   */
  private View viewWhatsWeb;

  private View viewWhatsDelete;

  private View viewWhatsClean;

  private View viewWhatsChat;

  private View viewWhatsStatus;

  private View viewWhatsShare;

  private View viewNavShare;

  private View viewCallerId;

  private View viewNavMoreApps;

  private View viewNavAboutUs;

  private View viewNavRateUs;

  private View viewNavFeedback;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window resolve;
   * setContentView must already have run.
   */
  public MainActivityWebV2_ViewBinding(MainActivityWebV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityWebV2_ViewBinding(final MainActivityWebV2 target, View source) {
    this.target = target;

    View view;
    // The Butter Knife helper throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoScrollViewPager.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.status_bell = Utils.findRequiredViewAsType(source, R.id.status_bell, "field 'status_bell'", ImageView.class);
    target.native_ads = Utils.findRequiredViewAsType(source, R.id.native_ads, "field 'native_ads'", LinearLayout.class);
    target.btn_cleaner = Utils.findRequiredViewAsType(source, R.id.btn_cleaner, "field 'btn_cleaner'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", Button.class);
    target.btn_chat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btn_chat'", Button.class);
    target.btn_status = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btn_status'", Button.class);
    target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
    target.status_delete = Utils.findRequiredViewAsType(source, R.id.status_delete, "field 'status_delete'", ImageView.class);
    // The local view is reused for each lookup, so it is copied into its field before the next
    // lookup replaces it.
    view = Utils.findRequiredView(source, R.id.rlWhatsWeb, "method 'onWhatsWebClick'");
    viewWhatsWeb = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsWebClick(v);
      }
    });
    // The rlLorreTro id is routed to onWhatsDelete.
    view = Utils.findRequiredView(source, R.id.rlLorreTro, "method 'onWhatsDelete'");
    viewWhatsDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWhatsClean, "method 'onWhatsClean'");
    viewWhatsClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsClean(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWhatsChat, "method 'onWhatsChat'");
    viewWhatsChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsChat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWhatsStatus, "method 'onWhatsStatusClick'");
    viewWhatsStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsStatusClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWhatsShare, "method 'onWhatsShareClick'");
    viewWhatsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsShareClick(v);
      }
    });
    // The drawer items call handlers that take no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.nav_share, "method 'shareApp'");
    viewNavShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.callerid, "method 'openCallerId'");
    viewCallerId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCallerId();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_moreApps, "method 'moreApps'");
    viewNavMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_about_us, "method 'aboutUs'");
    viewNavAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_rateus, "method 'rateUS'");
    viewNavRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateUS();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_feedback, "method 'feedback'");
    viewNavFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first so that clearing the field does not lose the reference
    // the rest of the method needs.
    MainActivityWebV2 target = this.target;
    // A second unbind reaches this line with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.viewPager = null;
    target.drawer = null;
    target.btn_scan = null;
    target.status_bell = null;
    target.native_ads = null;
    target.btn_cleaner = null;
    target.btn_delete = null;
    target.btn_more = null;
    target.btn_chat = null;
    target.btn_status = null;
    target.adsbanner = null;
    target.status_delete = null;

    // Listeners are removed before the references go; the anonymous listeners capture target, so a
    // view left attached would still reach the activity.
    viewWhatsWeb.setOnClickListener(null);
    viewWhatsWeb = null;
    viewWhatsDelete.setOnClickListener(null);
    viewWhatsDelete = null;
    viewWhatsClean.setOnClickListener(null);
    viewWhatsClean = null;
    viewWhatsChat.setOnClickListener(null);
    viewWhatsChat = null;
    viewWhatsStatus.setOnClickListener(null);
    viewWhatsStatus = null;
    viewWhatsShare.setOnClickListener(null);
    viewWhatsShare = null;
    viewNavShare.setOnClickListener(null);
    viewNavShare = null;
    viewCallerId.setOnClickListener(null);
    viewCallerId = null;
    viewNavMoreApps.setOnClickListener(null);
    viewNavMoreApps = null;
    viewNavAboutUs.setOnClickListener(null);
    viewNavAboutUs = null;
    viewNavRateUs.setOnClickListener(null);
    viewNavRateUs = null;
    viewNavFeedback.setOnClickListener(null);
    viewNavFeedback = null;
  }
}
