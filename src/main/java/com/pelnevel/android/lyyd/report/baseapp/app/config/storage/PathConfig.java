package com.pelnevel.android.lyyd.report.baseapp.app.config.storage;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its files on the device. */
public class PathConfig {
    /** The folder that downloaded files go to. */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mobile_campus" + File.separator + "download";
}
