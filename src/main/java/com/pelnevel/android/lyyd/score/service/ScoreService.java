package com.pelnevel.android.lyyd.score.service;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.score.ScoreStrings;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.entity.SubScore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The score report's requests (module "score"): the semesters, whether a semester has courses,
 * and a class's course results. Some take their callback first (set...Callback) and are then
 * sent; the others give a Query to execute with its parameters.
 */
public class ScoreService extends BaseNetService {
    private static final ScoreStrings URLS = new ScoreStrings();
    private NetCallback<ScoreTabEntity> semesterCallback;
    private NetCallback<ArrayList<SubScore>> subScoreCallback;

    /** A request whose parameters are given when it is executed, in the order of its names. */
    public class Query {
        private final String end;
        private final String[] names;
        private final NetCallback<?> callback;

        Query(String end, NetCallback<?> callback, String... names) {
            this.end = end;
            this.callback = callback;
            this.names = names;
        }

        public void execute(String... values) {
            Map<String, String> body = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) body.put(names[i], values[i]);
            post(end, body, callback);
        }
    }

    protected void post(String end, Map<String, String> body, NetCallback<?> callback) {
        executeRequest(NetRequestBuilder.buildRequest(URLS.buildUrl(end), JsonUtils.toJson(body)), callback);
    }

    public ScoreService setSemesterCallback(NetCallback<ScoreTabEntity> callback) {
        semesterCallback = callback;
        return this;
    }

    /** The last semester and this one. */
    public void getSemesters() {
        new Query("getSemesters", semesterCallback).execute();
    }

    /** Executed with the school year and the term. */
    public Query queryScores(NetCallback<HasSubject> callback) {
        return new Query("hasSubject", callback, "xn", "xq");
    }

    public ScoreService setSubScoreCallback(NetCallback<ArrayList<SubScore>> callback) {
        subScoreCallback = callback;
        return this;
    }

    /** The results of the class's courses. */
    public void getSubScores(String className) {
        new Query("getSubScores", subScoreCallback, "clzz").execute(className);
    }
}
