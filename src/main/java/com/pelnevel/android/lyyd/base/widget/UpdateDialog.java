package com.pelnevel.android.lyyd.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.report.mobile_campus.R;

/** Offers a newer version of the app: its title and notes, 更新 (the listener) and 以后再说 when it may be put off. */
public class UpdateDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final View laterButton;

    public UpdateDialog(Context context, final ConfirmListener listener) {
        super(context);
        setContentView(R.layout.mobile_campus_dialog_update);
        titleView = findViewById(R.id.tv_update_title);
        contentView = findViewById(R.id.tv_update_content);
        laterButton = findViewById(R.id.tv_update_later);
        findViewById(R.id.tv_update_confirm).setOnClickListener(v -> listener.onConfirm());
        laterButton.setOnClickListener(v -> dismiss());
    }

    /** Whether the user may put the update off (not for a forced update). */
    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        laterButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
