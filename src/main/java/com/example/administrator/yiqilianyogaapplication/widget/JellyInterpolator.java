package com.example.administrator.yiqilianyogaapplication.widget;

import android.view.animation.Interpolator;

/**
 * Springy interpolator: overshoots the end value and settles on it in damped swings.
 */
public class JellyInterpolator implements Interpolator {

    private static final float FACTOR = 0.15f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
