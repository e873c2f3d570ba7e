package com.pelnevel.android.lyyd.base.support.tree;

/**
 * A node of a selection tree (a person, or a group of them): it knows the group it is in, and
 * check(boolean) sets its checked state.
 */
public abstract class SelectableNode {
    private SelectableGroup parent;

    public SelectableGroup getParent() {
        return parent;
    }

    public void setParent(SelectableGroup parent) {
        this.parent = parent;
    }

    /** Sets the checked state; what it gives back is the subclass's (the node, or those it changed). */
    public abstract Object check(boolean isCheck);
}
