/*
 * Feeds the timetable's section column from the list given, one row per section, inflating
 * whichever row layout the caller passes. That layout must hold the number and time TextViews
 * looked up in getView.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;

import java.util.List;

/**
 * The timetable's left column: each section's number and start time.
 */
public class CourseSectionAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<CourseSectionsEntity> sections;

    public CourseSectionAdapter(Context context, int layoutId, List<CourseSectionsEntity> sections) {
        this.context = context;
        this.layoutId = layoutId;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Both texts are set on every bind, so a reused row never keeps another section's values.
        // A missing start time is shown as empty text.
        CourseSectionsEntity section = sections.get(position);
        ((TextView) view.findViewById(R.id.timetable_section_tv_num)).setText(section.getDjj());
        ((TextView) view.findViewById(R.id.timetable_section_tv_time)).setText(section.getKssj() == null ? "" : section.getKssj());
        return view;
    }
}
