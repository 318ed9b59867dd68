// Stand-in for hjq ShapeView's ShapeDrawableBuilder (library ShapeView, com.hjq.shape), not served here: the shape
// background of a shape view, a GradientDrawable with a fill colour, corner radii and a stroke, taken from the
// XML attributes shape_solidColor, shape_radius, shape_strokeColor, shape_strokeWidth (stubs/res attrs_shape.xml)
// and changed at run time, then set with intoBackground().
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class ShapeDrawableBuilder {
    /**
     * Only these four shape attributes are read here, while the ShapeView library also reads many
     * others, such as pressed-state colours and gradients.
     */
    private static final String[] ATTRS = {"shape_solidColor", "shape_radius", "shape_strokeColor", "shape_strokeWidth"};
    private final View view;
    private int solidColor, strokeColor, strokeWidth;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        Context context = view.getContext();
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ids.length; i++) ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int solid = Arrays.binarySearch(sorted, ids[0]), radius = Arrays.binarySearch(sorted, ids[1]);
        int stroke = Arrays.binarySearch(sorted, ids[2]), width = Arrays.binarySearch(sorted, ids[3]);
        boolean any = a.hasValue(solid) || a.hasValue(radius) || a.hasValue(stroke) || a.hasValue(width);
        solidColor = a.getColor(solid, 0);
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = a.getDimension(radius, 0);
        strokeColor = a.getColor(stroke, 0);
        strokeWidth = a.getDimensionPixelSize(width, 0);
        a.recycle();
        if (any) intoBackground();
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        topRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
