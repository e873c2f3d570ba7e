/*
 * Sends userId, userType and email to the saveEmail endpoint through AccountRequest.post and hands
 * a SavePhoneResult to the callback set with setCallback.
 */
package com.pelnevel.android.report.mobile_campus.module.account.api;

import com.pelnevel.android.report.mobile_campus.module.my.entity.SavePhoneResult;

/** Saves the user's email. */
public class SaveEmailRequest extends AccountRequest<SaveEmailRequest, SavePhoneResult> {

    public void saveEmail(String userId, String userType, String email) {
        post("saveEmail", "userId", userId, "userType", userType, "email", email);
    }
}
