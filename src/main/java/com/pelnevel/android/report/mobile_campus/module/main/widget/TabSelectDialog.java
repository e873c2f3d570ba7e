/*
 * Shows a bottom dialog where the user picks one tab from a list, shown as wrapping text chips in
 * a FlowLayout. The constructor stores the tabs and runs init, which wires the cancel and OK
 * buttons and adds one chip per tab through addTabView in list order, so a chip's child index in
 * the flow layout equals its tab's index. The field selectedPosition holds the highlighted index.
 * Chip clicks and selectTab both move the highlight by restyling the old and new chips, and OK
 * hands that index to the listener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;
import cn.lankton.flowlayout.FlowLayout;

import java.util.List;

public class TabSelectDialog extends AbstractBaseDialog {

    private View contentView;
    private TextView cancelView, okView;
    List<MainList.Data17Bean.TabBean> tabs;
    private FlowLayout flowLayout;
    TabSelectListener listener;
    /**
     * Index of the highlighted tab, used both into tabs and into the flow layout's children; it
     * starts at 0, so the first tab is highlighted when the chips are built.
     */
    int selectedPosition;

    public TabSelectDialog(Context context, List<MainList.Data17Bean.TabBean> tabs) {
        super(context);
        this.tabs = tabs;
        init();
    }

    /**
     * Runs from the constructor after super(context) and dereferences cancelView, okView and
     * flowLayout, so onCreateView must already have assigned them by then.
     */
    private void init() {
        // 适配底部虚拟键
        fitNavigationBar();
        // 设置弹窗开启后，背景色变淡，数字越小，颜色越淡
        setBackgroundAlpha(1.0f);
        // 设置窗口进场及退场动画
        setWindowAnimation(R.style.ExpressionPopupAnim);
        // 设置对话框是否能被取消
        setCanceledOnTouchOutside(false);

        // 监听点击事件
        cancelView .setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel(view);
            }
        });

        // The dialog does not close itself here; the listener only receives the current
        // selectedPosition.
        okView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOk(view, selectedPosition);
            }
        });
        // Clearing first keeps child indexes aligned with tab indexes if the layout already holds
        // chips.
        if (flowLayout != null){
            flowLayout.removeAllViews();
        }
        // 设置数据信息
        for (int i = 0; i < tabs.size(); i++) {
            MainList.Data17Bean.TabBean tab = tabs.get(i);
            addTabView(i, tab);
        }
    }

    @Override
    protected View onCreateView() {
        // 得到加载view
        if(contentView == null){
            contentView = getLayoutInflater().inflate(R.layout.layout_dialog_unify_notification_sort,null);
            cancelView = contentView.findViewById(R.id.tvCancel);
            okView = contentView.findViewById(R.id.tvOk);
            flowLayout = contentView.findViewById(R.id.mFlowLayout);
        }
        return contentView;
    }

    public void addTabView(int i, MainList.Data17Bean.TabBean tab) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Chips get no left margin, 5dp above and below and 12dp on the right, so neighbours in a
        // row sit 12dp apart.
        layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 12),DensityUtils.dp2px(getContext(), 5));
        BLTextView blTextView = new BLTextView(getContext());
        blTextView.setMaxLines(1);
        blTextView.setEllipsize(TextUtils.TruncateAt.END);
        blTextView.setText(tab.getTabName());
        // Text color and the selected state set below must agree: blue text and selected for the
        // highlighted index, grey and unselected otherwise; the click handler and selectTab keep
        // this pairing.
        blTextView.setTextColor(Color.parseColor( i == selectedPosition ? "#1B68B7" : "#555555"));
        blTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        blTextView.setEnabled(true);
        // The background switches between two fills according to the view's selected state, with
        // 4dp corners, so setSelected is what changes a chip's fill.
        Drawable desc = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(getContext(),4))
                .setSelectedSolidColor(Color.parseColor("#191B68B7"),Color.parseColor("#F8F8F8")).build();
        blTextView.setBackground(desc);
        blTextView.setLayoutParams(layoutParams);
        blTextView.setPadding(DensityUtils.dp2px(getContext(),10),
                DensityUtils.dp2px(getContext(),7),DensityUtils.dp2px(getContext(),10),
                DensityUtils.dp2px(getContext(),7));
        blTextView.setSelected(i == selectedPosition);
        blTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up in tabs by identity at click time instead of reusing i;
                // indexOfTab gives -1 when this bean instance is not in the list.
                int curIndex = indexOfTab(tab);
                PageLogUtil.log("onClick","position = "+(curIndex)+"\n"+"mSelectPosi = "+selectedPosition);
                // Tapping the chip that is already highlighted changes nothing; otherwise the chip
                // at the old index is reset before this one is highlighted and its index stored.
                if (selectedPosition != curIndex){
                    BLTextView oldSelectView = (BLTextView) flowLayout.getChildAt(selectedPosition);
                    oldSelectView.setSelected(false);
                    oldSelectView.setTextColor(Color.parseColor("#555555"));
                    blTextView.setSelected(true);
                    blTextView.setTextColor(Color.parseColor("#1B68B7"));
                    selectedPosition= curIndex;
                }
            }
        });
        flowLayout.addView(blTextView,layoutParams);
    }

    /**
     * Linear scan comparing references with ==, so an equal but distinct bean is not matched;
     * returns the first match, or -1 for a null or empty list or no match.
     */
    public int indexOfTab(MainList.Data17Bean.TabBean tab) {
        int index = -1;
        if(tabs != null && tabs.size()>0) {
            for (int i = 0; i < tabs.size(); i++) {
                MainList.Data17Bean.TabBean temp = tabs.get(i);
                if (tab == temp) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /** 设置选择事件  */
    public void selectTab(int index) {
        if (index != selectedPosition){
            BLTextView oldSelectView = (BLTextView) flowLayout.getChildAt(selectedPosition);
            oldSelectView.setSelected(false);
            oldSelectView.setTextColor(Color.parseColor("#555555"));
            BLTextView newSelectView = (BLTextView) flowLayout.getChildAt(index);
            newSelectView.setSelected(true);
            newSelectView.setTextColor(Color.parseColor("#1B68B7"));
            selectedPosition = index;
        }
        show();
    }

    /**
     * onOk's position is selectedPosition at the moment OK is tapped.
     */
    public interface TabSelectListener {
        void onCancel(View view);
        void onOk(View view, int position);
    }
}
