package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A part of a guide: the view it shows under the guide's target. It may dismiss the guide
 * through the controller (a "got it" button).
 */
public interface GuideWidget {

    View createView(LayoutInflater inflater, GuideViewController controller);
}
