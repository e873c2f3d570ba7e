package com.pelnevel.android.lyyd.base.support.tree;

import java.util.List;

/**
 * A group node of a selection tree. It counts the checked leaves of its whole subtree: a leaf's
 * change raises or lowers the count of its group and of every group above it.
 */
public abstract class SelectableGroup extends SelectableNode {

    /** Which leaves a check of the group reaches. */
    public interface Filter<T extends SelectableNode> {
        boolean accept(T node);
    }

    private int selectedCount;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void increaseSelectedCount() {
        selectedCount++;
        if (getParent() != null) getParent().increaseSelectedCount();
    }

    public void decreaseSelectedCount() {
        selectedCount--;
        if (getParent() != null) getParent().decreaseSelectedCount();
    }

    /** Whether every leaf of the subtree is checked. */
    public abstract boolean isAllCheck();

    /** Checks (or unchecks) every leaf of the subtree; gives the leaves whose state changed. */
    @Override
    public abstract List<? extends SelectableNode> check(boolean isCheck);

    /** As check(boolean), for the leaves the filter accepts (all of them when it is null). */
    public abstract List<? extends SelectableNode> check(boolean isCheck, Filter filter);
}
