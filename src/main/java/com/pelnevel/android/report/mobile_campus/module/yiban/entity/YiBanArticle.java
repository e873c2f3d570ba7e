package com.pelnevel.android.report.mobile_campus.module.yiban.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/** A 易瞄瞄 article: its author (nick, school, avatar), its HTML content and its pictures. */
public class YiBanArticle implements INotProguard {
    public String news_id;
    public String news_title;
    public String news_content;
    public String yb_usernick;
    public String yb_schoolname;
    public String yb_userhead;
    public List<ImageListBean> image_list;

    public static class ImageListBean implements INotProguard {
        public String image_url;
    }
}
