/*
 * Shows the loading state and posts one request. On success it turns each JSON object of the
 * returned array into a row map for a two-line SimpleAdapter and wires a tap to the profile
 * screen; on failure it shows the error state and the failure message. The adapter and the click
 * listener share one rows list, so a tapped position indexes the same map the list shows.
 */
package com.pelnevel.android.lyyd.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a community list (posts, users, messages) from one request: each row shows its "title"
 * and "text"; a row tapped opens its user's profile. No rows show the empty state.
 */
public class SocialListLoader {
    private final SocialNetService service = new SocialNetService();

    public void load(final Context context, final ListView list, final MultiStateView stateView, String end, String... params) {
        // Set before the request, so the list shows loading until a callback replaces the state.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        service.post(end, new NetCallback<JsonArray>(JsonArray.class) {
            @Override
            public void onSuccess(String code, String msg, String data, JsonArray result, Object tag) {
                final List<Map<String, String>> rows = new ArrayList<>();
                for (JsonElement element : result) {
                    JsonObject row = element.getAsJsonObject();
                    Map<String, String> shown = new HashMap<>();
                    for (String key : new String[]{"title", "text", "userId", "userType", "schoolId"}) {
                        // Each of the five keys is always put in the row map, with "" for a
                        // missing or JSON-null field, so later get calls never return null;
                        // {"title":"Hi","userId":null} becomes title "Hi" with the other four "".
                        shown.put(key, row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "");
                    }
                    rows.add(shown);
                }
                list.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                        new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    Map<String, String> row = rows.get(position);
                    if (row.get("userId").isEmpty()) return;
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("targetId", row.get("userId"));
                    intent.putExtra("targetUserType", row.get("userType"));
                    intent.putExtra("targetSchoolId", row.get("schoolId"));
                    intent.putExtra("position", position);
                    // From an Activity, the profile opens with request code 1 so that Activity
                    // gets its result in onActivityResult; the position extra carries the tapped
                    // row's index.
                    if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, 1);
                    else context.startActivity(intent);
                });
                // Set last, after the adapter is in place; an empty array gives the empty state.
                stateView.setViewState(rows.isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
                ToastUtil.show(context, msg);
            }
        }, params);
    }
}
