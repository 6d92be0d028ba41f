// Stand-in for OXSwipe (com.onurciner:oxswipe, not served by Maven Central): a touch listener that
// reports a gesture as a left, right, up or down swipe, or as a single touch.
package com.onurciner.oxswipe;

import android.view.MotionEvent;
import android.view.View;

public abstract class OXSwipe implements View.OnTouchListener {
    private static final float MIN_DISTANCE = 100f;
    private float downX;
    private float downY;

    public abstract void leftSwipe();

    public abstract void rightSwipe();

    public abstract void upSwipe();

    public abstract void downSwipe();

    public abstract void oneTouch();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > MIN_DISTANCE) {
                    if (dx < 0) leftSwipe();
                    else rightSwipe();
                } else if (Math.abs(dy) > MIN_DISTANCE) {
                    if (dy < 0) upSwipe();
                    else downSwipe();
                } else {
                    oneTouch();
                }
                return true;
        }
        return true;
    }
}
