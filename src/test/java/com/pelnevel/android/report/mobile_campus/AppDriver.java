package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.widget.GesturePwdLayout;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;

import campus.server.CampusServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Plays the host's part under Robolectric: starts the launcher activity from the manifest as
 * Android would, starts each activity that the app asks for, taps, types, swipes and presses keys
 * as a user would, and reads the visible screen as text. It also sets up the phone's own parts: a
 * photo album, a download folder with a file, the calendar, a location fix, a fingerprint reader and its id.
 */
public class AppDriver {
    /** The album's pictures (MediaStore's images), newest first. */
    public static final String[] PICTURES = {"campus1.png", "campus2.png", "campus3.png"};
    public static final String DOWNLOADED = "校历.pdf";
    private static Context phone;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each screen started for a result: the screen that asked, and the intent it started. */
    private final Map<ActivityController<? extends Activity>, Object[]> requests = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private PermissionsRequest answered;

    /** Sets up the phone's parts once for each test's phone. */
    public AppDriver() {
        if (phone == RuntimeEnvironment.getApplication()) return;
        phone = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the phone: no view takes the keys' focus that only keys give it
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure"); // as a phone does for an app that targets 24 or newer
        try {
            // the phone's external storage at a phone's path (/storage/emulated/0): its public folders and the app's files lie there
            File storage = new File(Environment.getExternalStorageDirectory(), "storage/emulated/0");
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
            File album = album();
            album.mkdirs();
            for (int i = 0; i < PICTURES.length; i++) {
                Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF3366CC + i * 0x3300);
                try (FileOutputStream out = new FileOutputStream(new File(album, PICTURES[i]))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            File downloads = new File(FileConstant.DOWNLOAD_DIR);
            downloads.mkdirs();
            Files.write(new File(downloads, DOWNLOADED).toPath(), "第1周 开学".getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(Album.class, "media");
        // each test's phone has new folders, while FileConstant keeps those of the run's first test (a class loads
        // once a run): the app's FileProvider reads its roots again and knows that first files folder too
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Object roots = ReflectionHelpers.callStaticMethod(FileProvider.class, "getPathStrategy", ReflectionHelpers.ClassParameter.from(Context.class, phone),
                ReflectionHelpers.ClassParameter.from(String.class, phone.getPackageName() + ".fileprovider"));
        ReflectionHelpers.callInstanceMethod(roots, "addRoot", ReflectionHelpers.ClassParameter.from(String.class, "first_files"),
                ReflectionHelpers.ClassParameter.from(File.class, new File(FileConstant.AVATAR_PATH).getParentFile()));
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        ShadowFingerprintManager reader = Shadow.extract(phone.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        // the phone's id, unless a test gave it one: the seed's device bound to T1001 (Settings.System gives Secure's on a phone)
        if (Settings.System.getString(phone.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(phone.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-bound-1");
            Settings.System.putString(phone.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-bound-1");
        }
    }

    /** The phone's camera folder (/storage/emulated/0/DCIM/Camera on a phone). */
    private static File album() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** The phone's photo album: MediaStore's images are the files of PICTURES. */
    public static class Album extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String picture : PICTURES) cursor.addRow(new Object[]{new File(album(), picture).getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's calendar provider: its tables (the columns the app writes) in memory. */
    public static class Calendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                    + " visible, calendar_color, calendar_access_level, ownerAccount, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, eventLocation, dtstart INTEGER, dtend INTEGER, eventTimezone)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The phone's part in starting screens (robolectric.properties names it): a call (ACTION_CALL) needs the CALL_PHONE permission granted. */
    @Implements(Instrumentation.class)
    public static class Phone extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
                                                                   Intent intent, int requestCode, Bundle options) {
            if (Intent.ACTION_CALL.equals(intent.getAction()) && who.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: starting " + intent + " requires " + Manifest.permission.CALL_PHONE);
            }
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && intent.getData().getScheme() == null) {
                throw new ActivityNotFoundException("No Activity found to handle " + intent); // no app of the phone views an address without a scheme
            }
            // as a phone's Instrumentation does: a file:// address that leaves the app throws FileUriExposedException
            ReflectionHelpers.callInstanceMethod(intent, "migrateExtraStreamToClipData", ReflectionHelpers.ClassParameter.from(Context.class, who));
            ReflectionHelpers.callInstanceMethod(intent, "prepareToLeaveProcess", ReflectionHelpers.ClassParameter.from(Context.class, who));
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    /** Starts the manifest's launcher activity; with the app in the background, its screens come back in front as they were. */
    public AppDriver start() {
        if (!stack.isEmpty() && shadowOf(activity()).isTaskMovedToBack()) {
            ReflectionHelpers.setField(shadowOf(activity()), "isTaskMovedToBack", false);
            stack.peek().restart().start().resume();
            settle();
            return this;
        }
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
            stack.push(Robolectric.buildActivity(type, handedOver(intent)).setup());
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
            for (View window : windows()) loadPages(window);
            if (!stack.isEmpty()) layOut(activity().getWindow().getDecorView());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue; // the phone asks: allow()
            if (next != null) {
                ActivityController<? extends Activity> requester = stack.peek();
                boolean inApp = next.getComponent() != null
                        || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null;
                Intent answer = inApp || requester == null ? null : phoneAppAnswer(next);
                if (answer != null) { // the phone's gallery, camera or crop answers the screen that asked
                    shadowOf(requester.get()).receiveResult(next, Activity.RESULT_OK, answer);
                    continue;
                }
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
                    shadowOf(requester).receiveResult((Intent) request[1], shadowOf(done.get()).getResultCode(), handedOver(shadowOf(done.get()).getResultIntent()));
                }
                done.pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().start().resume();
            }
            if (stack.isEmpty()) return;
        }
    }

    /**
     * What the phone's own picture apps hand back: the gallery the album's first picture (the one
     * the user picks), the camera a new photo, the crop its picture at the size asked, each written
     * where the app asked; null for an intent that no such app answers.
     */
    private static Intent phoneAppAnswer(Intent asked) {
        String action = String.valueOf(asked.getAction());
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File first = new File(album(), PICTURES[0]);
        if ((action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) && String.valueOf(asked.getType()).startsWith("image/")) {
            return new Intent().setData(Uri.fromFile(first));
        }
        if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && !action.equals("com.android.camera.action.CROP") || output == null) return null;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bitmap picture;
        try (InputStream in = action.equals(MediaStore.ACTION_IMAGE_CAPTURE) ? new FileInputStream(first) : resolver.openInputStream(asked.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        picture = Bitmap.createScaledBitmap(picture, asked.getIntExtra("outputX", picture.getWidth()), asked.getIntExtra("outputY", picture.getHeight()), true);
        try (OutputStream out = resolver.openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Intent();
    }

    /** A web view's new page loads as on a phone: its client hears that it started and finished. */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            WebViewClient client = shadowOf((WebView) view).getWebViewClient();
            if (url != null && !url.startsWith("javascript:") && !url.equals(pages.put((WebView) view, url)) && client != null) {
                client.onPageStarted((WebView) view, url, null);
                client.onPageFinished((WebView) view, url);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) loadPages(((ViewGroup) view).getChildAt(i));
    }

    /** What a screen receives of an intent: as on a phone, a copy of its extras, not the sender's own objects. */
    private static Intent handedOver(Intent intent) {
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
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

    /** The windows of the screen on top, bottom first: the activity's, then its dialogs' and pop-ups'. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        if (stack.isEmpty()) return shown;
        View decor = activity().getWindow().getDecorView();
        shown.add(decor);
        Set<IBinder> ours = new HashSet<>(Arrays.asList(activity().getActivityToken(), decor.getWindowToken()));
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (root != decor && root.getVisibility() == View.VISIBLE && token != null && ours.contains(token)) {
                shown.add(root);
                ours.add(root.getWindowToken());
            }
        }
        return shown;
    }

    /** A dialog's window (not a pop-up's, which is a sub-window). */
    private static boolean isDialog(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SUB_WINDOW;
    }

    /** The window on top that takes keys: pop-ups that can't be focused let them through. */
    private View root() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i > 0; i--) {
            if ((((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return windows.get(i);
            }
        }
        return windows.get(0);
    }

    /**
     * Taps the visible view that shows this text, or the view with this id name when it starts with '#'
     * ("#id/N": its N-th child, from 1). A disabled view does not respond.
     */
    public AppDriver tap(String what) {
        int slash = what.startsWith("#") ? what.indexOf('/') : -1;
        View view = find(slash < 0 ? what : what.substring(0, slash));
        if (view != null && slash > 0) view = ((ViewGroup) view).getChildAt(Integer.parseInt(what.substring(slash + 1)) - 1);
        if (view == null) throw new AssertionError("nothing shows \"" + what + "\" on:\n" + screen());
        click(view);
        settle();
        return this;
    }

    /** Long-presses the visible view that shows this text (or has the id), as a finger held on it. */
    public AppDriver longTap(String what) {
        View view = find(what);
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

    /** Types into the field with this id name; into code boxes (fields in a row) one character a box. */
    public AppDriver type(String idName, String text) {
        View field = find("#" + idName);
        if (field == null) throw new AssertionError("no field #" + idName + " on:\n" + screen());
        if (field instanceof EditText) ((EditText) field).setText(text);
        for (int i = 0; !(field instanceof EditText) && i < text.length(); i++) {
            ((EditText) ((ViewGroup) field).getChildAt(i)).setText(text.substring(i, i + 1));
        }
        settle();
        return this;
    }

    /** Presses the keyboard's action key (search, done, ...) on the field with this id name. */
    public AppDriver ime(String idName) {
        TextView field = (TextView) find("#" + idName);
        if (field == null) throw new AssertionError("no field #" + idName + " on:\n" + screen());
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
        return this;
    }

    /** Lets this much time pass on the main looper (countdowns, delayed posts). */
    public AppDriver waitMs(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        settle();
        return this;
    }

    /** Grants the permissions that the app has just asked for, as the user's "allow". */
    public AppDriver allow() {
        PermissionsRequest asked = shadowOf(activity()).getLastRequestedPermission();
        if (asked == null || asked == answered) throw new AssertionError("no permission asked on:\n" + screen());
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // As the phone's answer does, it ends the screen's request, so its next one is asked for.
        ReflectionHelpers.setField(activity(), "mHasCurrentPermissionsRequest", false);
        activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        settle();
        return this;
    }

    /** The phone's location providers get this fix; as the phone's one location service, it reaches every screen's listeners. */
    public AppDriver fix(double latitude, double longitude) {
        List<Context> contexts = new ArrayList<>();
        contexts.add(RuntimeEnvironment.getApplication());
        for (ActivityController<? extends Activity> screen : stack) contexts.add(screen.get());
        for (Context context : contexts) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = new Location(provider);
                fix.setLatitude(latitude);
                fix.setLongitude(longitude);
                fix.setTime(System.currentTimeMillis());
                shadowOf(manager).simulateLocation(fix);
            }
        }
        settle();
        return this;
    }

    /** The enrolled finger touches the fingerprint reader. */
    public AppDriver finger() {
        ShadowFingerprintManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        reader.authenticationSucceeds();
        settle();
        return this;
    }

    /** Draws a pattern through the points of the gesture pad on the screen, 1 to 9 by rows as on a keypad. */
    public AppDriver gesture(int... points) {
        GesturePwdLayout pad = null;
        for (View view : all(root())) {
            if (view instanceof GesturePwdLayout && (pad == null || view.getWidth() > pad.getWidth())) pad = (GesturePwdLayout) view;
        }
        if (pad == null) throw new AssertionError("no gesture pad on:\n" + screen());
        float[][] path = new float[points.length][];
        for (int i = 0; i < points.length; i++) {
            path[i] = new float[]{((points[i] - 1) % 3 + 0.5f) * pad.getWidth() / 3f, ((points[i] - 1) / 3 + 0.5f) * pad.getHeight() / 3f};
        }
        return touch(pad, path);
    }

    /** Swipes the list (or any scrolling view) with this id name up by its height, one screen further, at a finger's pace. */
    public AppDriver scroll(String idName) {
        View list = find("#" + idName);
        if (list == null) throw new AssertionError("no list #" + idName + " on:\n" + screen());
        return touch(list, line(list.getWidth() / 2f, list.getHeight() - 1, list.getWidth() / 2f, -1));
    }

    /**
     * Swipes the view with this id name ("#id"), or the list row that shows this text, leftwards across most of its width, as a
     * finger turns a pager to its next page or slides a row open.
     */
    public AppDriver swipe(String what) {
        View view = find(what);
        if (view == null) throw new AssertionError("nothing shows \"" + what + "\" on:\n" + screen());
        while (!what.startsWith("#") && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return touch(view, line(view.getWidth() * 0.9f, view.getHeight() / 2f, view.getWidth() * 0.1f, view.getHeight() / 2f));
    }

    /** Drags a slider (a seek bar) from its start to this part of its length, 0 to 1, as a finger would. */
    public AppDriver drag(String idName, float part) {
        View slider = find("#" + idName);
        if (slider == null) throw new AssertionError("no slider #" + idName + " on:\n" + screen());
        float start = slider.getPaddingLeft(), length = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        return touch(slider, line(start, slider.getHeight() / 2f, start + part * length, slider.getHeight() / 2f));
    }

    /** A straight path from one point to another in ten steps, as a finger moves across a view. */
    private static float[][] line(float fromX, float fromY, float toX, float toY) {
        float[][] path = new float[11][];
        for (int i = 0; i <= 10; i++) path[i] = new float[]{fromX + i * (toX - fromX) / 10f, fromY + i * (toY - fromY) / 10f};
        return path;
    }

    /** A finger on the screen along the path (in the view's coordinates), 20 ms a point, held still at the end, then lifted. */
    private AppDriver touch(View view, float[][] path) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= path.length + 1; i++) {
            float[] point = path[Math.min(i, path.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= path.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point[0] + at[0], point[1] + at[1], 0));
            ShadowLooper.idleMainLooper(i < path.length - 1 ? 20 : 300, TimeUnit.MILLISECONDS);
        }
        return scrolled(view);
    }

    /**
     * Calls a bridge of the page on the screen as its script would ("ybginterface.praise(a|b)"), on
     * the web view's bridge thread.
     */
    public AppDriver js(String call) {
        int dot = call.indexOf('.'), open = call.indexOf('(');
        String inner = call.substring(open + 1, call.lastIndexOf(')'));
        String[] args = inner.isEmpty() ? new String[0] : inner.split("\\|", -1);
        for (int i = 0; i < args.length; i++) args[i] = args[i].replaceAll("^(['\"])(.*)\\1$", "$2"); // 'a' as the page writes it
        Object bridge = null;
        for (View view : all(activity().getWindow().getDecorView())) {
            if (view instanceof WebView && bridge == null) bridge = shadowOf((WebView) view).getJavascriptInterface(call.substring(0, dot));
        }
        if (bridge == null) throw new AssertionError("no page with " + call.substring(0, dot) + " on:\n" + screen());
        for (Method method : bridge.getClass().getMethods()) {
            if (!method.getName().equals(call.substring(dot + 1, open)) || method.getParameterCount() != args.length
                    || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                values[i] = type == String.class ? args[i] : type == int.class ? Integer.valueOf(args[i])
                        : type == long.class ? Long.valueOf(args[i]) : type == boolean.class ? (Object) Boolean.valueOf(args[i]) : Double.valueOf(args[i]);
            }
            Object target = bridge;
            method.setAccessible(true); // a page reaches the bridges of anonymous classes too
            Throwable[] failed = new Throwable[1];
            Thread javaBridge = new Thread(() -> {
                try {
                    method.invoke(target, values);
                } catch (ReflectiveOperationException e) {
                    failed[0] = e.getCause() != null ? e.getCause() : e;
                }
            }, "JavaBridge");
            javaBridge.start();
            try {
                javaBridge.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failed[0] != null) throw new AssertionError(call, failed[0]);
            settle();
            return this;
        }
        throw new AssertionError("the page's " + call.substring(0, dot) + " has no " + call.substring(dot + 1));
    }

    /**
     * Scrolls the list with this id name to its end as a user's fling would, and reports the scroll
     * to the window's scroll listeners as the next frame would (Robolectric draws no frames).
     */
    public AppDriver scrollToEnd(String idName) {
        AdapterView<?> list = (AdapterView<?>) find("#" + idName);
        if (list == null) throw new AssertionError("no list #" + idName + " on:\n" + screen());
        list.setSelection(list.getCount() - 1);
        settle();
        return scrolled(list);
    }

    /** Tells the window's scroll listeners that its views scrolled, as the next frame would (Robolectric draws none). */
    private AppDriver scrolled(View view) {
        try {
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(view.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** Presses the device's back key: its key events go to the window on top (the activity's onKeyDown, a dialog, a pop-up). */
    public AppDriver back() {
        // No screen of the app open, or the app in the background: the key goes to the phone's own home screen.
        if (stack.isEmpty() || shadowOf(activity()).isTaskMovedToBack()) return this;
        View window = root();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        if (!stack.isEmpty() && shadowOf(activity()).isTaskMovedToBack()) stack.peek().pause().stop(); // the home screen in front
        return this;
    }

    private void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) { // a list's header or footer with its own click, as a touch would reach it
                if (v.isEnabled()) v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (list.isEnabled()) list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                if (v.isEnabled()) v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** The visible view that shows the text (or has the id): in the window on top, or below a pop-up; a clickable one first. */
    private View find(String what) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(windows.get(i), what, found);
            for (View v : found) if (v.isClickable()) return v;
            if (!found.isEmpty() || isDialog(windows.get(i))) return found.isEmpty() ? null : found.get(0);
        }
        return null;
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
            for (int i = 0; i < group.getChildCount(); i++) if (onPage(group, group.getChildAt(i))) collect(group.getChildAt(i), what, found);
        }
    }

    /** A pager shows one page: the child that lies in its view, not the pages it keeps beside it. */
    private static boolean onPage(ViewGroup group, View child) {
        if (!(group instanceof ViewPager) || group.getWidth() == 0) return true;
        ViewPager pager = (ViewPager) group; // its pages lie side by side, page N at N widths (and margins)
        int page = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        return Math.round((float) (child.getLeft() - pager.getPaddingLeft()) / page) == pager.getCurrentItem();
    }

    /** The screen's first view of this type (depth first), or null. */
    public <T extends View> T first(Class<T> type) {
        return first(activity().getWindow().getDecorView(), type);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The visible views of a window. */
    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return views;
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.addAll(all(((ViewGroup) view).getChildAt(i)));
        return views;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The visible texts of the screen, one a line: the activity's, each dialog's and pop-up's, a web
     * view's address and page text; then the latest toast and the intents that left the app.
     */
    public String screen() {
        List<String> lines = new ArrayList<>();
        if (stack.isEmpty()) return "[no screen: the app opened none, or closed them all]";
        lines.add("[" + activity().getClass().getSimpleName() + "]" + (shadowOf(activity()).isTaskMovedToBack() ? " [in the background]" : ""));
        for (View window : windows()) {
            if (window != activity().getWindow().getDecorView()) lines.add(isDialog(window) ? "[dialog]" : "[popup]");
            texts(window, lines, "");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) lines.add("[toast] " + toast);
        PermissionsRequest asked = shadowOf(activity()).getLastRequestedPermission();
        if (asked != null && asked != answered) lines.add("[asks for permission] " + String.join(", ", asked.requestedPermissions));
        for (Intent left : outside) {
            Intent shown = left.hasExtra(Intent.EXTRA_INTENT) ? left.getParcelableExtra(Intent.EXTRA_INTENT) : left;
            String[] mail = shown.getStringArrayExtra(Intent.EXTRA_EMAIL);
            lines.add("[outside] " + shown.getAction() + " " + (shown.getData() != null ? shown.getDataString() : "")
                    + (mail != null ? String.join(",", mail) : ""));
        }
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
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String last = web.getLastLoadedUrl();
            String page = last != null && !last.startsWith("javascript:") ? last : pages.get(view);
            if (page != null) lines.add(indent + "[web] " + page);
            for (String line : pageText(page, web.getLastAdditionalHttpHeaders())) lines.add(indent + "  " + line);
            if (last != null && !last.equals(page)) lines.add(indent + "[web script] " + last);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String inner = view instanceof AdapterView || group.getClass().getSimpleName().equals("RecyclerView") ? indent + "  " : indent;
            for (int i = 0; i < group.getChildCount(); i++) if (onPage(group, group.getChildAt(i))) texts(group.getChildAt(i), lines, inner);
        }
    }

    /** A page's text as the server stand-in answers its address (on this machine only); a link's bridge call follows it as [js:...]. */
    private static List<String> pageText(String url, Map<String, String> headers) {
        List<String> lines = new ArrayList<>();
        if (url == null || !url.startsWith("http://127.0.0.1:")) return lines;
        String html = page(url, headers).replaceAll("(?is)<(script|style)\\b.*?</\\1>", "")
                .replaceAll("(?i)<[^>]*\\bonclick=\"([^\"]*)\"[^>]*>([^<]*)", "$2 [js:$1] ")
                .replaceAll("(?i)<(br|p|div|li|tr|h\\d|title|/title|ul|ol)\\b[^>]*>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        for (String line : html.split("\n")) if (!line.trim().isEmpty()) lines.add(line.trim().replaceAll("\\s+", " "));
        return lines;
    }

    /** The page at the address as the server answers it, asked with the headers that the app gave the web view. */
    public static String page(String url, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (headers != null) for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) in.transferTo(body);
            return body.toString("UTF-8");
        } catch (IOException e) {
            return "[" + e + "]";
        }
    }

    /** Draws the screen into a PNG file: the activity's window, then each dialog and pop-up where it stands. */
    public void png(File file) throws Exception {
        if (stack.isEmpty()) return;
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
