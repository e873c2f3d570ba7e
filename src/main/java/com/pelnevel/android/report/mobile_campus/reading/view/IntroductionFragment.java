/*
 * Inflates a fixed introduction layout in onCreateView, with no data bound to any of its views.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;

public class IntroductionFragment extends Fragment {

    /**
     * Sets an empty argument bundle on the new fragment.
     */
    public static IntroductionFragment newInstance(BaseReadingData data) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mobile_campus_reading_fragment_detail_introduction, container, false);
    }
}
