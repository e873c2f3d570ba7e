package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk;

/** The location SDKs that the app can locate with. */
public interface ILBSSdkFactory {
    enum LSBTYPE {
        AMAP
    }
}
