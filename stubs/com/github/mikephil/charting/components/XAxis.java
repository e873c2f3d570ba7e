package com.github.mikephil.charting.components;

/** MPAndroidChart stand-in (not served by Maven): the horizontal axis, labelled at each entry's x. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
