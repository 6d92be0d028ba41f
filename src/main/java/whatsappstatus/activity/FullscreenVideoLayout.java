/*
 * Adds a control bar to a full-screen video view. The bar is inflated in initObjects and pinned to
 * the bottom. start and pause swap the play icon and start or stop a main-thread loop that
 * refreshes the seek bar and time labels every 200 ms. That loop is also stopped on completion and
 * in releaseObjects.
 */
package whatsappstatus.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoView;
import com.teltetro.whatsweb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import whatsappstatus.helper.SimpleEvent;

/**
 * Video view with a control bar: play/pause, elapsed and total time, a seek bar and a full-screen
 * button. Starting and pausing post SimpleEvent 7070 and 8080 for the screen's own play button.
 */
public class FullscreenVideoLayout extends FullscreenVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Values carried by the SimpleEvent that start posts and that pause posts.
     */
    public static final long EVENT_PLAYING = 7070;
    public static final long EVENT_PAUSED = 8080;

    protected View videoControlsView;
    protected SeekBar seekBar;
    protected RelativeLayout imgplay;
    protected ImageView imgplayIcon;
    protected ImageButton imgfullscreen;
    protected TextView textTotal;
    protected TextView textElapsed;
    /**
     * Tied to the main looper so the refresh loop updates views on the UI thread.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 200 ms until a removeCallbacks call stops it.
     */
    private final Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateCounter();
            timeHandler.postDelayed(this, 200);
        }
    };

    public FullscreenVideoLayout(Context context) {
        super(context);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initObjects() {
        super.initObjects();
        // Inflated without attaching, then added with full-width, bottom-aligned params so the bar
        // sits at the foot of this layout.
        videoControlsView = LayoutInflater.from(getContext()).inflate(R.layout.video_controls_whatsapp, this, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(videoControlsView, params);
        seekBar = videoControlsView.findViewById(R.id.vcv_seekbar);
        imgplay = videoControlsView.findViewById(R.id.vcv_img_play);
        imgplayIcon = videoControlsView.findViewById(R.id.vcv_img_play_icon);
        imgfullscreen = videoControlsView.findViewById(R.id.vcv_img_fullscreen);
        textTotal = videoControlsView.findViewById(R.id.vcv_txt_total);
        textElapsed = videoControlsView.findViewById(R.id.vcv_txt_elapsed);
        imgplay.setOnClickListener(this);
        imgfullscreen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void releaseObjects() {
        super.releaseObjects();
        // Stops the refresh loop before the controls are removed, so updateCounter does not keep
        // running against a released player.
        timeHandler.removeCallbacks(updateTimeRunnable);
        if (videoControlsView != null) {
            removeView(videoControlsView);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        imgplayIcon.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first keeps a single loop running when start is called while already playing.
        timeHandler.removeCallbacks(updateTimeRunnable);
        timeHandler.post(updateTimeRunnable);
        EventBus.getDefault().post(new SimpleEvent(EVENT_PLAYING));
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        imgplayIcon.setImageResource(android.R.drawable.ic_media_play);
        timeHandler.removeCallbacks(updateTimeRunnable);
        EventBus.getDefault().post(new SimpleEvent(EVENT_PAUSED));
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        // Playback has ended: the loop stops and the icon returns to play before the base handler
        // runs.
        timeHandler.removeCallbacks(updateTimeRunnable);
        imgplayIcon.setImageResource(android.R.drawable.ic_media_play);
        super.onCompletion(mp);
    }

    @Override
    public void onClick(View v) {
        if (v == imgplay) {
            // One button toggles between the two states, depending on whether the player is
            // running.
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (v == imgfullscreen) {
            setFullscreen(!isFullscreen());
        }
    }

    private void updateCounter() {
        // Skips the update while there is no player, for example before a video is set.
        if (mediaPlayer == null) return;
        int elapsed = getCurrentPosition();
        int total = getDuration();
        // The seek bar range is set only once a positive duration is known. The labels are still
        // written, and formatTime clamps a negative total to 00:00.
        if (total > 0) {
            seekBar.setMax(total);
            seekBar.setProgress(elapsed);
        }
        textElapsed.setText(formatTime(elapsed));
        textTotal.setText(formatTime(total));
    }

    private static String formatTime(int millis) {
        // Negative values clamp to zero, and minutes are not wrapped into hours. Example: 125400
        // ms gives 125 s, shown as 02:05, while 3725000 ms shows as 62:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The loop's own setProgress calls also reach this method and must
        // not seek playback back.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
