package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import java.util.List;

/** Small text helpers. */
public class StringUtils {

    /** Whether the text is an http(s) address rather than a file on the device. */
    public static boolean isRemoteUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** The items with the separator between them; "" for none. */
    public static String join(List<String> items, String separator) {
        return items == null ? "" : String.join(separator, items);
    }
}
