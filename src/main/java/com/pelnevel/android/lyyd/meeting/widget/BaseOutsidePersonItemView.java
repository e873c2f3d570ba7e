/*
 * Base row for entering one outside person, laid out vertically at full width. Each constructor
 * sets the layout and then calls the subclass's init, which builds its input rows with
 * addInputView and keeps the edit fields it returns. Subclasses check the data in isDataLegal and
 * expose it through the mail, name and phone getters, using the toast helpers to report problems.
 * A deletable row gets a minus icon that removes the whole item from its parent.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

public abstract class BaseOutsidePersonItemView extends LinearLayout {
    /**
     * Only the icon from the most recent deletable row is kept; each new one overwrites it.
     */
    private ImageView iv_delete;

    public BaseOutsidePersonItemView(Context context) {
        super(context);
        // init runs inside this constructor, before the subclass's own field initializers and
        // constructor body, so subclass fields are not yet set when init runs.
        configView();
        init();
    }

    public BaseOutsidePersonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configView();
        init();
    }

    private void configView() {
        setOrientation(VERTICAL);
        // Matches the parent's width and wraps its content's height.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(params);
    }

    abstract void init();

    abstract boolean isDataLegal();

    abstract String getMailString();

    abstract String getNameString();

    abstract String getPhoneString();

    protected String getEditViewString(AppCompatEditText editView) {
        // A null field gives "", and surrounding spaces are trimmed.
        if (editView == null) return "";
        return editView.getText().toString().trim();
    }

    protected void showEmptyToast() {
        ToastUtil.show(getContext(), "外部人员数据不能有空项");
    }

    protected void showToast(String msg) {
        // Null or empty messages are ignored and no toast is shown.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtil.show(getContext(), msg);
    }

    /**
     * Builds one horizontal row of label, edit field and optional delete icon, adds it to the
     * bottom of this item and returns the edit field for the subclass to read later.
     */
    protected AppCompatEditText addInputView(String leftString, boolean isCanDelete) {
        boolean isEmpty = TextUtils.isEmpty(leftString);
        if (!isEmpty) {
            // A label such as "Name" is shown as "Name：", with a full-width colon.
            leftString += "：";
        } else {
            // A null or empty label becomes a blank label, so the row starts directly with the
            // field.
            leftString = "";
        }
        LinearLayout childLayout = new LinearLayout(getContext());
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        childLayout.setLayoutParams(childLayoutParams);

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewParams);
        textView.setText(leftString);
        textView.setTextColor(getResources().getColor(R.color.common_color_1));
        textView.setTextSize(16);
        childLayout.addView(textView);

        AppCompatEditText editView = new AppCompatEditText(getContext());
        // Removes the default edit background so the field has no underline.
        editView.setBackgroundDrawable(null);
        editView.setTextColor(getResources().getColor(R.color.common_color_1));
        editView.setTextSize(16);
        int padding = DensityUtils.dp2px(getContext(), 12);
        editView.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams editViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the field take the width left over by the label and the icon.
        editViewParams.weight = 1;
        editView.setLayoutParams(editViewParams);
        childLayout.addView(editView);

        // Deletable rows also take focus at once, so the newly added field is ready for typing.
        if (isCanDelete) {
            //强制新添加的第一个editText聚焦
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocusFromTouch();
            editView.requestFocus();

            iv_delete = new ImageView(getContext());
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ivParams.gravity = Gravity.CENTER_VERTICAL;
            int dp2 = DensityUtils.dp2px(getContext(), 2);
            ivParams.setMargins(dp2, 0, dp2, 0);
            iv_delete.setImageResource(R.mipmap.mobile_campus_meeting_minus);
            iv_delete.setLayoutParams(ivParams);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this whole item, not just the row; getParent must be a ViewGroup,
                    // and a detached item throws NullPointerException here.
                    LoadingDialogUtil.dismiss();
                    ViewGroup parentView = (ViewGroup) getParent();
                    parentView.removeView(BaseOutsidePersonItemView.this);
                }
            });
            childLayout.addView(iv_delete);
        }

        addView(childLayout);

        return editView;
    }

}
