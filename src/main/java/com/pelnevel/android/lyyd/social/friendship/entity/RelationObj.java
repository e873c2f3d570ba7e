package com.pelnevel.android.lyyd.social.friendship.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** How the signed-in user stands to another: status "-1" none, "1" following, "2" followed by, "3" both; and the remark. */
public class RelationObj implements INotProguard {
    private String status;
    private String noteName;

    public String getStatus() {
        return status;
    }

    public String getNoteName() {
        return noteName;
    }
}
