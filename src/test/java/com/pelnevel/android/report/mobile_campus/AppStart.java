package com.pelnevel.android.report.mobile_campus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import campus.server.CampusServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;

/**
 * The start command (README): starts the campus server stand-in, points the app at it, starts the app from its launcher, then does the steps given in
 * -Dsteps, separated by ';': "tap:TEXT", "tap:#id", "tap:#id/N", "long:TEXT", "type:#id=TEXT", "ime:#id", "scroll:#id", "swipe:#id", "swipe:TEXT", "drag:#id=PART", "back", "launch",
 * "allow", "wait:MS", "fix:LAT,LNG", "finger", "gesture:1,2,3", "js:OBJECT.method(a|b)". After the start and each step it prints
 * the screen and writes target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        CampusServer server = AppDriver.startServer();
        AppDriver app = new AppDriver().start();
        show(app, server, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String arg = step.substring(step.indexOf(':') + 1);
            switch (step.contains(":") ? step.substring(0, step.indexOf(':')) : step) {
                case "back": app.back(); break;
                case "launch": app.start(); break;
                case "allow": app.allow(); break;
                case "finger": app.finger(); break;
                case "tap": app.tap(arg); break;
                case "long": app.longTap(arg); break;
                case "type": app.type(arg.substring(1, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "ime": app.ime(arg.substring(1)); break;
                case "scroll": app.scroll(arg.substring(1)); break;
                case "swipe": app.swipe(arg); break;
                case "drag": app.drag(arg.substring(1, arg.indexOf('=')), Float.parseFloat(arg.substring(arg.indexOf('=') + 1))); break;
                case "wait": app.waitMs(Long.parseLong(arg)); break;
                case "fix": app.fix(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1])); break;
                case "gesture": app.gesture(Arrays.stream(arg.split(",")).mapToInt(Integer::parseInt).toArray()); break;
                case "js": app.js(arg); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            show(app, server, ++n, step);
        }
        server.stop();
    }

    private int smsShown;
    private int toastsShown;

    /**
     * Prints the screen (a toast only while it is new: shown by the last step), then the text
     * messages (codes) that the server stand-in sent to the phone since the last step.
     */
    private void show(AppDriver app, CampusServer server, int n, String step) throws Exception {
        File png = new File(String.format("target/screens/%02d.png", n));
        app.png(png);
        StringBuilder sms = new StringBuilder();
        JsonArray log = server.data().getAsJsonArray("smsLog");
        for (; smsShown < log.size(); smsShown++) {
            JsonObject message = log.get(smsShown).getAsJsonObject();
            sms.append("\n[sms] ").append(message.get("phone").getAsString()).append(": 验证码 ").append(message.get("code").getAsString());
        }
        String screen = app.screen();
        if (ShadowToast.shownToastCount() == toastsShown) screen = screen.replaceFirst("\n\\[toast\\] [^\n]*", "");
        toastsShown = ShadowToast.shownToastCount();
        System.out.println("==== " + step + "  (" + png + ")\n" + screen + sms + "\n");
    }
}
