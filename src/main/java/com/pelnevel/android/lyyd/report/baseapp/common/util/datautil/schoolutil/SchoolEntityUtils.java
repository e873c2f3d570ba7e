package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil;

import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.SchoolEntity;

/** The current school. */
public class SchoolEntityUtils {

    public static SchoolEntity getSchoolEntity() {
        return EnvironmentSwitcher.getInstance();
    }
}
