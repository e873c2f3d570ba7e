package com.pelnevel.android.lyyd.report.baseapp.media.image.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The intents that pick a picture from the album, take one with the camera, and crop one. */
public class ImagePicker {

    public static Intent getAlbumIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static Intent getCameraIntent(Context context, String outputPath) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
    }

    /** Crops the picture at inputPath to width x height into outputPath. */
    public static Intent getCropIntent(Context context, String inputPath, String outputPath, int width, int height) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(new File(inputPath)), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", width).putExtra("aspectY", height)
                .putExtra("outputX", width).putExtra("outputY", height)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
    }
}
