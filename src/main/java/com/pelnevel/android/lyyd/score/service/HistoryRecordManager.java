package com.pelnevel.android.lyyd.score.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The student side of the score report: the classes of the report's semesters, a class's
 * students, a student's transcript and the search by name, with the searched names kept on the
 * device (newest first, each once, ten at most).
 */
public class HistoryRecordManager extends ScoreService {
    private static final String PREFERENCES = "score_history";
    private static final int MAX_RECORDS = 10;
    private NetCallback<ArrayList<ClassAndId>> classListCallback;
    private NetCallback<ArrayList<StudentMessage>> studentScoreCallback;
    private NetCallback<ArrayList<StudentEntity>> studentSearchCallback;

    public HistoryRecordManager setClassListCallback(NetCallback<ArrayList<ClassAndId>> callback) {
        classListCallback = callback;
        return this;
    }

    /** The classes with scores in the semesters ("XN_XQ,XN_XQ"). */
    public void getClassList(String semesters) {
        new Query("getClassList", classListCallback, "params").execute(semesters);
    }

    /** Executed with the class code. */
    public Query queryStudents(NetCallback<ArrayList<StudentEntity>> callback) {
        return new Query("getStudents", callback, "bjid");
    }

    public HistoryRecordManager setStudentScoreCallback(NetCallback<ArrayList<StudentMessage>> callback) {
        studentScoreCallback = callback;
        return this;
    }

    public void getStudentScore(String studentId) {
        new Query("getStudentScore", studentScoreCallback, "xh").execute(studentId);
    }

    public HistoryRecordManager setStudentSearchCallback(NetCallback<ArrayList<StudentEntity>> callback) {
        studentSearchCallback = callback;
        return this;
    }

    /** The students of the semesters' classes whose names hold the text. */
    public void searchStudents(String name, String semesters) {
        new Query("searchStudents", studentSearchCallback, "xm", "params").execute(name, semesters);
    }

    public static List<HistoryRecord> getHistoryRecords() {
        String json = preferences().getString("records", null);
        return json == null ? null : new Gson().<List<HistoryRecord>>fromJson(json, new TypeToken<List<HistoryRecord>>() {
        }.getType());
    }

    /** Puts the name first among the searched names. */
    public static void saveHistoryRecord(HistoryRecord record) {
        List<HistoryRecord> records = getHistoryRecords();
        if (records == null) records = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).xm.equals(record.xm)) records.remove(i);
        }
        records.add(0, record);
        while (records.size() > MAX_RECORDS) records.remove(records.size() - 1);
        preferences().edit().putString("records", new Gson().toJson(records)).apply();
    }

    public static void clearHistory() {
        preferences().edit().remove("records").apply();
    }

    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences(PREFERENCES, 0);
    }
}
