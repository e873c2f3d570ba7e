/*
 * Lists stored history records in a ListView with a clear footer below them. initView builds the
 * adapter, inflates the layout, adds the footer and then attaches the adapter. setData shows or
 * hides the footer to match the record count before passing the list on. Tapping the footer hides
 * the whole view, and so does the adapter's clear callback when clickClear is true.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.HistoryRecordAdapter;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;

import java.util.Collections;
import java.util.List;

public class HistoryRecordView extends FrameLayout {
    private ListView history_record_lv;
    private HistoryRecordAdapter adapter;
    private View footerView;

    public HistoryRecordView(Context context) {
        this(context, null);
    }

    public HistoryRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        adapter = new HistoryRecordAdapter(new HistoryRecordAdapter.ClearListener() {
            @Override
            public void onClear(boolean clickClear) {
                if(clickClear) {
                    //清空后让这个控件隐藏
                    setVisibility(View.GONE);
                }
            }
        });

        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_score_history_record, this, true);
        history_record_lv = findViewById(R.id.history_record_lv);
        // The footer is inflated with the list as parent for its layout params but is not
        // attached; addFooterView attaches it below.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_score_history_record_footer, history_record_lv, false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history first, then empties the list so the footer is hidden
                // too, then hides this view.
                HistoryRecordManager.clearHistory();
                setData(Collections.<HistoryRecord>emptyList());
                setVisibility(GONE);
            }
        });

        // The footer is added before setAdapter, the order that older ListView versions require.
        history_record_lv.addFooterView(footerView);
        history_record_lv.setAdapter(adapter);
    }

    public void setData(List<HistoryRecord> data) {
        // Null counts as empty, and the list itself is still passed on to the adapter.
        if(data == null || data.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        adapter.setData(data);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if(history_record_lv != null) {
            history_record_lv.setOnItemClickListener(onItemClickListener);
        }
    }
}
