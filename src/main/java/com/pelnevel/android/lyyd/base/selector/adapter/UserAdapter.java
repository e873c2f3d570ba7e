/*
 * Shows a list of SelectorUser rows, each a check box labelled with the user's name above a second
 * text line. The adapter keeps no checked state of its own. Each bind reads the box's state from
 * the listener's isSelectable, and each click reports the new state through onItemToggled. The
 * listener must therefore update what isSelectable reads, or a rebind will show the old state.
 * setData does not notify the RecyclerView, so the caller refreshes it afterwards.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.ArrayList;
import java.util.List;

/** The chosen users, each with a check box whose state the listener keeps. */
public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemCheckListener {
        void onItemToggled(boolean isSelected, SelectorUser item);

        /**
         * The answer decides whether the box is drawn checked on each bind.
         */
        boolean isSelectable(SelectorUser item);
    }

    private List<SelectorUser> data = new ArrayList<>();
    private OnItemCheckListener listener;

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public void setData(List<SelectorUser> users) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        // A non-null list is kept as given, so getData returns that same list.
        data = users == null ? new ArrayList<>() : users;
    }

    public List<SelectorUser> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. Its
        // views are looked up again on every bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mobile_campus_base_item_selector_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectorUser user = data.get(position);
        final CheckBox check = holder.itemView.findViewById(R.id.cb_user);
        TextView department = holder.itemView.findViewById(R.id.tv_department);
        check.setText(user.USERNAME);
        // With no listener set, every box shows unchecked.
        check.setChecked(listener != null && listener.isSelectable(user));
        // A user with no parent shows its USERID on the second line; a user with a parent shows
        // getBMMC() there.
        department.setText(user.getParent() == null ? user.USERID : user.getBMMC());
        // A click listener is used rather than a checked-change listener, so setChecked during
        // binding never fires onItemToggled. CompoundButton toggles before it calls the click
        // listener, so isChecked() already holds the new state.
        check.setOnClickListener(v -> {
            if (listener != null) listener.onItemToggled(check.isChecked(), user);
        });
    }
}
