package com.example.administrator.yiqilianyogaapplication.util.uri;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The system's own picture picker and crop screen. Results come back to the activity as request
 * codes 200 (picked picture) and 300 (cropped picture written to the output file).
 */
public class SystemProgramUtils {

    private static final int REQUEST_CODE_ZHAOPIAN = 200;
    private static final int REQUEST_CODE_CAIQIE = 300;

    /** Picks a picture from the gallery. */
    public static void zhaopian(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ZHAOPIAN);
    }

    /** Crops uri to a width:height picture of that size, written to outputFile. */
    public static void Caiqies(Activity activity, Uri uri, File outputFile, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CODE_CAIQIE);
    }
}
