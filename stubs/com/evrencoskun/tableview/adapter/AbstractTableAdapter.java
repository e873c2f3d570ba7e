package com.evrencoskun.tableview.adapter;

import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for evrencoskun's TableView adapter (not served by Maven): the table's headers and cells. */
public abstract class AbstractTableAdapter<CH, RH, C> {
    private List<CH> columnHeaders = new ArrayList<>();
    private List<RH> rowHeaders = new ArrayList<>();
    private List<List<C>> cells = new ArrayList<>();
    private TableView tableView;

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    /** Replaces the table's items and lays the table out again. */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        columnHeaders = new ArrayList<>(columnHeaderItems);
        rowHeaders = new ArrayList<>(rowHeaderItems);
        cells = new ArrayList<>(cellItems);
        if (tableView != null) tableView.refresh();
    }

    public List<CH> getColumnHeaderItems() {
        return columnHeaders;
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaders;
    }

    public List<List<C>> getCellItems() {
        return cells;
    }
}
