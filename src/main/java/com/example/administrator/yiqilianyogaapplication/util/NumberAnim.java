package com.example.administrator.yiqilianyogaapplication.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The pop of a gift's "xN" count: it swells and settles back to its size.
 */
public class NumberAnim {

    private AnimatorSet mAnimatorSet;

    public void showAnimator(View view) {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.7f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.7f, 0.8f, 1f));
        mAnimatorSet.setDuration(400);
        mAnimatorSet.start();
    }
}
