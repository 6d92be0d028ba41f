// Stand-in for XuanImageView (com.allenxuan.xuanyihuang:xuanimageview, not served by Maven
// Central): an ImageView that zooms in on a double tap, and back out on the next one, after the
// set delay.
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import android.widget.ImageView;

public class XuanImageView extends ImageView {
    private static final float ZOOM = 2f;
    private int doubleTapScaleRunnableDelay = 0;
    private final GestureDetector gestureDetector;

    private final Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            float scale = getScaleX() > 1f ? 1f : ZOOM;
            setScaleX(scale);
            setScaleY(scale);
        }
    };

    public XuanImageView(Context context) {
        this(context, null);
    }

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                removeCallbacks(scaleRunnable);
                postDelayed(scaleRunnable, doubleTapScaleRunnableDelay);
                return true;
            }
        });
    }

    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapScaleRunnableDelay = delay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scaleRunnable);
        super.onDetachedFromWindow();
    }
}
