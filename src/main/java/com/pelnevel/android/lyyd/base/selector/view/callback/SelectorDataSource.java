package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;

import java.util.List;
import java.util.Map;

/**
 * 选人数据源接口
 */
public interface SelectorDataSource {
    /**
     * 外部调用这个方法去异步加载数据
     *
     * @param callback 结果回调
     */
    void fetchUsers(SelectorResultCallback callback);

    /**
     * 获取所有的部门
     *
     * @return 所有的部门
     */
    Map<String, SelectorDepartment> getDepartmentMap();

    /**
     * 获取所有的人的 map
     *
     * @return 所有的用户 map
     */
    Map<String, SelectorUser> getUserMap();

    /**
     * 获取所有已经选中的人
     *
     * @return 所有已经选中的人
     */
    ObservableSet<SelectorUser> getSelectedUsers();

    /**
     * 获取部门
     *
     * @return 部门
     */
    SelectorDepartment getDepartment();

    /**
     * 提交选人结果
     *
     * @param users 当前选中的人
     * @param force 是否强制
     * @return 是否提交成功
     */
    boolean submitUsers(List<SelectorUser> users, boolean force);

    /**
     * 后台执行一些任务
     *
     * @param backgroundLoadTask 需要在后台执行的任务
     */
    void runAsync(BackgroundLoadTask backgroundLoadTask);
}
