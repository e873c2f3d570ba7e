/*
 * Fetches the system switch settings through GlobalInfoRequest and passes the outcome to one
 * listener. withCallback stores the listener and returns this, so the usual order is new
 * GlobalInfoLoader().withCallback(cb).load(). The inner NetCallback, typed with
 * SystemSwitch.class, forwards finish, failure and success to whichever listener is set when each
 * event arrives.
 */
package com.pelnevel.android.lyyd.base.globalinfo.loader;

import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.request.GlobalInfoRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

public class GlobalInfoLoader {

    /**
     * May stay null; each forwarding method checks it, so a load without a listener still sends
     * the request but drops its results.
     */
    private NetCallback<SystemSwitch> callback;

    private GlobalInfoRequest request = new GlobalInfoRequest();

    public void load() {
        request.requestGlobalInfo(new NetCallback<SystemSwitch>(SystemSwitch.class) {
            @Override
            public void onFinish(Object tag) {
                if (GlobalInfoLoader.this.callback != null) {
                    GlobalInfoLoader.this.callback.onFinish(tag);
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc, String errType, Object tag) {
                if (GlobalInfoLoader.this.callback != null) {
                    GlobalInfoLoader.this.callback.onFailure(errCode, errDesc, errType, tag);
                }
            }

            @Override
            public void onSuccess(String successCode, String successDesc, String returnData, SystemSwitch result, Object tag) {
                if (GlobalInfoLoader.this.callback != null) {
                    GlobalInfoLoader.this.callback.onSuccess(successCode, successDesc, returnData, result, tag);
                }
            }
        });
    }

    public GlobalInfoLoader withCallback(NetCallback<SystemSwitch> callback) {
        this.callback = callback;
        return this;
    }


}
