/*
 * Lets the user choose a font grade on a slider, previews it live and saves it, restarting the app
 * when the grade changed. initViews loads the stored grade into the slider and sizes the preview.
 * The slider listener updates fontGrade and the preview, and the toolbar's save button calls
 * saveFontSize. fontGrade is the only state these steps share.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.base.font.FontSizeUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.widget.FontResizeView;

public class FontSizeSettingActivity extends BaseActivityEx
{
	private TextView previewView;
	private FontResizeView resizeView;
	/**
	 * The grade currently chosen on screen. It starts at the stored grade and is otherwise the
	 * slider position plus one.
	 */
	private int fontGrade;

	@Override
	protected int getLayoutId() {
		return R.layout.mobile_campus_activity_font_size_setting;
	}

	@Override
	public void initToolbar(ToolbarHelper toolbar) {
		toolbar.setTitle("字体大小");
		TextView commitButton = toolbar.setRightText("保存");
		commitButton.setTextColor(Color.BLACK);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveFontSize();
			}
		});
	}

	@Override
	public void initViews() {
		previewView = (TextView)findViewById(R.id.tv_show);
		resizeView = (FontResizeView)findViewById(R.id.font_resize_view);
		fontGrade = FontSizeUtil.getFontGrade();
		resizeView.setSliderGrade(fontGrade);
		runDelayed(new Runnable() {
			@Override
			public void run() {
				// The preview size is the standard 20 sp (20 dp) times the grade's scale, whatever
				// grade this screen shows at. For example, a scale of 1.2 gives 24 dp.
				previewView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontSizeUtil.getFontScale(fontGrade) * 20);
			}
		},10);

	}

	@Override
	public boolean parseIntent(Intent intent) {
		return true;
	}

	@Override
	public void initListener() {
		resizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
			@Override
			public void onFontChange(float fontSize, int position) {

				// Slider positions start at 0 and grades start at 1. For example, position 0 gives
				// grade 1 and position 3 gives grade 4.
				fontGrade = position+1;

				previewView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontSizeUtil.getFontScale(fontGrade) * 20);
				// Recomputed only for the log line. It is the same scale the preview just used.
				float scale = FontSizeUtil.getFontScale(fontGrade);
				LogUtil.logInfo(FontSizeSettingActivity.class,"字体大小："+fontSize+"字体缩放:"+scale+" 当前坐标："+position);


			}
		});

	}

	@Override
	public String getPageName()
	{
		return null;
	}

	/**
	 * Compares the on-screen grade with the stored one. When they are equal, the user only sees a
	 * success toast, with no save and no restart.
	 */
	private void saveFontSize(){
		if(fontGrade==FontSizeUtil.getFontGrade()){
			ToastUtil.show(context,"设置成功");
		}else{
			CallConfirmDialog confirmDialog = new CallConfirmDialog(context, new ConfirmListener() {
				@Override
				public void onConfirm() {
					// Saved before the restart, so the relaunched app reads the new grade.
					FontSizeUtil.saveFontGrade(fontGrade);
					// 重新启动应用，使新的字体大小生效
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(getPackageName());
					if (intent != null) {
						BaselibarayApplication.getApplication().finishAllActivities();

						// The stack is cleared after the activities are finished, so the relaunch
						// starts from an empty stack.
						BaselibarayApplication.getApplication().getActivityStack().clear();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						// With no launch intent for this package, the process exits instead of
						// relaunching.
						BaselibarayApplication.getApplication().finishAllActivities();
						System.exit(0);
					}
				}
			});
			confirmDialog.setContentText("新的字体大小需要重启应用才能生效");
			confirmDialog.show();
		}
	}
}
