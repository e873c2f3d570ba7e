/*
 * Shows three levels in one ListView: inspection rounds, a round's buildings, then a building's
 * dorms. Which level is on screen follows from record and buildingName: both null means rounds,
 * only record set means buildings, both set means dorms. Each level's request gets a Rows
 * callback, which refills the adapter and the parallel taps list. A generation counter lets only
 * the most recently requested level repaint. Back presses and returns from NewAddRecordActivity
 * move through the same state.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.api.InspectionApi;
import com.pelnevel.android.lyyd.inspection.entity.InspectionBuilding;
import com.pelnevel.android.lyyd.inspection.entity.InspectionDorm;
import com.pelnevel.android.lyyd.inspection.entity.InspectionRecord;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The inspection entry of the app centre: the user's inspection rounds, then a round's buildings,
 * then a building's dorms. An uninspected dorm opens NewAddRecordActivity to add its record, an
 * inspected one opens its record (comment mode); back goes up a level.
 */
public class DormInspectionActivity extends BaseActivityEx {
    /**
     * Request code for NewAddRecordActivity. onActivityResult matches it to reload the dorms.
     */
    private static final int REQUEST_RECORD = 1;
    private final InspectionApi api = new InspectionApi();
    private MultiStateView stateView;
    private ArrayAdapter<String> adapter;
    private ToolbarHelper toolbarHelper;
    private InspectionRecord record;
    private String buildingName;
    /**
     * One action per adapter row, at the same index, so a click at position n runs taps.get(n).
     * add() keeps the two lists in step.
     */
    private final List<Runnable> taps = new ArrayList<>();
    /**
     * Raised by each new Rows. Only the callback holding the current value may repaint the list.
     */
    private int generation;

    @Override
    protected int getLayoutId() {
        return R.layout.inspection_activity_records;
    }

    @Override
    public String getPageName() {
        return getString(R.string.inspection_records);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle(getPageName());
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        ListView list = findView(R.id.inspection_records_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Works only while taps and the adapter have the same length and order, which Rows keeps
        // by clearing both and filling them through add().
        list.setOnItemClickListener((parent, view, position, id) -> taps.get(position).run());
        // showRecords sets the toolbar title, so initToolbar must already have run.
        showRecords();
    }

    private abstract class Rows<T> extends ListCallback<T> {
        /**
         * Taken when the level is requested. Example: tap a building (gen 3), then press back (gen
         * 4) before the dorms arrive; the dorm reply carries 3 ≠ 4 and is dropped.
         */
        private final int gen = ++generation;

        Rows(Class<T> type) {
            super(type);
        }

        abstract void row(T item);

        @Override
        public void onStart(Object tag) {
            showLoading(stateView);
        }

        @Override
        public void onSuccess(String code, String msg, String data, ArrayList<T> items, Object tag) {
            // A reply for a level the user has already left leaves the current rows untouched.
            if (gen != generation) return;
            // Both lists are cleared before refilling, so the taps stay aligned with the new rows.
            adapter.clear();
            taps.clear();
            for (T item : items) row(item);
            // An empty answer still clears the old rows, then shows the empty page.
            if (items.isEmpty()) showEmpty(stateView);
            else showContent(stateView);
        }

        @Override
        public void onFailure(String code, String msg, String data, Object tag) {
            showPage(stateView, Page.ERROR.extra(msg));
        }
    }

    private void add(String text, Runnable tap) {
        adapter.add(text);
        taps.add(tap);
    }

    private void showRecords() {
        // Clears both so that a back press from the rounds level leaves the activity.
        record = null;
        buildingName = null;
        toolbarHelper.setTitle(getPageName());
        api.fetchRecords(new Rows<InspectionRecord>(InspectionRecord.class) {
            @Override
            void row(InspectionRecord item) {
                add(item.mc + "  " + item.rq, () -> showBuildings(item));
            }
        });
    }

    private void showBuildings(InspectionRecord round) {
        record = round;
        // Clearing the building puts the screen at the buildings level, so back returns to the
        // rounds.
        buildingName = null;
        toolbarHelper.setTitle(round.mc);
        api.fetchBuildings(round.recordxlh, new Rows<InspectionBuilding>(InspectionBuilding.class) {
            @Override
            void row(InspectionBuilding item) {
                // Row text is the building name with its checked and total counts, e.g. "3/10"
                // when 3 of 10 dorms are done. A tap drills into that building.
                add(item.ldmc + "  已检查 " + item.checked + "/" + item.total, () -> showDorms(item.ldmc));
            }
        });
    }

    private void showDorms(String building) {
        buildingName = building;
        // Reads record set by showBuildings, so this level is reachable only after a round has
        // been chosen.
        toolbarHelper.setTitle(record.mc + " · " + building);
        api.fetchDorms(record.recordxlh, building, new Rows<InspectionDorm>(InspectionDorm.class) {
            @Override
            void row(InspectionDorm item) {
                // A dorm with no record id shows as uninspected. Otherwise ztqk must parse as a
                // number and is shown with one decimal, e.g. "3.67" gives "总体 3.7 星". Locale.ROOT
                // keeps the decimal point a dot.
                add(item.qsh + "寝室  " + (item.recorddetailxlh == null ? "未检查" : String.format(Locale.ROOT, "总体 %.1f 星", Float.parseFloat(item.ztqk))), () -> openDorm(item));
            }
        });
    }

    /** Opens the dorm's record, or a new one when the dorm isn't inspected in this round yet. */
    private void openDorm(InspectionDorm dorm) {
        // The round, building and dorm go along in every case, so the next screen knows where a
        // new record belongs.
        Intent intent = new Intent(this, NewAddRecordActivity.class)
                .putExtra("recordxlh", record.recordxlh)
                .putExtra("ldmc", buildingName)
                .putExtra("dormitory_name", dorm.qsh);
        // Only an inspected dorm gets comment_state and its record id. Without them the next
        // screen adds a new record.
        if (dorm.recorddetailxlh != null) {
            intent.putExtra("comment_state", true).putExtra("recorddetailxlh", dorm.recorddetailxlh);
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the dorms whatever the result code, so a new or changed rating shows. This
        // happens only if the screen is still at the dorm level.
        if (requestCode == REQUEST_RECORD && buildingName != null) showDorms(buildingName);
    }

    @Override
    public void onBackPressed() {
        // Goes up one level, dorms to buildings to rounds. Only at the rounds level does back
        // reach the base class.
        if (buildingName != null) showBuildings(record);
        else if (record != null) showRecords();
        else super.onBackPressed();
    }
}
