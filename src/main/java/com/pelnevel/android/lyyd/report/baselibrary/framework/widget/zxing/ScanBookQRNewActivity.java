package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * The scanner: hands the code it read back to its caller under "result". The camera decoder can't
 * run here, so the code is entered in a field and confirmed.
 */
public class ScanBookQRNewActivity extends BaseActivity {
    private EditText codeField;

    @Override
    protected int getLayoutId() {
        return R.layout.scan_activity;
    }

    @Override
    public String getPageName() {
        return "扫一扫";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("扫一扫");
    }

    @Override
    public void initViews() {
        codeField = findView(R.id.et_scan_code);
    }

    @Override
    public void initListener() {
        findView(R.id.btn_scan_confirm).setOnClickListener(v -> {
            String code = codeField.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入或扫描二维码");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("result", code));
            finish();
        });
    }
}
