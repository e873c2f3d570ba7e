package com.pelnevel.android.report.mobile_campus.module.account.api;

/** Binds a phone (its code checked already) to the signed-in user. */
public class BindPhoneRequest extends AccountRequest<BindPhoneRequest, String> {

    public void bindPhone(String phone) {
        post("bindPhone", "phone", phone);
    }
}
