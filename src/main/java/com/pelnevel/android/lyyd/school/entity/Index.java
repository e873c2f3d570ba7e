package com.pelnevel.android.lyyd.school.entity;

import java.util.List;

/** The school overview: its banner picture and its modules (introduction, song, motto, ...). */
public class Index {
    public String banner;
    public List<ModuleBean> module;

    /** One module: its name, icon and the relative address of its web page. */
    public static class ModuleBean {
        public String NAME;
        public String ICON;
        public String URL;
    }
}
