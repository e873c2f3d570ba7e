package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

/** The feed's function points (scan, ...) in four columns. */
public class FunctionGridAdapter extends AppCellsAdapter<MainList.Data3Bean> {
    public FunctionGridAdapter() {
        super(4);
    }
}
