/*
 * Collects a guide's settings through chained setters and hands the builder to a
 * GuideViewController, whose fields read them directly. The controller reads most settings when it
 * shows the guide, so changes made after build still count. cancelable is the exception: it is
 * copied into the controller when the controller is built.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a guide: the view it points at, its widgets (shown under the target), how it comes
 * and goes, and who hears of its end.
 */
public class GuideViewBuilder {

    public interface OnGuideDismissListener {
        void onDismiss();

        void onSkip();
    }

    View targetView;
    /**
     * The gap in pixels between the target's bottom edge and the first widget.
     */
    int padding;
    /**
     * Overrides the animations' own length when above 0; 0 keeps each animation's length.
     */
    int duration;
    int radius;
    boolean cancelable = true;
    /**
     * An animation resource id; 0 means the guide appears without an animation, and exitAnim works
     * the same way.
     */
    int enterAnim;
    int exitAnim;
    boolean outsideTouchable;
    OnGuideDismissListener dismissListener;
    final List<GuideWidget> widgets = new ArrayList<>();

    public GuideViewBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideViewBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideViewBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public GuideViewBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public GuideViewBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideViewBuilder setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
        return this;
    }

    public GuideViewBuilder setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
        return this;
    }

    /** Whether touches outside the widgets reach the page under the guide. */
    public GuideViewBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained; addWidget is the same.
     */
    public void setDismissListener(OnGuideDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void addWidget(GuideWidget widget) {
        widgets.add(widget);
    }

    /**
     * Each call makes a new controller around this same builder.
     */
    public GuideViewController build() {
        return new GuideViewController(this);
    }
}
