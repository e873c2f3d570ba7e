package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;

/**
 * The button at the foot of a meeting page: a text with an icon before it; the page adds its view
 * to the container.
 */
public class MeetingBottomButton {
    private final TextView view;

    public MeetingBottomButton(Context context, ViewGroup container) {
        view = (TextView) LayoutInflater.from(context).inflate(R.layout.mobile_campus_meeting_bottom_button, container, false);
    }

    public View getView() {
        return view;
    }

    public void setText(String text) {
        view.setText(text);
    }

    /** The icon before the text; 0 shows none. */
    public void setIcon(int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
