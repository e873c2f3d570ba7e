/*
 * Wraps a TableView, its TableViewAdapter and a score text view in one inflated layout. init
 * inflates the layout, finds both views and connects the adapter. After that, setData and
 * setSearchScoreListener can be called right after construction.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.TableView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.TableViewAdapter;
import com.pelnevel.android.lyyd.score.entity.FailAndPass;

import java.util.ArrayList;
import java.util.List;

public class TableLayout extends FrameLayout {
    private TableView table;
    private TextView tvScore;
    private TableViewAdapter adapter;

    public TableLayout(Context context) {
        super(context);
        init();
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_score_view_table, this, true);
        table = findViewById(R.id.table);
        tvScore = findViewById(R.id.tvScore);
        // The adapter is created once here and reused by every setData call.
        adapter = new TableViewAdapter(context);
        table.setAdapter(adapter);
    }

    public void setData(ArrayList<FailAndPass> data) {
        ArrayList<String> cols = new ArrayList<String>();
        ArrayList<String> rows = new ArrayList<String>();
        ArrayList<List<FailAndPass>> cells = new ArrayList<List<FailAndPass>>();

        for(FailAndPass failAndPass : data) {
            // Each record's clazz value becomes one row header, in list order.
            rows.add(failAndPass.clazz);
        }
        adapter.setAllItems(cols, rows, cells);
    }

    public void setSearchScoreListener(OnClickListener listener) {
        // Taps on the score text go to the caller's listener.
        tvScore.setOnClickListener(listener);
    }

    private void setFailAndPass() {}
}
