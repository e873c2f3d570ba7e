/*
 * Inflates the sign-in header layout into itself and forwards a tap on its sign-in text to
 * whichever listener was set last.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.school.R;

/** The sign-in list's header: the sign-in button, which tells its listener when tapped. */
public class LocationHeaderView extends FrameLayout {

    public interface OnLocationListener {
        void onLocationClick(View view);
    }

    private OnLocationListener listener;

    public LocationHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_school_header_location, this, true);
        findViewById(R.id.tv_sign_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; with none
                // set, a tap does nothing.
                if (listener != null) listener.onLocationClick(v);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences taps.
     */
    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }
}
