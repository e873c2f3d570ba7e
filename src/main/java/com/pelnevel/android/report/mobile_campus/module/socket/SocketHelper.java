package com.pelnevel.android.report.mobile_campus.module.socket;

import java.util.concurrent.atomic.AtomicInteger;

/** The socket's reconnection count: how often the client has connected since the last reset (a new start of the main screen). */
public class SocketHelper {
    private static final AtomicInteger CONNECTS = new AtomicInteger();

    public static void reset() {
        CONNECTS.set(0);
    }

    static int connected() {
        return CONNECTS.incrementAndGet();
    }
}
