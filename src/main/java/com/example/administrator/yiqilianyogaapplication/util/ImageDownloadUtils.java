/*
 * Downloads a URL either into a file through Android10DownloadFactory or into an in-memory Bitmap.
 * Both paths use RxHttp requests tagged "download", and each result arrives on the main thread
 * bound to the lifecycle of the passed Context. That Context must therefore be a LifecycleOwner,
 * or the cast throws ClassCastException. Outcomes go to an optional DownloadFileListener, and
 * error messages containing "Unknown URI" are never passed on. After a file download succeeds, the
 * returned Uri is finalized in MediaStore and the saved path is handed to the media scanner so
 * gallery apps can list it; bitmap downloads skip that step.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.lifecycle.LifecycleOwner;

import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

public class ImageDownloadUtils {
    /**
     * May stay null; every callback checks it first, so downloads still run and the file is still
     * registered without a listener.
     */
    private DownloadFileListener downloadFileListener;

    public ImageDownloadUtils() {

    }

    public ImageDownloadUtils(DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    /**
     * address and fileName go to the download factory; address is also the path given to the media
     * scanner once the download succeeds.
     */
    public void downloadFile(final Context context, String url, final String address, final String fileName) {
        Android10DownloadFactory imageDownloadFactory = new Android10DownloadFactory(context, address, fileName);
        RxHttp.get(url).tag("download")
                .toDownloadObservable(imageDownloadFactory)
                .as(RxLife.asOnMain((LifecycleOwner) context))
                .subscribe(uri -> {
                    if (downloadFileListener != null) {
                        downloadFileListener.downloadFileSuccess(uri);
                    }
                    // The MIME type passed to the scanner is always image/jpeg, whatever the
                    // downloaded content is.
                    notificationPhotoAlbum(context, address, "image/jpeg", uri);
                }, (OnError) throwable -> {
                    // Failures whose message contains "Unknown URI" are dropped without a
                    // callback; every other message reaches downloadFileError.
                    if (downloadFileListener != null && !throwable.getErrorMsg().contains("Unknown URI")) {
                        downloadFileListener.downloadFileError(throwable.getErrorMsg());
                    }
                });
    }

    /**
     * address and fileName are not used here. The decoded bitmap is passed only to
     * downloadFileSuccessBitmap, so a listener that keeps its empty default receives nothing on
     * success.
     */
    public void downloadBitmap(final Context context, String url, final String address, final String fileName) {
        RxHttp.get(url).tag("download")
                .toObservable(Bitmap.class)
                .as(RxLife.asOnMain((LifecycleOwner) context))
                .subscribe(bitmap -> {
                    if (downloadFileListener != null) {
                        downloadFileListener.downloadFileSuccessBitmap(bitmap);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo throwable) throws Exception {
                        if (downloadFileListener != null && !throwable.getErrorMsg().contains("Unknown URI")) {
                            downloadFileListener.downloadFileError(throwable.getErrorMsg());
                        }
                    }
                });
    }

    // 使用MediaScannerConnection方式来刷新媒体库新文件
    private MediaScannerConnection mMediaScannerConnection;

    /**
     * The MediaStore entry is finalized first, and only then is the path scanned, so the scan sees
     * the completed entry.
     */
    private void notificationPhotoAlbum(Context context, final String path, final String type, Uri uri) {
        File file = new File(path);
        finishPending(context,context.getContentResolver(),file,uri);
        // Kept in a field because the anonymous client's callbacks need to reach the connection
        // that created them.
        mMediaScannerConnection = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        // Scanning can start only after connect() has bound the service.
                        // onScanCompleted then disconnects, so each connection serves exactly one
                        // scan.
                        if (mMediaScannerConnection.isConnected()) {
                            mMediaScannerConnection.scanFile(path, type);
                        }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        mMediaScannerConnection.disconnect();
                    }
                });
        mMediaScannerConnection.connect();
    }

    /**
     * Below Android 10 this writes the file size into the row and broadcasts a scan intent for the
     * Uri. On Android 10 and above it clears IS_PENDING instead, which makes the MediaStore entry
     * visible to other apps.
     */
    private void finishPending(Context context,ContentResolver resolver, File file, Uri uri) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (file != null) {
                // file is always non-null here because the caller constructs it. File.length()
                // returns 0 when nothing exists at the path.
                values.put(MediaStore.MediaColumns.SIZE, file.length());
            }
            resolver.update(uri, values, null, null);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }

    }

    public void setDownloadFileListener(DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    /**
     * downloadFileSuccessBitmap has an empty default body, so listeners that only use file
     * downloads need not implement it.
     */
    public interface DownloadFileListener {
        void downloadFileSuccess(Uri url);

        default void downloadFileSuccessBitmap(Bitmap bitmap) {

        }

        void downloadFileError(String error);
    }

}
