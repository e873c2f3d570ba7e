package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** The blocks of the home page's message feed, and the main screen's pop-up banner. */
public class MainMessageItem implements INotProguard {

    /** A schedule of the feed, as a schedule click hands it on. */
    public static class DataScheduleBean implements INotProguard {
    }

    /** One picture of the main screen's pop-up banner. */
    public static class DataBannerBean implements INotProguard {
        private String id;
        private String title;
        private String imgUrl;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
