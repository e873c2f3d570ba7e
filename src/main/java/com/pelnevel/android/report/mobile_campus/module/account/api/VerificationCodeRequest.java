package com.pelnevel.android.report.mobile_campus.module.account.api;

/** SMS codes: sends one to a phone (type "1" binding, "4" device verification), and checks one. */
public class VerificationCodeRequest extends AccountRequest<VerificationCodeRequest, String> {

    public void sendCode(String userId, String phone, String type, boolean isCircle) {
        post("sendCode", "userId", userId, "phone", phone, "type", type, "isCircle", isCircle);
    }

    public void checkCode(String userId, String phone, String code, boolean isCircle) {
        post("checkCode", "userId", userId, "phone", phone, "code", code, "isCircle", isCircle);
    }
}
