/*
 * Builds the dialog from its layout and wires both buttons in the constructor. The setters then
 * change the title, the content and the cancel button's visibility before or after it is shown.
 * The title starts as the layout sets it; setTitleText always makes it visible.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialogListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;

/**
 * A confirm dialog: an optional title, the content, cancel and confirm. Either button closes it;
 * confirm runs the listener's onConfirm, cancel its onCancel when it has one.
 */
public class CallConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    /**
     * The cancel view is kept as a field so setCancelVisible can hide it later. The confirm view
     * is used only while wiring, so it is not kept.
     */
    private final TextView cancelView;

    public CallConfirmDialog(Context context, final ConfirmListener listener) {
        super(context);
        // The layout must be set before the findViewById calls, or they find nothing.
        setContentView(R.layout.base_dialog_call_confirm);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any callback, so a listener that opens another dialog
                // runs after this one is gone.
                dismiss();
                if (listener instanceof ConfirmDialogListener) ((ConfirmDialogListener) listener).onCancel();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same order holds for confirm: dismiss first, then onConfirm.
                dismiss();
                listener.onConfirm();
            }
        });
    }

    /** Sets the title and shows it. */
    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title takes no space.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setCancelVisible(boolean visible) {
        // GONE lets the confirm button stand alone when cancel is hidden.
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
