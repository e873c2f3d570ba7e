/*
 * Sends userId, userType and phone to the savePhone endpoint through AccountRequest.post and hands
 * a SavePhoneResult to the callback set with setCallback.
 */
package com.pelnevel.android.report.mobile_campus.module.account.api;

import com.pelnevel.android.report.mobile_campus.module.my.entity.SavePhoneResult;

/** Saves the user's phone (its code checked already). */
public class SavePhoneRequest extends AccountRequest<SavePhoneRequest, SavePhoneResult> {

    public void savePhone(String userId, String userType, String phone) {
        post("savePhone", "userId", userId, "userType", userType, "phone", phone);
    }
}
