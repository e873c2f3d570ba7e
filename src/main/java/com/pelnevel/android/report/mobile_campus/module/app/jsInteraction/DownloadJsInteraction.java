/*
 * Lets a page download a file by name and URL into PathConfig.DOWNLOAD_PATH and then open it.
 * downloadFile builds the target path, rejects names that resolve outside that directory and
 * deletes any existing file with the same name. It then hands the download to WebViewPresenter
 * with a callback that toggles the loading dialog, shows toasts, moves the result to the requested
 * path when needed and starts a viewer intent from FileOpenUtil.
 */
package com.pelnevel.android.report.mobile_campus.module.app.jsInteraction;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.pelnevel.android.lyyd.base.download.DownloadCallback;
import com.pelnevel.android.lyyd.report.baseapp.app.config.storage.PathConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.X5JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.report.mobile_campus.module.web.presenter.WebViewPresenter;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;

/**
 * 功能：H5用来处理下载文件的接口
 */

public class DownloadJsInteraction {

    private Context context;
    private WebView webView;
    /**
     * Path of the most recently requested download.
     */
    String filePath;
    private WebViewPresenter presenter = new WebViewPresenter();
    public DownloadJsInteraction(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void downloadFile(String fileName, String downloadUrl) {
        // filePath is overwritten on each call, so the callback uses the final local path and
        // stays tied to its own request.
        filePath = PathConfig.DOWNLOAD_PATH + File.separator + fileName;
        final String path = filePath;

        File file = new File(path);
        // The check runs before any delete, so a name such as ../x can neither remove nor replace
        // a file outside the download directory.
        if (!isInsideDownloadDir(file)) {
            YBGToastUtil.showShort(context, "下载失败");
            return;
        }
        if (file.exists()) {
            //这里处理下载文件重名问题
            file.delete();
        }

        // getExternalCacheDir() can return null; the broad catch keeps this logging step from
        // ending the call.
        try {
            Log.e("输出文件系统路径", String.format("缓存文件路径%s,缓存空间%s", filePath, context.getExternalCacheDir().getUsableSpace()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onFinish(Object obj) {
                super.onFinish(obj);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onProgress(long transferredSize, long totalSize, boolean downloadCompleted, Object obj) {
                super.onProgress(transferredSize, totalSize, downloadCompleted, obj);
                // Called on every progress update; onFinish closes the dialog.
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onSuccess(File file, Object obj) {
                YBGToastUtil.showShort(context, "下载成功");
                // The delivered file may sit at another path. It is moved to path so that
                // opening uses the requested name. Only the rename result is logged.
                if (!path.equals(file.getAbsolutePath())) {
                    PageLogUtil.log("TAG", "renameTo = " + file.renameTo(new File(path)));
                }

                // A null intent means there is no viewer for the file; the file stays downloaded
                // but is not opened.
                final Intent intent = FileOpenUtil.getOpenFileIntent(path);
                if (intent == null) {
                    YBGToastUtil.show(context, "文件不支持预览", 0);
                    return;
                }
                // Starts the viewer through the X5 runnable path; the cast requires the
                // constructor's context to be a BaseActivity.
                X5JSUtil.processJSRunnable(new X5JSRunnable(webView) {
                    @Override
                    public void run() {
                        ((BaseActivity) context).startActivityWithAnim(intent);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorType, String errorMessage, Object obj) {
                YBGToastUtil.showShort(context, "下载失败");
                super.onFailure(errorCode, errorType, errorMessage, obj);
            }
        }).downloadFile(path, downloadUrl);
    }

    /**
     * Compares canonical paths against the base with a trailing separator. With base /d, /d/a.pdf
     * passes, while /d2/a.pdf and /d/../a.pdf fail. Any IOException counts as outside.
     */
    private static boolean isInsideDownloadDir(File file) {
        try {
            String base = new File(PathConfig.DOWNLOAD_PATH + File.separator).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
