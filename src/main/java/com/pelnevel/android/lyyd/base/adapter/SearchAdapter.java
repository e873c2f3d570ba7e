/*
 * A ListView adapter over a list of search results, kept as given. getView shows each user's name
 * on a check box, ticked when select is "1", with the department name or, without one, the user
 * id. A tap on the box reports the new checked state and the user to the listener; the adapter
 * itself never changes select.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;

import java.util.List;

/** Users of the navigation selector's searches, each with a check box ("1": checked). */
public class SearchAdapter extends BaseAdapter {

    public interface OnSelectListener {
        void onSelect(boolean isChecked, SearchAllUser.UserBean user);
    }

    private List<SearchAllUser.UserBean> data;
    private OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Shows this list itself (not a copy); null shows none. */
    public void setSearchData(List<SearchAllUser.UserBean> users) {
        data = users;
        notifyDataSetChanged();
    }

    public List<SearchAllUser.UserBean> getData() {
        return data;
    }

    public void clear() {
        data = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SearchAllUser.UserBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view it is handed is reused, and every field and the click listener are set
        // again for this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_base_item_selector_user, parent, false);
        final SearchAllUser.UserBean user = data.get(position);
        final CheckBox check = view.findViewById(R.id.cb_user);
        TextView department = view.findViewById(R.id.tv_department);
        check.setText(user.USERNAME);
        check.setChecked("1".equals(user.select));
        // When BMMC is null, the user id takes its place.
        department.setText(user.BMMC == null ? user.USERID : user.BMMC);
        check.setOnClickListener(v -> {
            // isChecked() is read after the click has toggled the box, so it reports the new
            // state.
            if (listener != null) listener.onSelect(check.isChecked(), user);
        });
        return view;
    }
}
