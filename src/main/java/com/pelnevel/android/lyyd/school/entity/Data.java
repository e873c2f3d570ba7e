package com.pelnevel.android.lyyd.school.entity;

import java.util.List;

/** The campus map: its areas (campuses, one a tab) and the bubbles (places) shown on it. */
public class Data {
    public List<AREABean> AREA;
    public List<BUBBLEBean> BUBBLE;

    /** An area: its name, its centre's name and position, and its picture. */
    public static class AREABean {
        public String AREA_NAME;
        public String CENCRE_NAME;
        public String LAT;
        public String LAN;
        public String PIC;
    }

    /** A place on the map, in an area. */
    public static class BUBBLEBean {
        public String AREA_NAME;
        public String BUBBLE_NAME;
        public String LAT;
        public String LAN;
    }
}
