/*
 * Shows a leader's monthly attendance summary: a month label, a headcount line and an expandable
 * list of groups whose children are employees. initViews binds the views, builds the month picker
 * and loads the current month. Picking a month runs the same load again, and each load's callback
 * refills the shared adapter and switches the multi-state view between content and empty.
 * initListener needs initViews to have run first, because it attaches to the date view, picker and
 * list created there. Tapping a child opens that employee's personal page, and expanding a group
 * collapses the one expanded before it.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import feature.attendance.core.app.module.adapter.LeaderExpandableAdapter;
import feature.attendance.core.app.module.repository.AttendanceRepository;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 领导页面
 */
public class AttendanceLeaderFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty argument bundle, so there is nothing in it to read back
     * later.
     */
    public static AttendanceLeaderFragment newInstance() {
        AttendanceLeaderFragment fragment = new AttendanceLeaderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_fragment_leader;
    }

    private TextView dateView,countView;
    private ExpandableListView listView;
    private MultiStateView multiStateView;
    private AttendanceRepository repository;
    private LeaderExpandableAdapter adapter;
    /**
     * Index of the group last recorded by onGroupExpand, or -1 before any expansion. It is not
     * reset when a group is collapsed.
     */
    private int expandedGroup=-1;
    @Override
    public void initViews() {
        dateView= (TextView) findView(R.id.tvDate);
        countView= (TextView) findView(R.id.tvCount);
        listView= (ExpandableListView) findView(R.id.common_refresh_expandlv);
        multiStateView= (MultiStateView) findView(R.id.common_multi_state_view);
        repository=new AttendanceRepository();
        adapter=new LeaderExpandableAdapter();
        listView.setAdapter(adapter);
        // The picker must be built here, because initListener calls pickerView.show and needs a
        // non-null picker.
        initDatePicker();

        // Uses the same yyyy-MM pattern the picker formats with, so the label and the request
        // value have one form whichever way the month was chosen.
        String monthDate= DateUtil.formatCurrent(new SimpleDateFormat("yyyy-MM"));
        dateView.setText(monthDate);
        loadLeaderData(monthDate);
    }

    private void loadLeaderData(String date){
        // Typed callback that receives the response parsed as AttendanceBossIndex.
        EntityCallback<AttendanceBossIndex> callback=new EntityCallback<AttendanceBossIndex>(AttendanceBossIndex.class) {
            @Override
            public void onSuccess(String reqCode, String resultDesc, String data, AttendanceBossIndex entity, Object cusObj) {
                // The headcount comes straight from entity.num, and attendanceList replaces the
                // adapter's groups.
                countView.setText("考勤人数"+entity.num+"人");
                adapter.setData(entity.attendanceList);
            }

            @Override
            public void onFinish(Object cusObj) {
                super.onFinish(cusObj);
                // The view state comes from what the adapter holds when the request finishes, not
                // from the response itself. A month with no groups therefore shows the empty
                // state.
                if(adapter.getGroupCount()>0){
                    showContent(multiStateView);
                }else{
                    showEmpty(multiStateView);
                }
            }
        };
        // The callback is registered on the repository before the request for this month is sent.
        repository.setBossIndexCallback(callback).requestBossIndex(date);
    }

    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    private void initDatePicker(){
        // Builds a picker that shows only the year and month columns, because setType enables only
        // its first two fields, and opens in a dialog. A selection is formatted to yyyy-MM, then
        // relabels and reloads just as initViews does for the current month.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String monthDate = new SimpleDateFormat("yyyy-MM").format(date);
                dateView.setText(monthDate);
                loadLeaderData(monthDate);
            }
        }) .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();

        // The cancel button is looked up in the built picker and given dark gray text.
        Button btnCancel= (Button) pickerView.findViewById(R.id.btnCancel);
        btnCancel.setTextColor(Color.parseColor("#333333"));

        //修改弹窗位置居底部
        Dialog mDialog = pickerView.getDialog();
        // The container is resized only when the picker has a dialog. It is stretched to full
        // width at the bottom with no side margins.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The slide animation and bottom gravity on the window match the bottom-anchored
                // container.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void initListener() {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show(v);
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The employee's userId goes under the key "id", the same key
                // AttendancePersonalActivity.parseIntent reads.
                String employeeId= adapter.getChild(groupPosition,childPosition).userId;
                Bundle bundle=new Bundle();
                bundle.putString("id",employeeId);
                navigateTo(v.getContext(), "/attendance/personal",bundle);
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The first expansion only records the index. After that, with group 2 recorded,
                // expanding group 5 collapses 2 and records 5, while expanding 2 again after
                // closing it collapses nothing. Through this path, at most one group stays open.
                if (expandedGroup == -1) {
                    expandedGroup = groupPosition;
                }else{
                    // groupPosition为正在展开的一级节点的索引 ；expandedGroup表示上一个展开的一级节点的索引
                    if (groupPosition != expandedGroup) {
                        listView.collapseGroup(expandedGroup);
                        expandedGroup = groupPosition;
                    }
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
}
