package com.pelnevel.android.report.mobile_campus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import campus.server.CampusServer;

import java.io.File;

/**
 * The start command (README): starts the campus server stand-in, points the app at it, starts the app from its launcher, then does the steps given in
 * -Dsteps, separated by ';': "tap:TEXT", "tap:#id", "type:#id=TEXT", "back". After the start and
 * each step it prints the screen and writes target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        CampusServer server = AppDriver.startServer();
        AppDriver app = new AppDriver().start();
        show(app, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.equals("back")) app.back();
            else if (step.startsWith("tap:")) app.tap(step.substring(4));
            else if (step.startsWith("type:#")) {
                int eq = step.indexOf('=');
                app.type(step.substring(6, eq), step.substring(eq + 1));
            } else throw new IllegalArgumentException("unknown step: " + step);
            show(app, ++n, step);
        }
        server.stop();
    }

    private static void show(AppDriver app, int n, String step) throws Exception {
        File png = new File(String.format("target/screens/%02d.png", n));
        app.png(png);
        System.out.println("==== " + step + "  (" + png + ")\n" + app.screen() + "\n");
    }
}
