package com.example.administrator.yiqilianyogaapplication.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import rxhttp.wrapper.callback.UriFactory;

/**
 * Download target for RxHttp.toDownloadObservable: a new MediaStore image entry named fileName in
 * dirPath (a path relative to the shared storage root, e.g. "DCIM/Camera/"). From Android 10 the
 * entry stays pending until ImageDownloadUtils clears IS_PENDING; before that it is a file at that
 * path on external storage.
 */
public class Android10DownloadFactory extends UriFactory {
    private final String dirPath;
    private final String fileName;

    public Android10DownloadFactory(Context context, String dirPath, String fileName) {
        super(context);
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public Uri insert(Response response) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirPath);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            values.put(MediaStore.MediaColumns.DATA, new File(dir, fileName).getAbsolutePath());
        }
        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("cannot save " + fileName);
        }
        return uri;
    }
}
