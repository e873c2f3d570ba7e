/*
 * parseIntent reads the bound number and the circle flag and always succeeds, and the bound number
 * is prefilled. 下一步 checks the number and opens the code screen for a result, passing the phone,
 * justBindPhone set to true and isCircle. When that screen reports RESULT_OK, this page passes
 * RESULT_OK back to its own caller and closes. Any other result leaves it open for another number.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 绑定手机 (route BIND_PHONE): the number to bind (the bound one shown first); 下一步 sends an
 * SMS code to it on the code screen (VERIFY_PHONE), which saves the binding once the code checks.
 * Extras: "currentBindPhone", "isCircle" (the school circle's binding).
 */
public class MobileCampusInputPhoneActivity extends BaseActivityEx {
    /**
     * Request code that ties the code screen's result back to this page.
     */
    private static final int VERIFY = 7;
    private EditText phoneInput;
    private TextView nextView;
    private String currentPhone;
    private boolean isCircle;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_input_phone;
    }

    @Override
    public String getPageName() {
        return "绑定手机";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        currentPhone = intent.getStringExtra("currentBindPhone");
        isCircle = intent.getBooleanExtra("isCircle", false);
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("绑定手机号");
    }

    @Override
    public void initViews() {
        phoneInput = findView(R.id.edPhone);
        nextView = findView(R.id.tvNext);
        phoneInput.setText(currentPhone);
    }

    @Override
    public void initListener() {
        nextView.setOnClickListener(v -> {
            String phone = phoneInput.getText().toString().trim();
            // matches checks the whole string: a 1 followed by exactly ten digits. A "+86" prefix,
            // a space inside the number or ten digits all fail.
            if (!phone.matches("1\\d{10}")) {
                showToast("请输入正确的手机号码！");
                return;
            }
            // Re-entering the already bound number is refused. When no number is bound,
            // currentPhone is null and equals is simply false.
            if (phone.equals(currentPhone)) {
                showToast("该手机号码已绑定");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putBoolean("justBindPhone", true);
            bundle.putBoolean("isCircle", isCircle);
            navigateForResult(this, RouteConstants.VERIFY_PHONE, bundle, VERIFY);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed verification falls through, and the page stays open.
        if (requestCode == VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
