/*
 * Search-result list for the person selector whose rows keep no check state of their own. Each
 * bind asks the listener whether the user is checked, and each tap on a box reports the new state
 * with the user, so the listener owns the selection. A user without a parent shows its USERID
 * under the name; any other user shows getBMMC().
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.ArrayList;
import java.util.List;

/** The users a search found, each with its department and a check box that the listener keeps. */
public class SearchAllAdapter extends BaseAdapter {

    public interface OnSearchCheckListener {
        void onCheckChanged(boolean isChecked, SelectorUser user);

        boolean isChecked(SelectorUser user);
    }

    private List<SelectorUser> data = new ArrayList<>();
    private OnSearchCheckListener listener;

    public void setListener(OnSearchCheckListener listener) {
        this.listener = listener;
    }

    /**
     * A null list becomes empty. The adapter does not refresh itself, so the caller must notify
     * after setting data.
     */
    public void setSearchData(List<SelectorUser> users) {
        data = users == null ? new ArrayList<>() : users;
    }

    public List<SelectorUser> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SelectorUser getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_base_item_selector_user, parent, false);
        final SelectorUser user = data.get(position);
        final CheckBox check = view.findViewById(R.id.cb_user);
        TextView department = view.findViewById(R.id.tv_department);
        check.setText(user.USERNAME);
        // With no listener every box shows unchecked. setChecked here does not fire the click
        // listener, so rebinding a recycled row reports nothing.
        check.setChecked(listener != null && listener.isChecked(user));
        department.setText(user.getParent() == null ? user.USERID : user.getBMMC());
        check.setOnClickListener(v -> {
            if (listener != null) listener.onCheckChanged(check.isChecked(), user);
        });
        return view;
    }
}
