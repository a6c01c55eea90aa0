package com.baidu.newbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.debug.workdomain.DebugWorkDomainListModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.PassAccountUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Test helper: the app as a job test meets it. The server stand-in starts afresh with the test
 * data, the app's environment setting points at it, the data file's seller is signed in with its
 * session, and pages open by route the way the app opens them.
 */
public final class AppJob {

    private AppJob() {
    }

    public static StubServer start(boolean signedIn) throws Exception {
        return start(new File("src/test/resources/stubserver/data.json"), signedIn);
    }

    public static StubServer start(File data, boolean signedIn) throws Exception {
        if (ResourcesManager.getAppContext() == null) {
            ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        }
        // Pages open only when the manifest declares them, as on a device, whose own camera,
        // gallery, dialler, file reader and package installer take what the app hands them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        deviceApp("com.android.camera", filter(null, null, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE));
        deviceApp("com.android.gallery", filter("content", null, Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT),
                filter("content", "*/*", Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT));
        deviceApp("com.android.dialer", filter("tel", null, Intent.ACTION_DIAL));
        deviceApp("com.android.documentsui", filter("content", "*/*", Intent.ACTION_VIEW));
        deviceApp("com.android.packageinstaller", filter("file", "application/vnd.android.package-archive", Intent.ACTION_VIEW));
        // An installed package is signed: the host gives it a signature of its own (not the maker's).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("0a0b0c0d")};
        // FileProvider keeps the file roots it first read in a static cache; each test has its own
        // storage directories, as a new process would read them.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // A new process starts signed out: the account singletons keep no earlier test's seller.
        AccountUtils.instance = null;
        PassAccountUtils.instance = null;
        SapiAccountManager.getInstance().setSession(null);
        StubServer server = StubServer.start(data);
        DebugDomainListModel domain = new DebugDomainListModel();
        domain.setCurrent(server.baseUrl());
        DataManger.getInstance().saveObject(domain);
        DebugWorkDomainListModel workDomain = new DebugWorkDomainListModel();
        workDomain.setCurrent(server.baseUrl());
        DataManger.getInstance().saveObject(workDomain);
        // Behind the splash the seller has accepted the agreement, which starts the SDKs.
        PreferencesUtil.putBoolean("PKEY_AGREEMENT", true);
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        if (signedIn) {
            // the data file's seller: its first account that is not frozen, with its session
            JsonObject seller = server.store().where("accounts", account -> !"0".equals(Store.text(account, "status"))).get(0);
            AccountUtils.getInstance().saveAccount(Store.text(seller, "accId"), Store.text(seller, "token"),
                    null, null, null, null, null, Store.text(seller, "loginName"));
        }
        return server;
    }

    private static void deviceApp(String name, IntentFilter... filters) throws Exception {
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(name, name + ".Main");
        device.addActivityIfNotPresent(app);
        for (IntentFilter filter : filters) {
            device.addIntentFilterForActivity(app, filter);
        }
    }

    private static IntentFilter filter(String scheme, String type, String... actions) throws Exception {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        return filter;
    }

    /** Routes from the given page and opens the page the router started. */
    public static <T extends Activity> T route(Activity from, BARouterModel model) throws Exception {
        BARouter.route(from, model);
        return page(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the page the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T page(Intent next) throws Exception {
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("the manifest declares no " + page.getName());
        }
        // A page that keeps drawing (the sign-in page's picture spinner) would make every idle
        // endless: its frames come as the clock moves on. Other pages, once their first answers
        // have drawn (a loading spinner stops), draw as before.
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        T activity = (T) Robolectric.buildActivity(page, next).setup().get();
        idle();
        boolean drawing = !waitFor(100, () -> !ReflectionHelpers.<Boolean>getField(Choreographer.getInstance(), "mFrameScheduled"));
        ShadowChoreographer.setPaused(paused || drawing);
        return activity;
    }

    /** Opens the main screen the way the launcher does for the route "main". */
    public static MainFastActivity main() {
        return mainScreen().get();
    }

    /** The main screen opened as by main(), with its controller to leave and come back to it. */
    public static ActivityController<MainFastActivity> mainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFastActivity.class);
        intent.putExtra("INTENT_MODULE_MODULENAME", "main");
        return Robolectric.buildActivity(MainFastActivity.class, intent).setup();
    }

    /** The parameters the router put into a page's intent. */
    public static HashMap<String, Object> params(Intent intent) {
        return new BAParser().toMap(((BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM")).keyValues);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(500, done);
    }

    /** Runs the main looper until the condition holds, for at most the given rounds of 10 ms. */
    public static boolean waitFor(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Waits for a shown dialog whose texts hold the text: the main screen shows its dialogs in the order their answers come. */
    public static Dialog shownDialog(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        assertTrue("no shown dialog holds " + text, waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** The texts shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static boolean shows(Activity activity, String text) throws InterruptedException {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The visible view whose text is exactly the text, else null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view the way a finger does: its own listener (or a check box's own toggle), its
     * parent's, or its list item's. A view the user can't reach (not shown, laid out at 0 px, or
     * outside its screen where nothing scrolls to it) or that nothing takes the tap of fails the tap.
     */
    public static void tap(View view) throws InterruptedException {
        if (view == null) {
            throw new AssertionError("nothing to tap");
        }
        reachable(view);
        View child = view;
        ViewParent parent = view.getParent();
        while (child != null) {
            if (child.hasOnClickListeners() || child instanceof Checkable && child.isClickable()) {
                child.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            child = parent instanceof View ? (View) parent : null;
            parent = child == null ? null : child.getParent();
        }
        throw new AssertionError(describe(view) + " takes no tap: neither it nor a parent has a listener");
    }

    /** Fails unless the user can reach the view (waiting for a pending layout first). */
    public static void reachable(View view) throws InterruptedException {
        String why = waitFor(() -> unreachable(view) == null) ? null : unreachable(view);
        if (why != null) {
            throw new AssertionError(describe(view) + " can't be tapped: " + why);
        }
    }

    private static String unreachable(View view) {
        if (!view.isShown()) {
            return "not shown";
        }
        boolean scrolls = false;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                return (v == view ? "" : "inside " + describe(v) + " ") + "laid out at " + v.getWidth() + "x" + v.getHeight() + " px";
            }
            scrolls |= v != view && (v.canScrollVertically(1) || v.canScrollVertically(-1)
                    || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1));
        }
        return scrolls || view.getGlobalVisibleRect(new Rect()) ? null : "outside the screen";
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // no id, or one made in code
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** Taps the text on screen and gives the page it starts. */
    public static Intent open(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        tap(view);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(text + " opened nothing");
        }
        return next;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
