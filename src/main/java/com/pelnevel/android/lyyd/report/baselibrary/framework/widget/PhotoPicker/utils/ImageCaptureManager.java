package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;

import java.io.File;
import java.io.IOException;

/** Takes a photo with the camera app into a new file of the app's pictures folder, and keeps its path. */
public class ImageCaptureManager {
    private final Context context;
    private String photoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent createCaptureIntent(Context context) throws IOException {
        File dir = new File(context.getExternalFilesDir(null), "photos");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录：" + dir);
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpenUtil.getContentUri(context, photo));
        return intent;
    }

    /** Tells the gallery about the photo just taken. */
    public void onPhotoCaptured() {
        if (photoPath != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
