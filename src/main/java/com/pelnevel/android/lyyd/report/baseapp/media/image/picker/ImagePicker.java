package com.pelnevel.android.lyyd.report.baseapp.media.image.picker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;

import java.io.File;

/**
 * The intents that pick a picture from the album, take one with the camera, and crop one. Files go
 * to the phone's apps as content addresses of the app's FileProvider.
 */
public class ImagePicker {

    public static Intent getAlbumIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static Intent getCameraIntent(Context context, String outputPath) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileOpenUtil.getContentUri(context, new File(outputPath)));
    }

    /** Crops the picture at inputPath to width x height into outputPath. */
    public static Intent getCropIntent(Context context, String inputPath, String outputPath, int width, int height) {
        Uri output = FileOpenUtil.getContentUri(context, new File(outputPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setClipData(ClipData.newRawUri(null, output)); // the grants below reach the output through it
        return intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .setDataAndType(FileOpenUtil.getContentUri(context, new File(inputPath)), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", width).putExtra("aspectY", height)
                .putExtra("outputX", width).putExtra("outputY", height)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, output);
    }
}
