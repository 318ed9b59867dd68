// Stand-in for Android-Image-Cropper (ArthurHub/edmodo), not served here. There is no crop screen: start(activity)
// crops the image at once, centred, to the aspect ratio (shrunk to fit the requested size if set), writes it as a
// JPEG into the cache dir and delivers it to the activity's onActivityResult(CROP_IMAGE_ACTIVITY_REQUEST_CODE,
// RESULT_OK, data), where getActivityResult(data).getUri() reads it. An unreadable image gives the error result code.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * ActivityBuilder keeps only the aspect ratio and requested size. start posts the crop to the main
 * thread, writes the output file and hands back to the activity an ActivityResult holding both the
 * source and output Uri.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX;
        private int aspectY;
        private int requestedWidth;
        private int requestedHeight;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * This setter and the title, crop shape, button, rotation and flip setters below ignore
         * their arguments here; in the library they configure the crop screen.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResource) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectX = aspectRatioX;
            this.aspectY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.requestedWidth = reqWidth;
            this.requestedHeight = reqHeight;
            return this;
        }

        public void start(Activity activity) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Uri out = crop(activity);
                Intent data = new Intent().putExtra(CROP_IMAGE_EXTRA_RESULT, new ActivityResult(source, out));
                try {
                    // The library starts an activity for the result, but here the result goes
                    // straight to Activity.onActivityResult by reflection on a later main-loop
                    // turn. Nothing else that listens for activity results sees it, and an
                    // exception thrown inside onActivityResult comes back wrapped in a
                    // RuntimeException.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, CROP_IMAGE_ACTIVITY_REQUEST_CODE, out != null ? Activity.RESULT_OK : CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }

        private Uri crop(Activity activity) {
            if (source == null) return null;
            try (InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : activity.getContentResolver().openInputStream(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return null;
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                if (aspectX > 0 && aspectY > 0) {
                    if ((long) w * aspectY > (long) h * aspectX) w = (int) ((long) h * aspectX / aspectY);
                    else h = (int) ((long) w * aspectY / aspectX);
                }
                Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
                if (requestedWidth > 0 && requestedHeight > 0 && (w > requestedWidth || h > requestedHeight)) {
                    float scale = Math.min(requestedWidth / (float) w, requestedHeight / (float) h);
                    cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
                }
                File file = new File(activity.getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream os = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                return Uri.fromFile(file);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final class ActivityResult implements Parcelable {
        private final Uri originalUri;
        private final Uri uri;

        ActivityResult(Uri originalUri, Uri uri) {
            this.originalUri = originalUri;
            this.uri = uri;
        }

        /** The cropped image (null if cropping failed). */
        public Uri getUri() {
            return uri;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
