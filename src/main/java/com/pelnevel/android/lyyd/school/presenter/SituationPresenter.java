package com.pelnevel.android.lyyd.school.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.school.entity.Index;
import com.pelnevel.android.lyyd.school.model.SchoolService;

import java.util.HashMap;

/** Loads the school overview (banner and modules) for the overview screen. */
public class SituationPresenter {
    private final SchoolService service = new SchoolService();
    private EntityCallback<Index> indexCallback;

    public SituationPresenter withIndexCallback(EntityCallback<Index> callback) {
        indexCallback = callback;
        return this;
    }

    public void loadIndex() {
        service.post("getIndex", new HashMap<>(), indexCallback);
    }

    /** Drops the answers still on their way: the screen has gone. */
    public void release() {
        service.cancel();
    }
}
