package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/**
 * One request to the server: its url and, for a POST, its JSON body (null posts an empty body).
 */
public class NetRequest {
    private final String url;
    private final String body;
    private final boolean post;

    public NetRequest(String url, String body, boolean post) {
        this.url = url;
        this.body = body;
        this.post = post;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public boolean isPost() {
        return post;
    }
}
