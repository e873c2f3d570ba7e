/*
 * Backs a list view with a list of items. getView inflates the row layout only when no recycled
 * view is handed in, keeps a CommonViewHolder in that view's tag, and passes it with the item at
 * that position to the subclass's convert, which fills the row.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items, each row inflated from one layout and filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The holder travels in the tag, so a recycled row gets back the holder made for that
            // same view.
            convertView.setTag(new CommonViewHolder(convertView));
        }
        convert((CommonViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
