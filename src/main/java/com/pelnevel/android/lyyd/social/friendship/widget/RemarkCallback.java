package com.pelnevel.android.lyyd.social.friendship.widget;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

/** Told the remark typed when 确定 is tapped; the dialog stays open until the callback closes it. */
public interface RemarkCallback {
    void onConfirm(String remark, AbstractBaseDialog dialog);
}
