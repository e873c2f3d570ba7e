/*
 * Shows a bottom dialog that lists sort choices in a RecyclerView, where the adapter rather than
 * the dialog holds the selected position. The constructor stores the items and the starting
 * position and runs init, which builds the adapter, applies that position and the data, and wires
 * the buttons and row taps. Row taps only move the adapter's highlight, and OK passes no position,
 * so the listener reads the choice back through getSelectedPosition.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.UnifyTodoSortAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;

import java.util.List;

public class TodoSortDialog extends AbstractBaseDialog {

    private View contentView;
    private TextView cancelView, okView;
    UnifyTodoSortAdapter adapter;
    List<UnifyTodoSortBean> items;
    private RecyclerView recyclerView;
    TodoSortListener listener;
    int initialPosition;

    public TodoSortDialog(Context context, List<UnifyTodoSortBean> items, int initialPosition) {
        super(context);
        this.items = items;
        this.initialPosition = initialPosition;
        init();
    }

    /**
     * Dereferences recyclerView, cancelView and okView, so onCreateView must already have assigned
     * them when the constructor calls this.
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

        adapter = new UnifyTodoSortAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(initialPosition);
        adapter.setData(items);
        // 监听点击事件
        cancelView .setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel(view);
            }
        });

        okView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOk(view);
            }
        });

        adapter.setOnItemClickListener(new UnifyTodoSortAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the highlighted row does nothing; any other row becomes selected and the
                // whole list is redrawn to move the highlight.
                if (adapter.getSelectedPosition() != position){
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected View onCreateView() {
        // 得到加载view
        if(contentView == null){
            contentView = getLayoutInflater().inflate(R.layout.layout_dialog_unify_todo_sort,null);
            cancelView = contentView.findViewById(R.id.tvCancel);
            okView = contentView.findViewById(R.id.tvOk);
            recyclerView = contentView.findViewById(R.id.mRecyclerView);
        }
        return contentView;
    }

    /** 选中的位置  */
    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    public void setListener(TodoSortListener listener) {
        this.listener = listener;
    }

    /** 设置选择事件  */
    public void selectPosition(int index) {
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(index);
        show();
    }

    /**
     * onOk carries no position; call getSelectedPosition on the dialog to learn the choice.
     */
    public interface TodoSortListener {
        void onCancel(View view);
        void onOk(View view);
    }
}
