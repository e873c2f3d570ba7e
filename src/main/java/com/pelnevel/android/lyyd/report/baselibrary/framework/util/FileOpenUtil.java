package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.io.File;

/** The intent that opens a file in a viewer for its type (null for a type no viewer is known for), and a file's address for another app. */
public class FileOpenUtil {
    public static Intent getOpenFileIntent(String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (!file.exists() || type == null) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getContentUri(BaselibarayApplication.getApplication(), file), type);
        return intent;
    }

    /** The file's content address of the app's FileProvider (its paths: res/xml/file_paths.xml), for another app to read or write. */
    public static Uri getContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
