/*
 * Serves JavaScript calls from an X5 WebView (com.tencent.smtt.sdk) for two scanner activities,
 * picture selection with upload, a WeChatUtil jump and turning Bluetooth on. Each entry point
 * wraps its work in an X5JSRunnable for X5JSUtil. The camera and picture entries first ask the
 * hosting PermissionHost for permission, then start activities for result under fixed request
 * codes. The host has to pass onActivityResult into processActivityForResult. That method uploads
 * the paths collected in imageList through WebViewPresenter and hands scan text, escaped by
 * escapeForJs, to the page's handleScanData. onDestroy releases the presenter.
 */
package com.pelnevel.android.report.mobile_campus.module.app.jsInteraction;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.X5JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionHost;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.QrCodeScanActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;
import com.pelnevel.android.report.mobile_campus.module.web.presenter.WebViewPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.util.WeChatUtil;
import com.pelnevel.android.report.mobile_campus.module.app.widget.ChoosePictureDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class X5CampusJsInteraction extends X5CommonJsInteraction {

    /**
     * Paths pending upload from both the camera and the album; emptied only when an upload returns
     * error code "0" with at least one URL.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private WebViewPresenter webViewP = new WebViewPresenter();//提供图片上传请求支持
    /**
     * Built on the first take-photo choice and reused afterwards; case 1 reads the last photo path
     * from it, and it stays null if the camera was never used.
     */
    private ImageCaptureManager captureManager;

    public X5CampusJsInteraction(WebView mWebView) {
        super(mWebView);
    }

    @Override
    @JavascriptInterface
    public void h5Scan() {
        // Interface calls come in on a WebView background thread, so the scan work is queued as an
        // X5JSRunnable.
        X5JSUtil.processJSRunnable(new X5JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                // Without a PermissionHost context the call does nothing and the page is not told.
                if (context instanceof PermissionHost) {
                    ((PermissionHost) context).requestCameraPermission(new ChooserCallback() {
                        @Override
                        public void onResult(int requestCodePicker, List<String> mSelectPath) {
                            // Launched under 415, which the 415 branch below reads as the "result"
                            // extra; the cast requires an Activity context.
                            Intent intent = new Intent(context, ScanBookQRNewActivity.class);
                            ((Activity) context).startActivityForResult(intent, 415);
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases the upload presenter when the page is torn down.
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
        X5JSUtil.processJSRunnable(new X5JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                if (context instanceof PermissionHost) {
                    ((PermissionHost) context).requestPermission(131, new ChooserCallback() {
                        @Override
                        public void onResult(int requestCodePicker, List<String> mSelectPath) {
                            // The dialog and the album branch both get count.
                            ChoosePictureDialog dialog = new ChoosePictureDialog(context, count);
                            // The listener decides the source: the album returns under 59733 and
                            // the camera under 1.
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
                                        // An IOException here is printed and leaves intent null,
                                        // so the camera is simply not opened.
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
        // Only Activity.RESULT_OK (-1) results are handled; any other result code falls through
        // with no effect.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // Guards against a code-1 result when this object never started a capture.
                    if (captureManager != null) {
                        captureManager.onPhotoCaptured();
                        String path = captureManager.getPhotoPath();
                        // The photo is added to any paths still pending, and the full list is
                        // uploaded again.
                        imageList.add(path);
                        uploadImages(imageList);
                    }
                    break;
                // 17 is the decimal value of 0x11, the code huaweiScan uses, so QrCodeScanActivity
                // results arrive here.
                case 17:
                    handleQrCodeScanResult(data);
                    break;
                case 59733:
                    // Picked paths are appended, so paths left from an upload that did not succeed
                    // are sent again together with the new ones.
                    ArrayList<String> pickedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imageList.addAll(pickedPhotos);
                    uploadImages(imageList);
                    break;
                case 415:
                    String resultString = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(resultString)) {
                        // Posted to the WebView's thread, and escaped because the text is placed
                        // inside single quotes in the script.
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
        // Order matters: backslashes are doubled before the quotes and line breaks get their own
        // backslashes; a line break becomes the two characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 执行图片上传
     */
    private void uploadImages(final List<String> pathList) {
        // The shared presenter gets a new callback on every call, so each callback is bound to the
        // pathList passed in that call.
        webViewP.setUploadCallback(new ApiCallback<String>(String.class) {
            @Override
            public void onSuccess(String errorCode, String errorMessage, String result, ArrayList<String> dataList, Object obj) {
                // Any other error code, or a null or empty URL list, leaves pathList untouched and
                // calls no script.
                if ("0".equals(errorCode) && dataList != null && dataList.size() > 0) {
                    // This clears imageList itself, because that list is what
                    // processActivityForResult passes in.
                    pathList.clear();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String url : dataList) {
                        stringBuilder.append(url);
                        stringBuilder.append(",");
                    }
                    // Removes the trailing comma, so URLs a and b reach receiveImageUrl as "a,b".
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
                // Opens the loading dialog as the upload starts; onFinish closes it whatever the
                // outcome.
                LoadingDialogUtil.show(context, false);
            }
        }).uploadImages(pathList);
    }

    public void handleQrCodeScanResult(Intent data) {
        // The scan text is taken from the intent by QrCodeScanActivity.getScanResult and logged; a
        // null or empty result goes no further.
        final String resultString = QrCodeScanActivity.getScanResult(data);
        PageLogUtil.log("扫码结果", "resultString = " + resultString);
        if (!TextUtils.isEmpty(resultString)) {
            // Posted so loadUrl runs on the WebView's thread, with the text escaped for the
            // single-quoted call.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:handleScanData('%s')", escapeForJs(resultString)));
                }
            });
        }
    }

    @JavascriptInterface
    public void huaweiScan() {
        // Same permission flow as h5Scan, but opens QrCodeScanActivity under 0x11, so its result
        // goes through handleQrCodeScanResult.
        X5JSUtil.processJSRunnable(new X5JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                if (context instanceof PermissionHost) {
                    ((PermissionHost) context).requestCameraPermission(new ChooserCallback() {
                        @Override
                        public void onResult(int requestCodePicker, List<String> mSelectPath) {
                            // The cast requires the WebView context to be an Activity, as in the
                            // other scan entry.
                            Intent intent = new Intent(context, QrCodeScanActivity.class);
                            ((Activity) context).startActivityForResult(intent, 0x11);
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToWeChatApp(final String path, final String appId, final String userName) {
        // No permission step here; path, appId and userName are passed to WeChatUtil unchanged.
        X5JSUtil.processJSRunnable(new X5JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                WeChatUtil.jumpToWeChatApp(context, path, appId, userName);
            }
        });
    }

    @JavascriptInterface
    public void openBluetooth() {
        X5JSUtil.processJSRunnable(new X5JSRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                // getDefaultAdapter returns null on devices without Bluetooth, which ends the call
                // after a toast.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    ToastUtil.show(context, "设备不支持蓝牙");
                    return;
                }
                // Bluetooth that is already on needs no action.
                if (bluetoothAdapter.isEnabled()) {
                    return;
                }
                // A true return means the request to switch on was accepted, so the settings
                // screen is opened only when enable() returns false.
                if (bluetoothAdapter.enable()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no settings screen can be started, the exception is printed and the page gets
                // no answer.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
