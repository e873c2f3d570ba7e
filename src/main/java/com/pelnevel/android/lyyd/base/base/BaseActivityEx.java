package com.pelnevel.android.lyyd.base.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * The campus screens' base: the framework's BaseActivity with the campus pages' states, the
 * title bar that AppSetting may turn off for the page being set up, a page background colour (getBackgroundColor, "#rrggbb") and a footer note under the page
 * (getFooterText); null leaves either out.
 */
public abstract class BaseActivityEx extends BaseActivity {
    /** Whether the page shows its content by itself (a page that loads first sets it false). */
    protected boolean autoShowContent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        // A page that turned the title off while it was set up (AppSetting.setShowTitle(false))
        // shows none; the setting holds for that page only.
        if (!AppSetting.isShowTitle()) {
            toolbarHelper.getToolbarLayout().setVisibility(android.view.View.GONE);
            AppSetting.setShowTitle(true);
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || !(content.getChildAt(0) instanceof LinearLayout)) return;
        LinearLayout root = (LinearLayout) content.getChildAt(0);
        if (getBackgroundColor() != null) root.setBackgroundColor(Color.parseColor(getBackgroundColor()));
        if (getFooterText() != null) {
            TextView footer = new TextView(this);
            footer.setText(getFooterText());
            footer.setTextSize(12);
            footer.setTextColor(0xFF999999);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 8, 0, 8);
            // The page's layout takes the room that the footer leaves.
            if (root.getChildCount() > 1) root.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            root.addView(footer);
        }
    }

    public String getBackgroundColor() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    /** A page with a list shows it, or its empty state when the list has nothing. */
    public void showContentOrEmpty() {
    }
}
