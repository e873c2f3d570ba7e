package com.pelnevel.android.report.mobile_campus.module.main.entity;

/** The main screen's message items; DataBannerBean is one picture of the pop-up banner. */
public class MainMessageItem {

    public static class DataBannerBean {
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
