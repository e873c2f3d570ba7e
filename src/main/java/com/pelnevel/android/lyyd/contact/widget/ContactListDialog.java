package com.pelnevel.android.lyyd.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.contact.R;

import java.util.List;

/**
 * Lets the user pick one of a contact's numbers for a message (call type 0) or a call (1); a pick
 * closes the dialog and goes to the phone click listener.
 */
public class ContactListDialog extends Dialog {
    private final ListView listView;
    private int callType;
    private String userId;

    public ContactListDialog(Context context) {
        super(context);
        setContentView(R.layout.mobile_campus_contact_dialog_list);
        listView = findViewById(R.id.lv_phones);
    }

    public void setPhones(List<String> phones, int callType, String userId) {
        this.callType = callType;
        this.userId = userId;
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.mobile_campus_contact_item_text, R.id.tv_text, phones));
    }

    public void setOnPhoneClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
    }

    public int getCallType() {
        return callType;
    }

    public String getUserId() {
        return userId;
    }
}
