package com.pelnevel.android.lyyd.timetable.entity;

/**
 * The class timetable's last choice: the class's name and the week, kept as JSON by BJCacheStore.
 */
public class BJCache {
    public String cacheBJMC;
    public String cacheWeek;
}
