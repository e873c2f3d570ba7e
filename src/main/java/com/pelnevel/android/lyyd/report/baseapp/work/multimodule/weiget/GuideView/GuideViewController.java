/*
 * Draws a guide as a dimmed layer over an activity's content, using the settings read from its
 * builder. showIn builds the layer, and the widgets below the target view, only while no layer
 * exists. dismiss removes the layer, clears it so the guide can be shown again, and tells the
 * listener. A tap on the layer reaches dismiss only while cancelable is set.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows a guide over an activity: a dimmed layer with the widgets under the target view. A tap on
 * the layer closes a cancelable guide; dismiss closes it and tells the dismiss listener.
 */
public class GuideViewController {
    private final GuideViewBuilder builder;
    /**
     * Copied from the builder, so setCancelable changes this controller alone.
     */
    private boolean cancelable;
    private FrameLayout layer;

    GuideViewController(GuideViewBuilder builder) {
        this.builder = builder;
        this.cancelable = builder.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void showIn(Activity activity) {
        // A second call while the guide is showing does nothing.
        if (layer != null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        layer.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        // The listener's assignment makes the layer clickable. Resetting the flag after it lets
        // outsideTouchable leave the layer unclickable so touches can pass through.
        layer.setClickable(!builder.outsideTouchable); // after the listener, which makes it clickable
        LinearLayout widgets = new LinearLayout(activity);
        widgets.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Widget views are created afresh on each show, and each receives this controller so it
        // can dismiss the guide.
        for (GuideWidget widget : builder.widgets) widgets.addView(widget.createView(inflater, this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.targetView != null) {
            int[] target = new int[2];
            int[] origin = new int[2];
            builder.targetView.getLocationInWindow(target);
            content.getLocationInWindow(origin);
            // The top margin is the target's bottom measured from the content's top, plus the
            // padding. For example, a target at y 300 that is 100 tall, content at y 80 and
            // padding 20 give 340.
            params.topMargin = target[1] - origin[1] + builder.targetView.getHeight() + builder.padding;
        }
        layer.addView(widgets, params);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animate(activity, builder.enterAnim);
    }

    public void dismiss() {
        if (layer == null) return;
        animate(layer.getContext(), builder.exitAnim);
        ((ViewGroup) layer.getParent()).removeView(layer);
        // Clearing the layer is what lets showIn build the guide again.
        layer = null;
        if (builder.dismissListener != null) builder.dismissListener.onDismiss();
    }

    private void animate(android.content.Context context, int anim) {
        // A resource id of 0 means no animation.
        if (anim == 0) return;
        Animation animation = AnimationUtils.loadAnimation(context, anim);
        if (builder.duration > 0) animation.setDuration(builder.duration);
        layer.startAnimation(animation);
    }
}
