package com.pelnevel.android.lyyd.score.adapter;

import android.content.Context;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.pelnevel.android.lyyd.score.entity.FailAndPass;

/** The pass and fail table: subjects as columns, classes as rows. */
public class TableViewAdapter extends AbstractTableAdapter<String, String, FailAndPass> {
    public TableViewAdapter(Context context) {
    }
}
