package com.pelnevel.android.lyyd.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.R;

/**
 * A person's more menu: add to or remove from the frequent contacts (type "0" or "1"), save to
 * the phone's contacts, and show or stop showing one's phone to them (role type "1" or "2"; the
 * row is hidden for other role types). A tap closes the menu and goes to the action listener.
 */
public class ContactMoreDialog extends Dialog {
    private final TextView frequentView;
    private final TextView phoneRoleView;
    private String type = "0";
    private String roleType = "";
    private View.OnClickListener listener;

    public ContactMoreDialog(Context context) {
        super(context);
        setContentView(R.layout.mobile_campus_contact_dialog_more);
        frequentView = findViewById(R.id.tvAddToNet);
        phoneRoleView = findViewById(R.id.tvPermissions);
        View.OnClickListener click = v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        };
        frequentView.setOnClickListener(click);
        phoneRoleView.setOnClickListener(click);
        findViewById(R.id.tvAddToLocal).setOnClickListener(click);
        setType(type);
        setRoleType(roleType);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type == null ? "0" : type;
        frequentView.setText("0".equals(this.type) ? "添加到常用联系人" : "移出常用联系人");
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType == null ? "" : roleType;
        phoneRoleView.setVisibility("1".equals(this.roleType) || "2".equals(this.roleType) ? View.VISIBLE : View.GONE);
        phoneRoleView.setText("2".equals(this.roleType) ? "不再对其显示我的手机号" : "对其显示我的手机号");
    }
}
