package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the server: its url and, for a POST, its JSON body (null posts an empty body).
 */
public class NetRequest {
    private final String url;
    private final String body;
    private final boolean post;
    /** Parameters sent in the url's query, besides the body. */
    public final Map<String, String> params = new LinkedHashMap<>();

    public NetRequest(String url, String body, boolean post) {
        this.url = url;
        this.body = body;
        this.post = post;
    }

    public String getUrl() {
        if (params.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) builder.appendQueryParameter(param.getKey(), param.getValue());
        return builder.build().toString();
    }

    public String getBody() {
        return body;
    }

    public boolean isPost() {
        return post;
    }
}
