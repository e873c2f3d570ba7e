package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

import java.util.List;

/**
 * News: in a centre, the module's name with "更多" (tapping it gives -1) over its news; on the news
 * screen, the news only (each with its time), under the centre it came from.
 */
public class NewsAdapter extends SubModuleRowsAdapter {
    private String source;
    private String textColor;

    public NewsAdapter() {
    }

    public NewsAdapter(String source) {
        this.source = source;
    }

    /** The centre's colours, "background,text": the rows take the second. */
    public void setColors(String colors) {
        String[] split = colors == null ? new String[0] : colors.split(",");
        textColor = split.length > 1 ? split[1] : null;
    }

    public void setData(ZhyBean.CenterBean.SubModuleListBean module) {
        title = module.getName() + "  更多";
        fill(module.getNews());
    }

    public void setData(List<ZhyBean.CenterBean.SubModuleListBean.NewsBean> news) {
        title = null;
        fill(news);
    }

    private void fill(List<ZhyBean.CenterBean.SubModuleListBean.NewsBean> news) {
        rows.clear();
        if (news != null) {
            for (ZhyBean.CenterBean.SubModuleListBean.NewsBean item : news) {
                rows.add(item.getTitle() + (TextUtils.isEmpty(item.getTime()) ? "" : "\n" + item.getTime())
                        + (TextUtils.isEmpty(source) ? "" : "  " + source));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!TextUtils.isEmpty(textColor) && position >= headerCount()) {
            ((android.widget.TextView) holder.itemView).setTextColor(Color.parseColor(textColor));
        }
    }
}
