// Stand-in for EasyPhotos (HuanTanSheng), not served here: the image engine an album is created with. Only
// getCacheBitmap is kept: the app calls it directly; the stand-in album shows no thumbnails.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageEngine {

    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
