package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import java.io.Serializable;

/**
 * A class of the school: its code and name.
 */
public class Classes implements Serializable {
    public String bjdm;
    public String bjmc;
}
