// Stand-in for EasyPhotos (HuanTanSheng), not served here: start(requestCode) picks without a screen (see
// EasyPhotos) and delivers the pick to the activity's onActivityResult(requestCode, RESULT_OK, data with
// EasyPhotos.RESULT_PHOTOS); nothing to pick gives RESULT_CANCELED, as backing out of the album would.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumBuilder {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "mov", "webm");
    private final Activity activity;
    private final boolean camera;
    private int count = 1;
    private boolean video;

    public AlbumBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /**
     * The authority, like the puzzle and clean menu switches below, is ignored in this stub, while
     * EasyPhotos uses them for its camera file and its album screen menus.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** "video" picks videos; otherwise images. */
    public AlbumBuilder filter(String... types) {
        video = Arrays.asList(types).contains("video");
        return this;
    }

    /**
     * No album or camera screen opens in this stub. The result is posted to the main thread, and
     * the activity's onActivityResult is called by reflection. EasyPhotos instead starts its own
     * activity for a result.
     */
    public void start(int requestCode) {
        ArrayList<Photo> photos = new ArrayList<>();
        File dir = activity.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (camera) {
            File shot = takePicture(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            if (shot != null) photos.add(photo(shot));
        } else if (dir != null && dir.listFiles() != null) {
            List<File> files = new ArrayList<>();
            for (File f : dir.listFiles()) {
                String n = f.getName().toLowerCase(Locale.ROOT);
                if (f.isFile() && (video ? VIDEO : IMAGE).contains(n.substring(n.lastIndexOf('.') + 1))) files.add(f);
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files.subList(0, Math.min(count, files.size()))) photos.add(photo(f));
        }
        Intent data = new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
        int resultCode = photos.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private Photo photo(File f) {
        long duration = 0;
        if (video) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getAbsolutePath());
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (Exception ignored) {
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        return new Photo(f.getName(), Uri.fromFile(f), f.getAbsolutePath(), duration);
    }

    /** The stand-in camera: a plain grey 640x480 JPEG. */
    private static File takePicture(File dir) {
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return null;
        File f = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return f;
        } catch (Exception e) {
            return null;
        }
    }
}
