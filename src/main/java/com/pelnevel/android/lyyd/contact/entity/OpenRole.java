package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * The server's answer to showing one's phone to a person: its message.
 */
public class OpenRole implements INotProguard {
    public String msg;
}
