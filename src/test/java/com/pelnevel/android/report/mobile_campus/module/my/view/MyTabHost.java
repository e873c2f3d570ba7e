package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnevel.android.report.mobile_campus.R;

/** Hosts the my tab for the tests, as the main screen (not built yet) will. */
public class MyTabHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), MyFragment.newInstance()).commitNow();
    }
}
