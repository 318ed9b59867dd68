// Stand-in for Luban (Curzibn, 1.x API), not served here (the served fork has other listener signatures). launch()
// compresses each source in turn on a background thread: a file of at most ignoreBy KB is returned as it is;
// otherwise it is decoded (halved until its longer side is at most 1280 px) and written at quality 60 into the
// target dir (default: external cache dir) as JPEG, or PNG when setFocusAlpha(true) and the image has alpha.
// onStart, then onSuccess(file) or onError, come on the main thread for each source.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban");
        t.setDaemon(true);
        return t;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private boolean focusAlpha;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        public Builder load(List<String> paths) {
            sources.addAll(paths);
            return this;
        }

        /** In KB. */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (Object source : sources) {
                EXECUTOR.execute(() -> {
                    main.post(() -> {
                        if (listener != null) listener.onStart();
                    });
                    try {
                        File result = compress(source);
                        main.post(() -> {
                            if (listener != null) listener.onSuccess(result);
                        });
                    } catch (Exception e) {
                        main.post(() -> {
                            if (listener != null) listener.onError(e);
                        });
                    }
                });
            }
        }

        /**
         * The sample size here only halves until the longer side is at most 1280 px, and no EXIF
         * rotation is applied; the library's Luban derives its sample size from the image's aspect
         * ratio and turns JPEGs upright by their EXIF orientation before compressing.
         */
        private File compress(Object source) throws IOException {
            File file = null;
            if (source instanceof String) file = new File((String) source);
            else if (((Uri) source).getScheme() == null || "file".equals(((Uri) source).getScheme())) file = new File(((Uri) source).getPath());
            if (file != null && file.length() > 0 && file.length() <= ignoreBy * 1024L) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(source, file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = open(source, file)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("cannot decode image: " + source);
            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = targetDir != null ? new File(targetDir) : new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }

        private InputStream open(Object source, File file) throws IOException {
            if (file != null) return new FileInputStream(file);
            InputStream in = context.getContentResolver().openInputStream((Uri) source);
            if (in == null) throw new IOException("cannot open " + source);
            return in;
        }
    }
}
