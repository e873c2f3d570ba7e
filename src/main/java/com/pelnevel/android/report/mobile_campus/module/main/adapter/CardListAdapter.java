/*
 * Builds one card view per bind from subclass hooks. rows() supplies the row text, refreshAction()
 * and moreAction() decide which header actions appear, and onRowClick and onTabClick receive taps.
 * The card is the single item of a SingleLayoutHelper and is rebuilt from scratch on every bind,
 * so changes to title, tabs, currentTab or failed show after the next notifyDataSetChanged. A tab
 * tap stores the chosen index in currentTab before the subclass hears of it.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed card: a title line (with 刷新 and 更多 where the card has them), a row of tabs where it
 * has some, then its rows; "加载失败" after a failed load, "暂无数据" for none.
 */
public abstract class CardListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * These fields are read only while binding, so a subclass sets them and then notifies to
     * redraw; setTitle likewise does not refresh by itself.
     */
    protected String title;
    protected List<String> tabs = new ArrayList<>();
    /**
     * Index into tabs of the highlighted tab, starting at 0; a tab tap sets it and
     * getCurrentPosition reports it.
     */
    protected int currentTab;
    /**
     * When true the card shows 加载失败 and no rows, even if rows() returns some.
     */
    protected boolean failed;

    /**
     * Called on every bind and must not return null, since its size is read directly.
     */
    protected abstract List<String> rows();

    protected void onRowClick(View view, int position) {
    }

    protected void onTabClick(int position) {
    }

    /** The 刷新 action, or null when the card has none. */
    protected View.OnClickListener refreshAction() {
        return null;
    }

    /** The 更多 action, or null when the card has none. */
    protected View.OnClickListener moreAction() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentPosition() {
        return currentTab;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout card = (LinearLayout) holder.itemView;
        Context context = card.getContext();
        // The holder is reused, so its old children are cleared before rebuilding; without this
        // each bind would append a second copy of the card.
        card.removeAllViews();
        LinearLayout head = new LinearLayout(context);
        // Width 0 with weight 1 lets the title fill the space left over, which pushes 刷新 and 更多 to
        // the right end.
        head.addView(text(context, title, null), new LinearLayout.LayoutParams(0, -2, 1));
        if (refreshAction() != null) head.addView(text(context, "刷新", refreshAction()));
        if (moreAction() != null) head.addView(text(context, "更多", moreAction()));
        card.addView(head);
        if (!tabs.isEmpty()) {
            LinearLayout tabRow = new LinearLayout(context);
            for (int i = 0; i < tabs.size(); i++) {
                int index = i;
                // Order matters here: currentTab is set first so onTabClick sees the new tab, and
                // then the rebind redraws the highlight and the rows.
                TextView tab = text(context, tabs.get(i), v -> {
                    currentTab = index;
                    onTabClick(index);
                    notifyDataSetChanged();
                });
                tab.setSelected(i == currentTab);
                // Tabs that are not selected are dimmed to half opacity.
                tab.setAlpha(i == currentTab ? 1f : 0.5f);
                tabRow.addView(tab);
            }
            card.addView(tabRow);
        }
        List<String> rows = rows();
        // Exactly one of three outcomes: failed gives 加载失败, an empty list gives 暂无数据, and
        // otherwise the rows follow.
        if (failed || rows.isEmpty()) {
            card.addView(text(context, failed ? "加载失败" : "暂无数据", null));
        }
        // The row index is captured per row, so a tap reports that row's position; for example,
        // tapping the third row passes 2.
        for (int i = 0; !failed && i < rows.size(); i++) {
            int index = i;
            card.addView(text(context, rows.get(i), v -> onRowClick(v, index)));
        }
    }

    private static TextView text(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        // Gives 10 dp of horizontal and 5 dp of vertical padding, converted to pixels for the
        // screen's density.
        int padding = DensityUtils.dp2px(context, 10);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        if (listener != null) view.setOnClickListener(listener);
        return view;
    }

    @Override
    public int getItemCount() {
        // Always one item, because the whole card is a single view.
        return 1;
    }
}
