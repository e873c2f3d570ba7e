package com.pelnevel.android.report.mobile_campus.commond.jpush;

import java.io.Serializable;

/** What a push notification carries to the main screen (extra "jpush_extra"): its title, text and the page it opens. */
public class JPushExtraBean implements Serializable {
    public String TITLE;
    public String CONTENT;
    public String URL;
}
