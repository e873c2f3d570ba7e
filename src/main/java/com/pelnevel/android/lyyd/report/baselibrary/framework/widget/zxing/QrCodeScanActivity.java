package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing;

import android.content.Intent;

/** The second scanner: the same screen; its caller reads the code with getScanResult. */
public class QrCodeScanActivity extends ScanBookQRNewActivity {
    public static String getScanResult(Intent data) {
        return data == null ? null : data.getStringExtra("result");
    }
}
