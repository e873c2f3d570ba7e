package com.pelnevel.android.lyyd.report.baseapp.core.service.schedule.term.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The terms that the server gave (kept in the "timetable" preferences: the current term and the
 * list of terms, newest first), and the week arithmetic of a term: weeks start on Monday, week 1
 * is the week of the term's start date (ksrq).
 */
public class TermUtil extends BasePreferences {
    private static final String PREFS = "timetable";
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void saveTermParams(TermParamsEntity term) {
        getEditor(PREFS).putString("termParams", new Gson().toJson(term)).commit();
    }

    public static void saveTermList(List<TermParamsEntity> terms) {
        getEditor(PREFS).putString("terms", new Gson().toJson(terms)).commit();
    }

    /** The current term when xn is empty, else the listed term of that xn and xq; null if unknown. */
    public static TermParamsEntity getDefaultTerm(String xn, String xq) {
        if (TextUtils.isEmpty(xn)) {
            return new Gson().fromJson(getPreferences(PREFS).getString("termParams", "null"), TermParamsEntity.class);
        }
        for (TermParamsEntity term : getTermList()) {
            if (xn.equals(term.getXn()) && (TextUtils.isEmpty(xq) || xq.equals(term.getXq()))) return term;
        }
        return null;
    }

    public static List<TermParamsEntity> getTermList() {
        List<TermParamsEntity> terms = new Gson().fromJson(getPreferences(PREFS).getString("terms", "[]"),
                new TypeToken<ArrayList<TermParamsEntity>>() {
                }.getType());
        return terms == null ? new ArrayList<TermParamsEntity>() : terms;
    }

    public static int getMaxWeek(TermParamsEntity term) {
        try {
            return Integer.parseInt(term.getZzc());
        } catch (RuntimeException e) {
            return 20;
        }
    }

    /** The Monday of the term's first week, at midnight; null without a readable start date. */
    private static Calendar termStart(TermParamsEntity term) {
        if (term == null || TextUtils.isEmpty(term.getKsrq())) return null;
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(term.getKsrq()));
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            return start;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The week of the term that the date falls in, kept within 1 and the term's last week. */
    public static int getCurrentWeek(TermParamsEntity term, Date date) {
        Calendar start = termStart(term);
        if (start == null) return 1;
        long days = Math.floorDiv(date.getTime() - start.getTimeInMillis(), DAY);
        int week = (int) Math.floorDiv(days, 7) + 1;
        return Math.max(1, Math.min(week, getMaxWeek(term)));
    }

    /** The Monday of the week; null when the week isn't one of the term's. */
    public static Calendar getWeekCalendar(TermParamsEntity term, int week) {
        Calendar start = termStart(term);
        if (start == null || week < 1 || week > getMaxWeek(term)) return null;
        start.add(Calendar.DAY_OF_MONTH, (week - 1) * 7);
        return start;
    }

    /** The date's column (0 = Monday) in the week that starts on the calendar's day; -1 outside it. */
    public static int getWeekdayIndex(Calendar weekStart, Date date) {
        long days = Math.floorDiv(date.getTime() - weekStart.getTimeInMillis(), DAY);
        return days >= 0 && days < 7 ? (int) days : -1;
    }
}
