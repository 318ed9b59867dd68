/*
 * Watches one touch from down to up. A long enough horizontal swipe slides the animation view out
 * by its own width, or back to 0, over 300 ms.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Swiping right slides the animation view (the live room's controls) off the screen; swiping left
 * brings it back.
 */
public class TCSwipeAnimationController {

    private final int mTouchSlop;
    private RelativeLayout mAnimationView;
    private float mDownX;

    public TCSwipeAnimationController(Context context) {
        // Four times the system touch slop, so only a deliberate swipe counts: a slop of 8 px
        // needs more than 32 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(RelativeLayout view) {
        mAnimationView = view;
    }

    /**
     * Returns true whenever a view is set, claiming every event. Moves between down and up are
     * ignored, and only the two end points count.
     */
    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                // A swipe within the threshold in either direction leaves the view where it is.
                if (dx > mTouchSlop) {
                    mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(300).start();
                } else if (dx < -mTouchSlop) {
                    mAnimationView.animate().translationX(0).setDuration(300).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
