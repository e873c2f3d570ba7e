package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

import java.util.List;

/**
 * Stand-in for evrencoskun's TableView (not served by Maven): a table whose adapter gives the
 * column headers, the row headers and each row's cells; it lays them out as rows of text, the
 * column headers on top and each row's header at its start, again whenever the items change.
 */
public class TableView extends LinearLayout {
    private AbstractTableAdapter<?, ?, ?> adapter;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        refresh();
    }

    /** Lays the adapter's items out again. */
    public void refresh() {
        removeAllViews();
        if (adapter == null) return;
        List<?> columns = adapter.getColumnHeaderItems();
        List<?> rows = adapter.getRowHeaderItems();
        List<? extends List<?>> cells = adapter.getCellItems();
        if (!columns.isEmpty()) addRow("", columns);
        for (int i = 0; i < rows.size(); i++) addRow(rows.get(i), i < cells.size() ? cells.get(i) : java.util.Collections.emptyList());
    }

    private void addRow(Object header, List<?> items) {
        LinearLayout row = new LinearLayout(getContext());
        row.addView(cell(header));
        for (Object item : items) row.addView(cell(item));
        addView(row);
    }

    private TextView cell(Object item) {
        TextView text = new TextView(getContext());
        text.setText(String.valueOf(item));
        text.setGravity(Gravity.CENTER);
        text.setPadding(12, 8, 12, 8);
        text.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return text;
    }
}
