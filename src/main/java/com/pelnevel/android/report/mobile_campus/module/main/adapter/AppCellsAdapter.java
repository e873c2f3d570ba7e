package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.UnreadAware;

import java.util.ArrayList;

/**
 * Apps of the home feed in a grid of the given columns: each cell the app's icon, its name and its
 * unread count (hidden at zero). Unread counts reach the cells of the apps they name (YYID).
 */
public abstract class AppCellsAdapter<T extends YDAPPInfo.DATABean> extends FeedItemsAdapter<T> implements UnreadAware {
    private final int columns;

    protected AppCellsAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(columns);
    }

    @Override
    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_item_main_app, parent, false);
    }

    @Override
    protected void bind(View view, T item, int position) {
        ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(item.getYYTB()), (ImageView) view.findViewById(R.id.ivIcon),
                ImageLoadUtil.buildOptions(0, R.mipmap.default_app_icon, R.mipmap.default_app_icon, R.mipmap.default_app_icon, true), null);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.getYYMC());
        TextView badge = view.findViewById(R.id.tvBadge);
        badge.setVisibility(item.unReadNum > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(item.unReadNum));
    }

    /** Puts each count on the app of its YYID; true when a cell of this grid now shows one. */
    public boolean updateUnreadNums(ArrayList<UnreadNum> nums) {
        boolean shown = false;
        if (nums == null) return false;
        for (T app : getData()) {
            for (UnreadNum num : nums) {
                if (num.YYID != null && num.YYID.equals(app.getYYID())) {
                    try {
                        app.unReadNum = Integer.parseInt(num.READ_NUM);
                    } catch (NumberFormatException e) {
                        app.unReadNum = 0;
                    }
                }
            }
            shown |= app.unReadNum > 0;
        }
        return shown;
    }
}
