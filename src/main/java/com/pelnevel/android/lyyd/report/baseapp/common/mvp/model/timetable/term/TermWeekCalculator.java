package com.pelnevel.android.lyyd.report.baseapp.common.mvp.model.timetable.term;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.core.service.schedule.term.util.TermUtil;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

/**
 * Term facts for the timetable pages: whether a term is the current one, a term's full settings,
 * and dropping a term's stored week timetables after its courses changed.
 */
public class TermWeekCalculator extends BasePreferences {

    public static boolean isCurrentTerm(String xn, String xq) {
        TermParamsEntity current = TermUtil.getDefaultTerm("", "");
        return current != null && xn != null && xn.equals(current.getXn()) && xq != null && xq.equals(current.getXq());
    }

    /** The stored settings of the term (its sections' times), or the given term when none is stored. */
    public static TermParamsEntity getTermConfig(TermParamsEntity term) {
        TermParamsEntity stored = TermUtil.getDefaultTerm(term.getXn(), term.getXq());
        return stored != null ? stored : term;
    }

    /** Drops the week timetables stored for the term, so that the next visit asks the server again. */
    public static void update(String xn, String xq) {
        SharedPreferences prefs = getPreferences("timetable");
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("week:" + xn + "_" + xq + "_")) editor.remove(key);
        }
        editor.commit();
    }

    /** The week of the term that the date falls in (TermUtil.getCurrentWeek). */
    public static int getCurrentWeek(TermParamsEntity term, java.util.Date date) {
        return TermUtil.getCurrentWeek(term, date);
    }
}
