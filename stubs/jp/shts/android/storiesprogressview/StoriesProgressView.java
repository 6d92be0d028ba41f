// Stand-in for the StoriesProgressView widget (jp.shts.android:storiesprogressview, not served by
// Maven Central): a row of segments, each filling over the story duration, one after another.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final int MAX = 1000;
    private static final long TICK = 50L;

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final List<ProgressBar> bars = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoriesListener storiesListener;
    private long storyDuration = 2000L;
    private int current = -1;
    private long elapsed;
    private long lastTick;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            elapsed += now - lastTick;
            lastTick = now;
            if (elapsed >= storyDuration) {
                finishCurrent();
            } else {
                bars.get(current).setProgress((int) (elapsed * MAX / storyDuration));
                handler.postDelayed(this, TICK);
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        stop();
        removeAllViews();
        bars.clear();
        current = -1;
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    public void startStories() {
        startStories(0);
    }

    public void startStories(int from) {
        if (bars.isEmpty()) return;
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < from ? MAX : 0);
        }
        play(from);
    }

    public void skip() {
        if (current < 0) return;
        finishCurrent();
    }

    public void reverse() {
        if (current < 0) return;
        bars.get(current).setProgress(0);
        if (current > 0) {
            bars.get(current - 1).setProgress(0);
            play(current - 1);
            if (storiesListener != null) storiesListener.onPrev();
        } else {
            // At the first story this stub replays it without calling onPrev. StoriesProgressView
            // itself calls onPrev on every reverse, including this case.
            play(0);
        }
    }

    public void pause() {
        if (!running) return;
        handler.removeCallbacks(tick);
        elapsed += SystemClock.uptimeMillis() - lastTick;
        running = false;
    }

    public void resume() {
        if (running || current < 0 || current >= bars.size()) return;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK);
    }

    public void destroy() {
        stop();
    }

    private void play(int index) {
        stop();
        current = index;
        elapsed = 0;
        resume();
    }

    private void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    private void finishCurrent() {
        stop();
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            play(current + 1);
            if (storiesListener != null) storiesListener.onNext();
        } else {
            current = bars.size();
            if (storiesListener != null) storiesListener.onComplete();
        }
    }
}
