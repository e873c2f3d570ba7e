/*
 * Exposes scanning and picture selection to a WebView through JavaScript and sends the results
 * back into the page. Each entry point asks the hosting PermissionHost for permission and then
 * starts an activity for result under a fixed request code. The host has to pass onActivityResult
 * into processActivityForResult, which branches on those codes. Camera and album paths collect in
 * imageList and go to WebViewPresenter for upload; the upload callback calls the page's
 * receiveImageUrl with the URLs joined by commas, while scan text goes to handleScanData.
 * onDestroy releases the presenter.
 */
package com.pelnevel.android.report.mobile_campus.module.app.jsInteraction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionHost;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;
import com.pelnevel.android.report.mobile_campus.module.web.presenter.WebViewPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.widget.ChoosePictureDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CampusJsInteraction extends CommonJsInteraction {

    /**
     * Paths waiting for upload, shared by the camera and album results; it is emptied only after
     * an upload reports success with at least one URL.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private WebViewPresenter webViewP = new WebViewPresenter();//提供图片上传请求支持
    /**
     * Created on the first take-photo choice and then reused, so the code-1 result can read the
     * path of the photo just taken; it stays null if the camera was never chosen.
     */
    private ImageCaptureManager captureManager;


    public CampusJsInteraction(WebView mWebView) {
        super(mWebView);
    }

    @Override
    @JavascriptInterface
    public void h5Scan() {
        // JavaScript interface calls arrive on a WebView background thread, so the work is wrapped
        // in a JSRunnable and handed to JSUtil instead of touching views here.
        JSUtil.processJSRunnable(new JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                // When the context is not a PermissionHost, nothing happens and the page gets no
                // answer.
                if (context instanceof PermissionHost) {
                    ((PermissionHost) context).requestCameraPermission(new ChooserCallback() {
                        @Override
                        public void onResult(int requestCodePicker, List<String> mSelectPath) {
                            // Request code 415 sends the scanner's result to the 415 branch of
                            // processActivityForResult; the cast requires the WebView context to
                            // be an Activity.
                            Intent intent = new Intent(context, ScanBookQRNewActivity.class);
                            ((Activity) context).startActivityForResult(intent, 415);
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases the upload presenter; the host calls this when the page goes away.
     */
    public void onDestroy() {
        webViewP.destroy();
    }

    /*=================================选择图片=================================*/

    /**
     * 打开系统相机或者相册
     */
    @JavascriptInterface
    public void openPictureChooser(int count) {
        JSUtil.processJSRunnable(new JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                if (context instanceof PermissionHost) {
                    ((PermissionHost) context).requestPermission(131, new ChooserCallback() {
                        @Override
                        public void onResult(int requestCodePicker, List<String> mSelectPath) {
                            // The dialog receives count, and the album branch asks the picker
                            // for the same count.
                            ChoosePictureDialog dialog = new ChoosePictureDialog(context, count);
                            dialog.setPictureSourceListener(new ChoosePictureDialog.PictureSourceListener() {
                                @Override
                                public void onChooseFromAlbum() {
                                    ((Activity) context).startActivityForResult(ImagePicker.getPickIntent(context, count), 59733);
                                }

                                @Override
                                public void onTakePhoto() {
                                    Intent intent = null;
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new ImageCaptureManager(context);
                                        }
                                        // If building the capture intent throws IOException, the
                                        // trace is printed, intent stays null and no camera
                                        // activity starts.
                                        intent = captureManager.createCaptureIntent(context);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (intent != null) {
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }
        });
    }

    public void processActivityForResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored entirely.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // The null check covers a code-1 result that arrives when no capture was
                    // started through this object.
                    if (captureManager != null) {
                        captureManager.onPhotoCaptured();
                        String path = captureManager.getPhotoPath();
                        // The new path joins whatever is still in imageList, and the whole list is
                        // uploaded; two album paths left from an unsuccessful upload plus one
                        // photo give three paths.
                        imageList.add(path);
                        uploadImages(imageList);
                    }
                    break;
                case 59733:
                    ArrayList<String> pickedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imageList.addAll(pickedPhotos);
                    uploadImages(imageList);
                    break;
                case 415:
                    String resultString = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(resultString)) {
                        // The call is posted so it runs on the WebView's thread, and the text is
                        // escaped because it sits inside single quotes in the script.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:handleScanData('%s')", escapeForJs(resultString)));
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeForJs(String value) {
        // Backslashes are replaced first so the backslashes added later for quotes and line breaks
        // are not doubled again; for example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 执行图片上传
     */
    private void uploadImages(final List<String> pathList) {
        // Each call installs a fresh callback on the shared presenter before the upload of
        // pathList starts.
        webViewP.setUploadCallback(new ApiCallback<String>(String.class) {
            @Override
            public void onSuccess(String errorCode, String errorMessage, String result, ArrayList<String> dataList, Object obj) {
                // Only error code "0" with a non-empty URL list counts as success; in every other
                // case pathList is kept and the page is not called.
                if ("0".equals(errorCode) && dataList != null && dataList.size() > 0) {
                    // pathList is the imageList field itself, so clearing it resets the pending
                    // paths.
                    pathList.clear();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String url : dataList) {
                        stringBuilder.append(url);
                        stringBuilder.append(",");
                    }
                    // Drops the trailing comma; URLs u1 and u2 become "u1,u2".
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:receiveImageUrl('%s')", stringBuilder.toString()));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorType, String errorMessage, Object obj) {

            }

            @Override
            public void onFinish(Object o) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                Context context = mWebView.getContext();
                // The loading dialog opens in the WebView's context when the upload starts, and
                // onFinish closes it.
                LoadingDialogUtil.show(context, false);
            }
        }).uploadImages(pathList);
    }


}
