/*
 * Opens the font-size and gesture-password screens. Every time it becomes visible again, it
 * refreshes both state labels. Because the labels are set in onResume, a change made on either
 * screen shows as soon as the user comes back.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.font.FontSizeUtil;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.gesture.GesturePwdStore;

/** 设置: the font size and the gesture password, each with its current state. */
public class SettingActivity extends BaseActivityEx {
    private TextView fontSizeView;
    private TextView gesturePwdView;
    private TextView fontSizeStateView;
    private TextView gesturePwdStateView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_setting;
    }

    @Override
    public String getPageName() {
        return "设置";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("设置");
    }

    @Override
    public void initViews() {
        fontSizeView = findView(R.id.tvFontSize);
        gesturePwdView = findView(R.id.tvGesturePwd);
        fontSizeStateView = findView(R.id.tvFontSizeState);
        gesturePwdStateView = findView(R.id.tvGesturePwdState);
    }

    @Override
    public void initListener() {
        fontSizeView.setOnClickListener(v -> navigateTo(context, RouteConstants.FONT_SIZE_SETTING, null));
        gesturePwdView.setOnClickListener(v -> navigateTo(context, RouteConstants.GESTURE_PWD_SETTING, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Grades start at 1 and array indexes at 0, so grade 1 shows element 0 and grade 3 shows
        // element 2. The grade has to lie within the array's length.
        fontSizeStateView.setText(getResources().getStringArray(R.array.mobile_campus_font_grades)[FontSizeUtil.getFontGrade() - 1]);
        // Looked up for the current user's id. No stored password, meaning null, reads 未设置, and
        // anything else reads 已设置.
        gesturePwdStateView.setText(GesturePwdStore.getGesturePwd(UserInfoHolder.getUser().getUserId()) == null ? "未设置" : "已设置");
    }
}
