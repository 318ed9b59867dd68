// Stand-in for hjq's ImageLoader (the hjq template's image module, com.hjq.image), not served here: a fluent
// front for Glide 4: with(context or fragment).load(model).error/placeholder(drawable or res).radius(dp).into(view).
package com.hjq.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoader {
    private final RequestManager manager;
    private final float density;
    private RequestOptions options = new RequestOptions();
    private Object model;

    private ImageLoader(RequestManager manager, Context context) {
        this.manager = manager;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context), context);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment), fragment.requireContext());
    }

    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        options = options.error(drawable);
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    public ImageLoader placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public ImageLoader radius(int radiusDp) {
        options = options.transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) (radiusDp * density))));
        return this;
    }

    public void into(ImageView view) {
        manager.load(model).apply(options).into(view);
    }
}
