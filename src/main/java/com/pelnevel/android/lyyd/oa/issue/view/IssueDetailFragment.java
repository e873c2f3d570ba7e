/*
 * Shows the rows of one issue detail in a list and lets the user delete a row or, when the
 * fragment was created as clickable, change a row's status through a pick-list dialog. The detail
 * and the clickable flag arrive in the arguments bundle from newInstance and are read in onCreate,
 * and onViewCreated fills the adapter from detail.rows. Deletes and status changes both go through
 * one IssueApi instance whose callback is replaced before each request. The status path edits the
 * row first and puts the old value back on failure, and pull-to-refresh asks the hosting activity
 * to reload.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueDetail;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IssueDetailFragment extends Fragment {
    private IssueDetailAdapter adapter;
    private IssueListDialog statusDialog;
    private PullToRefreshLayout refreshLayout;
    /**
     * The adapter is given this object's rows list itself, so removing an entry from detail.rows
     * also removes it from the adapter's items.
     */
    private IssueDetail.DataBean detail;
    private ListView listView;
    /**
     * Read only when onViewCreated decides whether to attach the type listener, so changing it
     * later through setData neither attaches nor removes that listener.
     */
    private boolean clickable = false;
    private IssueApi issueApi;
    /**
     * Four status labels built in onViewCreated and shared as the same list with the adapter and
     * the dialog, so the index meanings in getView and in the dialog click handler must stay in
     * step.
     */
    private ArrayList<String> statusNames;
    /**
     * The row being changed and its previous JZQK value are saved just before a status change so
     * that onFailure in updateStatus can restore the old value.
     */
    private IssueDetail.DataBean.RowsBean pendingRow;
    private String pendingOldStatus;


    /**
     * Packs the detail under "data" and the flag under "isClick"; onCreate reads these same keys,
     * so the names must match.
     */
    public static IssueDetailFragment newInstance(boolean click, IssueDetail.DataBean detailBean) {

        IssueDetailFragment fragment = new IssueDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", detailBean);
        bundle.putBoolean("isClick", click);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the shown rows without recreating the fragment. It uses adapter, so it may only be
     * called after onViewCreated has created it.
     */
    public void setData(boolean click, IssueDetail.DataBean detailBean) {
        this.clickable = click;
        this.detail = detailBean;
        adapter.setItems(detail.rows);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments detail stays null and onViewCreated fails when it reads detail.rows,
        // so the fragment should be created through newInstance.
        if (getArguments() != null) {
            detail = getArguments().getParcelable("data");
            clickable = getArguments().getBoolean("isClick");
        }

        issueApi = new IssueApi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.mobile_campus_oa_issue_fragment_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here keeps the status dialog from outliving the view it was opened over.
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusNames = new ArrayList<>();
        statusNames.add("上会排队中");
        statusNames.add("上会请准备");
        statusNames.add("上会汇报中");
        statusNames.add("上会结束");

        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Only pull-down refresh is used, which is why onLoadMore below is empty.
        refreshLayout.setPullUpToLoadEnable(false);
        adapter = new IssueDetailAdapter(statusNames);
        listView.setAdapter(adapter);

        // The host must be an IssueDetailActivity, because onRefresh casts the context to it.
        // stopRefresh runs as soon as loadIssueDetail returns, not when any reload it starts
        // completes.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                ((IssueDetailActivity)getContext()).loadIssueDetail();
                stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // detail must be non-null here. A null rows list gives the adapter a count of zero.
        adapter.setItems(detail.rows);
        adapter.setOnDeleteListener(new IssueDetailAdapter.IssueDetailDeleteListener() {
            @Override
            public void onDelete(IssueDetail.DataBean.RowsBean rowsBean, int position) {

                // WF_ORUNID identifies the row to the server. position is the index removed from
                // detail.rows once the delete succeeds.
                deleteIssue(rowsBean.WF_ORUNID, position);
            }
        });

        if (clickable) {
            adapter.setTypeListener(new IssueDetailAdapter.IssueDetailTypeListener() {
                @Override
                public void onType(IssueDetail.DataBean.RowsBean rowsBean, int position) {

                    // A new dialog is built on each tap and kept in statusDialog so that
                    // onDestroyView can dismiss the latest one.
                    statusDialog = new IssueListDialog(getContext());
                    statusDialog.setData(statusNames);
                    statusDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                            // position comes from the tapped row and i from the dialog entry. For
                            // example, choosing entry 1 writes code "2", which getView maps back
                            // to statusNames index 1, so the label shown matches the one chosen.
                            pendingRow = adapter.getItem(position);
                            pendingOldStatus = pendingRow.JZQK;
                            // status codes do not follow the order of the list entries
                            switch (i) {
                                case 0:
                                    // The row is changed in place before the request. onSuccess
                                    // only redraws the list to show it, and failure restores the
                                    // previous value in the row.
                                    adapter.getItem(position).JZQK = "0";
                                    break;
                                case 1:
                                    adapter.getItem(position).JZQK = "2";
                                    break;
                                case 2:
                                    adapter.getItem(position).JZQK = "3";
                                    break;
                                case 3:
                                    adapter.getItem(position).JZQK = "1";
                                    break;
                            }

                            // The id and the new code are read back from the row just edited and
                            // sent to the server.
                            String status = adapter.getItem(position).JZQK;
                            updateStatus(adapter.getItem(position).WF_ORUNID, status);
                        }
                    });
                    statusDialog.show();
                }
            });
        }

    }

    /**
     * Does nothing before onViewCreated has set refreshLayout; otherwise it clears both the
     * loading and the refreshing state.
     */
    public void stopRefresh() {

        if (refreshLayout != null) {
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Sends the new status code for one row. The loading dialog spans onStart to onFinish, and
     * onSuccess only redraws because the row already holds the new code.
     */
    private void updateStatus(String id, String type) {
        issueApi.setCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingDialogUtil.show(getContext(), false);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String msg, Object tag) {
                super.onFailure(errorCode, errorMsg, msg, tag);
                // pendingRow is null only if no status change was ever started; otherwise the
                // previous code is written back and the list redrawn so the old label returns.
                if (pendingRow != null) {
                    pendingRow.JZQK = pendingOldStatus;
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.show(getContext(), errorMsg);
            }

            @Override
            public void onSuccess(String code, String msg, String extra, String results, Object tag) {
                adapter.notifyDataSetChanged();
            }
        }).updateIssueStatus(id, type);
    }

    /**
     * The row is deleted on the server first and removed locally only in onSuccess, so a failed
     * delete leaves the list unchanged and shows the error message.
     */
    private void deleteIssue(String id, int position) {
        issueApi.setCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onFailure(String errorCode, String errorMsg, String msg, Object tag) {
                super.onFailure(errorCode, errorMsg, msg, tag);
                ToastUtil.show(getContext(), errorMsg);
            }

            @Override
            public void onSuccess(String code, String msg, String extra, String results, Object tag) {
                // adapter.items is the same list as detail.rows, so this remove also changes the
                // adapter's data, and setItems then calls notifyDataSetChanged to redraw. position
                // is the index captured when delete was tapped.
                detail.rows.remove(position);
                adapter.setItems(detail.rows);
            }
        }).deleteIssue(id);
    }


    /**
     * Binds issue rows to list items, turns each row's JZQK code into a label from statusNames,
     * and passes delete and status taps on to the listeners the fragment sets.
     */
    static class IssueDetailAdapter extends BaseAdapter {

        /**
         * Stored by reference, so changes the fragment makes to these row objects appear after the
         * next redraw.
         */
        private List<IssueDetail.DataBean.RowsBean> items;
        private IssueDetailDeleteListener deleteListener;
        private IssueDetailTypeListener typeListener;
        private ArrayList<String> statusNames;

        public IssueDetailAdapter(ArrayList<String> statusNames) {
            this.statusNames = statusNames;
        }

        public void setItems(List<IssueDetail.DataBean.RowsBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setOnDeleteListener(IssueDetailDeleteListener itemDeleteListener) {
            this.deleteListener = itemDeleteListener;
        }

        public void setTypeListener(IssueDetailTypeListener itemTypeListener) {
            this.typeListener = itemTypeListener;
        }

        @Override
        public int getCount() {

            // A null list counts as empty, so the list can be attached before any items are set.
            return items == null ? 0 : items.size();
        }

        @Override
        public IssueDetail.DataBean.RowsBean getItem(int position) {

            // Unlike getCount, this does not check for null; the list only asks for positions
            // below getCount.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Context context = parent.getContext();
            ViewHolder holder;
            View view;
            // A new item view has its text views looked up once and cached in a holder stored as
            // its tag, and a reused convertView gets that holder back.
            if (convertView == null) {

                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_oa_issue_view_detail_item, parent, false);
                holder.titleView = view.findViewById(R.id.tvTitle);
                holder.deleteView = view.findViewById(R.id.tvDelete);
                holder.departmentView = view.findViewById(R.id.tvDepartment);
                holder.timeView = view.findViewById(R.id.tvTime);
                holder.peopleView = view.findViewById(R.id.tvPeople);
                holder.typeView = view.findViewById(R.id.tvType);
                holder.numView = view.findViewById(R.id.tvNum);
                view.setTag(holder);

            } else {

                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            IssueDetail.DataBean.RowsBean item = getItem(position);

            holder.titleView.setText(item.YTMC);
            holder.departmentView.setText(item.TCBM);
            holder.timeView.setText(item.SXSJ);
            holder.peopleView.setText(item.LXRY_SHOW);
            holder.numView.setText(item.PXH);
            // Code to label: "0" gives index 0, "2" gives 1, "3" gives 2 and "1" gives 3. Any
            // other code keeps the default label at index 0. For example, a row with JZQK "1"
            // shows statusNames.get(3).
            String state = statusNames.get(0);
            if (item.JZQK.equals("0")) {
                state = statusNames.get(0);
            } else if (item.JZQK.equals("1")) {
                state = statusNames.get(3);
            } else if (item.JZQK.equals("2")) {
                state = statusNames.get(1);
            } else if (item.JZQK.equals("3")) {
                state = statusNames.get(2);
            }
            holder.typeView.setText(state);

            // Both click listeners are set again on every bind, so a recycled view reports the row
            // and position it shows now. A null listener ignores the tap, which is why status taps
            // do nothing when the fragment is not clickable.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(item, position);
                    }
                }
            });
            holder.typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeListener != null) {
                        typeListener.onType(item, position);
                    }
                }
            });

            return view;
        }

        /**
         * Cached child views of one list item, kept as that view's tag.
         */
        class ViewHolder {

            TextView titleView;
            TextView deleteView;
            TextView departmentView;
            TextView timeView;
            TextView peopleView;
            TextView typeView;
            TextView numView;
        }


        /**
         * Called with the tapped row and its adapter position.
         */
        public interface IssueDetailDeleteListener {
            void onDelete(IssueDetail.DataBean.RowsBean rowsBean, int position);
        }

        public interface IssueDetailTypeListener {
            void onType(IssueDetail.DataBean.RowsBean rowsBean, int position);
        }
    }
}
