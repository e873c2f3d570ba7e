package com.pelnevel.android.report.mobile_campus.module.main.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/** A message's content, fetched by its id and channel. */
public class MessageDetailPresenter extends BaseNetService {

    /** A request waiting for its parameters. */
    public interface Request {
        void execute(String xlh, String channelCode);
    }

    /** The detail request, which reports the message's content to the callback. */
    public Request requestDetail(RequestCallback<String> callback) {
        return (xlh, channelCode) -> {
            Map<String, String> body = new LinkedHashMap<>();
            body.put("xlh", xlh);
            body.put("channelCode", channelCode);
            executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/message/getDetail", JsonUtils.toJson(body)), callback);
        };
    }
}
