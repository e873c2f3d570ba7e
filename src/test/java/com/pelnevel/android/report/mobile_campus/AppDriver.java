package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;

import campus.server.CampusServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's part under Robolectric: starts the launcher activity from the manifest as
 * Android would, starts each activity that the app asks for, taps, types and goes back as a user
 * would, and reads the visible screen as text.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each screen started for a result: the screen that asked, and the intent it started. */
    private final Map<ActivityController<? extends Activity>, Object[]> requests = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();

    /** Starts the manifest's launcher activity. */
    public AppDriver start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    /** Opens the login screen through its route (RouteConstants.LOGIN) and signs in; the app then opens its main screen. */
    public AppDriver signIn(String account, String password) {
        Intent login = new Intent("route.login.LoginActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(login).type("et_account", account).type("et_password", password).tap("#btn_login");
    }

    public AppDriver start(Intent intent) {
        try {
            if (intent.getComponent() == null) {
                ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (screen == null) {
                    outside.add(intent);
                    return this;
                }
                intent = new Intent(intent).setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** Runs the main looper until the app has nothing left to do, and starts what it asked for. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            waitForNetwork();
            ShadowLooper.idleMainLooper();
            if (!stack.isEmpty()) layOut(activity().getWindow().getDecorView());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> requester = stack.peek();
                boolean inApp = next.getComponent() != null
                        || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null;
                IntentForResult forResult = null;
                // An intent that leaves the app keeps its record for the test to read.
                while (inApp && requester != null && (forResult == null || forResult.intent != next)) {
                    forResult = shadowOf(requester.get()).getNextStartedActivityForResult();
                    if (forResult == null) break;
                }
                start(next);
                if (requester != null && forResult != null && forResult.requestCode >= 0 && stack.peek() != requester) {
                    requests.put(stack.peek(), new Object[] {requester, forResult.intent});
                }
                continue;
            }
            while (!stack.isEmpty() && activity().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Object[] request = requests.remove(done);
                if (request != null) {
                    Activity requester = ((ActivityController<?>) request[0]).get();
                    shadowOf(requester).receiveResult((Intent) request[1], shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                done.pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().start().resume();
            }
            if (stack.isEmpty()) return;
        }
    }

    /** Lays the screen out when a change asked for it, as a device does before its next frame. */
    private static void layOut(View root) {
        if (!root.isLayoutRequested() || root.getWidth() == 0) return;
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Waits (at most 20 s) until no request of the app is on its way, and runs what they posted. */
    public static void waitForNetwork() {
        long end = System.currentTimeMillis() + 20000;
        while (BaseNetService.pendingRequests() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the campus server stand-in and points every environment of the app at it. */
    public static CampusServer startServer() throws IOException {
        CampusServer server = CampusServer.start();
        pointEnvironments(server.url());
        return server;
    }

    public static void pointEnvironments(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("environment", 0).edit()
                .putString(NetConstant.EnvironmentUrls.PRIMARY, url)
                .putString(NetConstant.EnvironmentUrls.SECONDARY, url)
                .putString(NetConstant.EnvironmentUrls.TERTIARY, url).commit();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity().getWindow().getDecorView();
    }

    /** Taps the visible view that shows this text, or the view with this id name when it starts with '#'. */
    public AppDriver tap(String what) {
        View view = find(root(), what);
        if (view == null) throw new AssertionError("nothing shows \"" + what + "\" on:\n" + screen());
        click(view);
        settle();
        return this;
    }

    /** Long-presses the visible view that shows this text (or has the id), as a finger held on it. */
    public AppDriver longTap(String what) {
        View view = find(root(), what);
        if (view == null) throw new AssertionError("nothing shows \"" + what + "\" on:\n" + screen());
        while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView) && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        settle();
        return this;
    }

    /** The intents that the app started and none of its screens answers (the phone's own apps), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** Types into the field with this id name. */
    public AppDriver type(String idName, String text) {
        EditText field = (EditText) find(root(), "#" + idName);
        if (field == null) throw new AssertionError("no field #" + idName + " on:\n" + screen());
        field.setText(text);
        settle();
        return this;
    }

    /**
     * Scrolls the list with this id name to its end as a user's fling would, and reports the scroll
     * to the window's scroll listeners as the next frame would (Robolectric draws no frames).
     */
    public AppDriver scrollToEnd(String idName) {
        AdapterView<?> list = (AdapterView<?>) find(root(), "#" + idName);
        if (list == null) throw new AssertionError("no list #" + idName + " on:\n" + screen());
        list.setSelection(list.getCount() - 1);
        settle();
        try {
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(list.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        else activity().onBackPressed();
        settle();
        return this;
    }

    private void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) { // a list's header or footer with its own click, as a touch would reach it
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** The visible view that shows the text (or has the id); a clickable one before the others. */
    private View find(View view, String what) {
        List<View> found = new ArrayList<>();
        collect(view, what, found);
        for (View v : found) if (v.isClickable()) return v;
        return found.isEmpty() ? null : found.get(0);
    }

    private void collect(View view, String what, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (what.startsWith("#")) {
            if (view.getId() != View.NO_ID && what.substring(1).equals(idName(view))) found.add(view);
        } else if (view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), what, found);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The visible texts of the screen, one a line, then the dialog and the latest toast. */
    public String screen() {
        List<String> lines = new ArrayList<>();
        if (stack.isEmpty()) return "[no screen: the app opened none, or closed them all]";
        lines.add("[" + activity().getClass().getSimpleName() + "]");
        texts(activity().getWindow().getDecorView(), lines, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), lines, "");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) lines.add("[toast] " + toast);
        return String.join("\n", lines);
    }

    private void texts(View view, List<String> lines, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                lines.add(indent + (view instanceof EditText ? "[field] " : "") + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String inner = view instanceof AdapterView || group.getClass().getSimpleName().equals("RecyclerView") ? indent + "  " : indent;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), lines, inner);
        }
    }

    /** Draws the screen into a PNG file. */
    public void png(File file) throws Exception {
        if (stack.isEmpty()) return;
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
