package com.pelnevel.android.lyyd.base.constant;

/** Routes of the message screens (IntentUtil opens the activity whose intent filter has the route's action). */
public class RoutePath {
    /** A message's detail; extras "xlh", "channelCode", "title", "SENDTIME", and "CONTENT"/"SENDBY" when the list has them. */
    public static final String MESSAGE_DETAIL = "/main/EmcMessageDetailActivity";
}
