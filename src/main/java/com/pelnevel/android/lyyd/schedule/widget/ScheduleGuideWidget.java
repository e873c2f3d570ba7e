/*
 * Builds the guide's hint view, whose button asks the GuideViewController to dismiss the guide.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideViewController;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideWidget;
import com.pelnevel.android.lyyd.schedule.R;

/**
 * The schedule guide's hint under the calendar, with a button that closes the guide.
 */
public class ScheduleGuideWidget implements GuideWidget {

    @Override
    public View createView(LayoutInflater inflater, GuideViewController controller) {
        // With a null parent, the root's layout attributes are not applied on inflation.
        View view = inflater.inflate(R.layout.mobile_campus_schedule_guide, null);
        // Dismissing is left to the controller; the widget keeps no state.
        view.findViewById(R.id.schedule_guide_ok).setOnClickListener(v -> controller.dismiss());
        return view;
    }
}
