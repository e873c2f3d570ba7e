/*
 * Shows a dialog whose content is a vertical list of banner items built from
 * MainMessageItem.DataBannerBean entries. The constructor inflates the layout and wires the close
 * view. setPictures must then be called to fill the list, and each call replaces what was shown
 * before. Each item loads its picture through ImageLoadUtil. Only when the banner has a non-empty
 * link does the item, on a tap, dismiss the dialog and open that link through AppJumper.openUrl.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

import java.util.List;

/**
 * The banner pop-up after a sign-in: the server's pictures one under another, each with its title;
 * a tapped picture opens its page; 关闭 closes the pop-up.
 */
public class BouncedPicturesDialog extends Dialog {
    private final LinearLayout pictures;

    public BouncedPicturesDialog(Context context) {
        super(context);
        setContentView(R.layout.mobile_campus_dialog_banner);
        pictures = findViewById(R.id.ll_banner_pictures);
        findViewById(R.id.tv_banner_close).setOnClickListener(v -> dismiss());
    }

    public void setPictures(List<MainMessageItem.DataBannerBean> banners) {
        // Clearing first makes each call replace the items instead of appending to them.
        pictures.removeAllViews();
        for (final MainMessageItem.DataBannerBean banner : banners) {
            // Inflating against the container with attachToRoot false only prepares the item; it
            // is added further down with explicit full-width, wrap-height layout params.
            View item = getLayoutInflater().inflate(R.layout.mobile_campus_item_banner, pictures, false);
            ImageView image = item.findViewById(R.id.banner_image);
            ((TextView) item.findViewById(R.id.banner_title)).setText(banner.getTitle());
            ImageLoadUtil.displayImage(0, banner.getImgUrl(), image, ImageLoadUtil.getOptions(true));
            // Items without a link get no click listener, so tapping them does nothing and the
            // dialog stays open.
            if (!TextUtils.isEmpty(banner.getUrl())) {
                item.setOnClickListener(v -> {
                    // The dialog is dismissed before the page starts, so it is gone when the user
                    // comes back from that page.
                    dismiss();
                    AppJumper.openUrl(getContext(), banner.getTitle(), banner.getUrl());
                });
            }
            pictures.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
