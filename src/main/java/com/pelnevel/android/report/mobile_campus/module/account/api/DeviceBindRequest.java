package com.pelnevel.android.report.mobile_campus.module.account.api;

/** Binds this device to the signed-in user; the answer says whether it is bound. */
public class DeviceBindRequest extends AccountRequest<DeviceBindRequest, Boolean> {

    public void bindDevice(String deviceId, String deviceInfo) {
        post("bindDevice", "deviceId", deviceId, "deviceInfo", deviceInfo);
    }
}
