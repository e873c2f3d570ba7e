/*
 * Selectable user leaf whose equality and hashing use USERID. Changing its check state keeps the
 * parent department's selected count in step.
 */
package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.base.support.tree.SelectableNode;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

public class SelectorUser extends SelectableNode implements INotProguard {

    public String USERID;
    public String USERNAME;

    private boolean isCheck;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SelectorUser userInfo = (SelectorUser) obj;
        return USERID.equals(userInfo.USERID);
    }

    /**
     * Both this method and isStudent cast getParent to SelectorDepartment, so the parent must be
     * set before either is called.
     */
    public String getBMMC() {
        return ((SelectorDepartment) getParent()).BMMC;
    }

    @Override
    public int hashCode() {
        return USERID.hashCode();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isStudent() {
        SelectorDepartment departmentInfo = (SelectorDepartment) getParent();
        return "2".equals(departmentInfo.TYPE);
    }

    @Override
    public SelectorUser check(boolean isCheck) {
        // Returning early on an unchanged state stops repeated calls from counting the same user
        // twice in the parent.
        if (this.isCheck == isCheck)
            return this;

        this.isCheck = isCheck;
        if (isCheck)
            getParent().increaseSelectedCount();
        else
            getParent().decreaseSelectedCount();
        return this;
    }

}
