package com.pelnevel.android.lyyd.base.download;

import java.io.File;

/** What a download reports, on the main thread: progress, then the file or the failure, then onFinish. */
public abstract class DownloadCallback {
    public void onProgress(long transferredSize, long totalSize, boolean downloadCompleted, Object obj) {
    }

    public abstract void onSuccess(File file, Object obj);

    public void onFailure(int errorCode, String errorType, String errorMessage, Object obj) {
    }

    public void onFinish(Object obj) {
    }
}
