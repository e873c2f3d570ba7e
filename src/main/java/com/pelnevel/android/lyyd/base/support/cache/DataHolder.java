package com.pelnevel.android.lyyd.base.support.cache;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

import java.util.List;

/**
 * Hands data between screens in memory: the users a caller has already chosen (the selector
 * shows them checked), the users of an earlier choice (its search-selected mode reports only the
 * ones added since), and the users the selector returns.
 */
public class DataHolder {
    private static List<SelectorUser> preselectedUsers;
    private static List<SelectorUser> originalSelectedUsers;
    private static List<SelectorUser> selectedUsers;
    private static Object data;

    public static List<SelectorUser> getPreselectedUsers() {
        return preselectedUsers;
    }

    public static List<SelectorUser> getOriginalSelectedUsers() {
        return originalSelectedUsers;
    }

    /** The users the selector returned last. */
    public static List<SelectorUser> getSelectedUsers() {
        return selectedUsers;
    }

    public static void setSelectedUsers(List<SelectorUser> users) {
        selectedUsers = users;
    }

    /** Data a screen hands to the next one it opens (a meeting's attendees, say). */
    public static Object getData() {
        return data;
    }

    public static void setData(Object value) {
        data = value;
    }
}
