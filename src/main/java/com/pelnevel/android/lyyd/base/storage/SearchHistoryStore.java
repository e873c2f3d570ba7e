/*
 * Every key ends in the signed-in user's id, so each user keeps separate history in the
 * "selector_history" file. save and getLastSelectIds are static, while the keyword methods need an
 * instance. Keywords are kept as one JSON array of strings, written and read with Gson.
 */
package com.pelnevel.android.lyyd.base.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The person selector's memory, per signed-in user: the ids of the last submitted choice (joined
 * by commas) and the search keywords, newest first.
 */
public class SearchHistoryStore {
    private static final String LAST_SELECT = "last_select_";
    private static final String KEYWORDS = "keywords_";

    private static SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return BaselibarayApplication.getApplication().getSharedPreferences("selector_history", 0);
    }

    private static String user() {
        // The user is looked up on every call, so after another sign-in the same methods read and
        // write that user's keys.
        return String.valueOf(UserInfoHolder.getUser().getUserId());
    }

    /** Keeps the ids of the choice just submitted. */
    public static void save(String ids) {
        preferences().edit().putString(LAST_SELECT + user(), ids).apply();
    }

    public static String getLastSelectIds() {
        return preferences().getString(LAST_SELECT + user(), "");
    }

    public List<String> getKeywords() {
        // A missing entry reads as "[]", which gives an empty list.
        List<String> keywords = new Gson().fromJson(preferences().getString(KEYWORDS + user(), "[]"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        // Gson gives null for an empty string or JSON null, and this falls back to an empty list.
        return keywords == null ? new ArrayList<>() : keywords;
    }

    public void saveKeywords(List<String> keywords) {
        // The whole list is rewritten in the order given, so the caller keeps it newest first.
        preferences().edit().putString(KEYWORDS + user(), new Gson().toJson(keywords)).apply();
    }
}
