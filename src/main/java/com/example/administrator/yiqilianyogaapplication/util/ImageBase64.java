/*
 * Turns a picked picture's Uri into a file path, then reads that file into Base64 text.
 * getRealFilePath takes the path from a file Uri directly, or queries the media store's data
 * column for a content Uri. imageToBase64 reads the whole file into memory before encoding it.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageBase64 {

    /** The file path of a file: or content: Uri (from the media store), or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any scheme other than file or content falls through with a null path.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // try-with-resources closes the cursor, and a null cursor is checked inside.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no data column, and the path
                    // then stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (RuntimeException ignored) {
                // Not a media store Uri: no path.
            }
        }
        return path;
    }

    /** The file's bytes in Base64 without line breaks, or null if it cannot be read. */
    public static String imageToBase64(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The file is copied in 8 KB chunks until read returns -1 at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT adds every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
