package com.pelnevel.android.lyyd.contact;

/**
 * A tap on a contact's message (type 0) or call (type 1) button, with the contact's phone field
 * (it may hold several numbers, split by "/" or ",") and the contact's id or name.
 */
public interface OnContactClickListener {
    void onContactClick(int type, String phone, String userid);
}
