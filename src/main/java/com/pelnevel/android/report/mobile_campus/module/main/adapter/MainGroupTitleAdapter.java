/*
 * Binds one MainGroupTitleView from settings held in the adapter: the title text, an optional
 * icon, an optional click on the whole title, and an add action. The setters only store values and
 * none of them refresh, so they take effect the next time the view is bound.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainGroupTitleView;

/**
 * A feed section's title (MainGroupTitleView). The schedule's title has a "+" action that tells
 * the action listener; an icon, where set, stands before the title.
 */
public class MainGroupTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Identifies the section; only MAIN_SCHEDULE changes how the title is drawn here.
     */
    public enum MainGroupTitleType {
        MAIN_SCHEDULE, MAIN_NEWS, MAIN_NOTICE, MAIN_RECEIVE, MAIN_TODO, MY_MODULE, APP_LIST
    }

    public interface TitleActionListener {
        void onActionClick(android.view.View view, MainGroupTitleType type);
    }

    private final String title;
    private MainGroupTitleType type;
    /**
     * A drawable resource id; 0 means no icon.
     */
    private int icon;
    private TitleActionListener actionListener;
    private android.view.View.OnClickListener iconClickListener;

    public MainGroupTitleAdapter(String title) {
        this.title = title;
    }

    public void setType(MainGroupTitleType type) {
        this.type = type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOnActionClickListener(TitleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** A tap on the title, where its icon stands, tells this listener. */
    public void setOnIconClickListener(android.view.View.OnClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainGroupTitleView view = new MainGroupTitleView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainGroupTitleView view = (MainGroupTitleView) holder.itemView;
        view.setTitleText(title);
        // An icon id of 0 is skipped, which leaves the view's drawable untouched.
        if (icon != 0) view.setTitleDrawable(icon);
        if (iconClickListener != null) view.setOnClickListener(iconClickListener);
        // The + button appears only for the schedule title and only when a listener exists; any
        // other type, a null type or a missing listener hides it.
        boolean action = type == MainGroupTitleType.MAIN_SCHEDULE && actionListener != null;
        view.setAddShow(action);
        if (action) {
            view.setAddText("+");
            // The listener receives the tapped view and this title's type.
            view.setOnClickAddListener(v -> actionListener.onActionClick(v, type));
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the title itself.
        return 1;
    }
}
