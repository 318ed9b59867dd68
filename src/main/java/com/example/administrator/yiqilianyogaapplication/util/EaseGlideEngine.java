package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos' image engine, loading through Glide.
 */
public class EaseGlideEngine implements ImageEngine {

    private static final EaseGlideEngine INSTANCE = new EaseGlideEngine();

    public static EaseGlideEngine getInstance() {
        return INSTANCE;
    }

    /** Loads the image at the given size (Integer.MIN_VALUE: original size); blocks, so not on the main thread. */
    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
