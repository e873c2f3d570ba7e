package com.pelnevel.android.report.mobile_campus;

import org.junit.rules.ExternalResource;

import campus.server.CampusServer;

/** Runs the campus server stand-in around each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {
    private CampusServer server;

    @Override
    protected void before() throws Throwable {
        server = AppDriver.startServer();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public CampusServer get() {
        return server;
    }
}
