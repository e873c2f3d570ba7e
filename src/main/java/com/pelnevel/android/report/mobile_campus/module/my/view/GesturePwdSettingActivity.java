/*
 * Sets a new gesture password for the signed-in user. The large pad is put into reset mode, each
 * drawn pattern is echoed on the small pad, and the pad's messages go to the tip or the error text
 * depending on mode. When the pad reports a finished reset, the pattern is saved under the user's
 * id and the screen closes.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.GesturePwdLayout;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.gesture.GesturePwdStore;

import java.util.List;

/**
 * 手势密码设置页面
 */
public class GesturePwdSettingActivity extends BaseActivityEx {
	/**
	 * The large pad takes input, and the small pad only shows the last drawn pattern.
	 */
	GesturePwdLayout smallGestureView,bigGestureView;
	/**
	 * tipView receives messages in modes 1 and 2, and errorTipView receives all others.
	 */
	TextView titleView,tipView,errorTipView;

	@Override
	protected int getLayoutId() {
		return R.layout.mobile_campus_activity_gesture_pwd_setting;
	}

	@Override
	public void initViews() {
		smallGestureView = (GesturePwdLayout)findViewById(R.id.gplSmall);
		bigGestureView = (GesturePwdLayout)findViewById(R.id.gplBig);
		titleView = (TextView)findViewById(R.id.tvTitle);
		tipView = (TextView)findViewById(R.id.tvTip);
		errorTipView = (TextView)findViewById(R.id.tvErrorTip);

		bigGestureView.setGestureFinishedCallback(new GesturePwdLayout.GestureFinishedCallback() {
			@Override
			public void onResetFinish(List<Integer> pwds) {
				// 手势密码不写入日志，只记录点数
				PageLogUtil.logObject("onResetFinish", pwds != null ? pwds.size() : 0);
				showToast("设置成功");
				// Needs a signed-in user, because getUser() is dereferenced to key the stored
				// pattern.
				GesturePwdStore.saveGesturePwd(UserInfoHolder.getUser().getUserId(), pwds);
				finish();
			}

			@Override
			public void onToast(String msg,int code,int mode) {
				PageLogUtil.log("onToast",msg);
				// Modes 1 and 2 go to the normal tip line. Every other mode goes to the error
				// line.
				if(mode==1||mode==2) {
					tipView.setText(msg);
				}else{
					errorTipView.setText(msg);
				}
			}

			@Override
			public void onCheckFinish(boolean success) {
				PageLogUtil.log("onCheckFinish",""+success);

			}

			@Override
			public void onSwipeMore() {
				PageLogUtil.log("onSwipeMore","onSwipeMore");

			}

			@Override
			public void onSwipeFinish(List<Integer> pwds) {
				PageLogUtil.logObject("onSwipeFinish", pwds != null ? pwds.size() : 0);
				// Mirrors each finished swipe onto the small pad as a preview.
				smallGestureView.refreshPwdKeyboard(pwds);
			}
		});
		// Reset mode is switched on after the callback is set, so reset events reach the handlers
		// above.
		bigGestureView.switchToResetMode();
	}

	@Override
	public void initToolbar(ToolbarHelper toolbar) {
		toolbar.setTitle("设置手势密码");
	}

	@Override
	public boolean parseIntent(Intent intent) {
		return true;
	}

	@Override
	public void initListener() {}

	@Override
	public String getPageName() {
		return null;
	}
}
