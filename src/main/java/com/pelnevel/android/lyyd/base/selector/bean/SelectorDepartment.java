/*
 * Department node of a selectable tree. It holds its direct users in STAFF and its sub-departments
 * in CHILD, counts every user beneath it, and checks or unchecks whole subtrees. check hands off
 * to the recursive checkDepartment, and each user's own check call adjusts the selected count that
 * getSelectedCount reads through the parent class. Equality and hashing use BMDM only.
 */
package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.base.support.tree.SelectableGroup;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class SelectorDepartment extends SelectableGroup implements INotProguard {

    public String TYPE;             // 学生：2
    public String BMDM;
    public String BMMC;
    public List<SelectorDepartment> CHILD;
    public List<SelectorUser> STAFF;
    /**
     * Cached recursive user count; getTotalUserCount treats zero as "not yet computed".
     */
    private int totalUserCount;

    /**
     * Walks STAFF first and then CHILD, depth-first, and returns only users whose state actually
     * changed: users already in the target state are skipped, and a null filter accepts everyone.
     * For example, three staff with one already checked give a two-user list for check(true).
     */
    private List<SelectorUser> checkDepartment(SelectorDepartment departmentNode, boolean isCheck, Filter filter) {
        LinkedList<SelectorUser> checkedUsers = new LinkedList<SelectorUser>();

        if (departmentNode.STAFF != null) {
            for (SelectorUser userInfo : departmentNode.STAFF) {
                if (userInfo.isCheck() == isCheck)
                    continue;

                if (filter == null || filter.accept(userInfo)) {
                    checkedUsers.add(userInfo.check(isCheck));
                }
            }
        }

        if (departmentNode.CHILD != null) {
            for (SelectorDepartment departmentInfo : departmentNode.CHILD) {
                checkedUsers.addAll(checkDepartment(departmentInfo, isCheck, filter));
            }
        }

        return checkedUsers;
    }

    /**
     * 计算部门包含的用户数量（包含子部门）
     */
    public void calculateUserCount() {
        int count = 0;

        // 当前部门的用户数量
        if (STAFF != null) {
            count = STAFF.size();
        }

        // Children are read through getTotalUserCount, so a child whose count is still zero is
        // computed first. With two direct users and children totalling 3 and 0, the result is 5.
        if (CHILD != null && CHILD.size() > 0) {
            for (SelectorDepartment departmentInfo : CHILD) {
                count += departmentInfo.getTotalUserCount();
            }
        }

        totalUserCount = count;
    }

    @Override
    public boolean equals(Object obj) {
        SelectorDepartment departmentInfo = (SelectorDepartment) obj;
        return BMDM.equals(departmentInfo.BMDM);
    }

    @Override
    public int getSelectedCount() {
        int selectedCount = super.getSelectedCount();
        if (selectedCount < 0) {
            ToastUtil.show(BaselibarayApplication.application, "选择人员计算出错:" + selectedCount);
        } else if (selectedCount > totalUserCount) {
            ToastUtil.show(BaselibarayApplication.application, "选择人员计算出错:" + selectedCount);
        }
        return selectedCount;
    }

    /**
     * 获取部门总用户数量
     */
    public int getTotalUserCount() {
        // Only positive values count as cached, so a department with no users is recomputed on
        // every call.
        if (totalUserCount > 0) {
            return totalUserCount;
        }

        calculateUserCount();
        return totalUserCount;
    }

    @Override
    public int hashCode() {
        return BMDM.hashCode();
    }

    @Override
    public boolean isAllCheck() {
        // Compares with the stored field rather than getTotalUserCount, so it relies on the count
        // having been set or calculated first.
        return getSelectedCount() >= totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    @Override
    public List<SelectorUser> check(boolean isCheck) {
        return check(isCheck, null);
    }

    @Override
    public List<SelectorUser> check(boolean isCheck, Filter filter) {
        return checkDepartment(this, isCheck, filter);
    }
}
