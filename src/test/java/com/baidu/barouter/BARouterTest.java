/*
 * setUp rebuilds the static module table for each test. It registers module "order" with Screen as
 * its activity, a config whose only interceptor is the shared gate, and a page "list" with tabs
 * "all" and "toBePaid". Routes start from a Robolectric caller activity, and the tests read the
 * started intents through its shadow.
 */
package com.baidu.barouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Routing by name through the module table: page and tab resolution, params, a gate that stops
 * the route until it is passed (as the login and permission configs do), and result callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BARouterTest {

    public static class Screen extends BABaseActivity {
    }

    static class Gate extends BABaseIntercept {
        /**
         * While false, intercept returns true and the route is held back, so tests that need an
         * activity started set it first.
         */
        boolean open;

        @Override
        public boolean intercept(Context context, BARouterModel router, ResultCallback callback) {
            return !open;
        }
    }

    private final Gate gate = new Gate();
    private Activity caller;

    @Before
    public void setUp() {
        // models and globalConfig are static, so clearing them stops a registration or config from
        // one test reaching the next.
        BAModuleManger.models.clear();
        BAModuleManger.globalConfig = null;
        BAModuleModel model = BAModuleManger.createModel("order", Screen.class, new BABaseConfig() {
            @Override
            public void initConfig() {
                addIntercept(gate);
            }
        });
        model.addAliasedPage("list", Screen.class, "all", "toBePaid");
        caller = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private Screen open(Intent intent) {
        // Builds a fresh Screen from the captured intent, so the assertions read what the
        // receiving activity parses from the extras.
        return Robolectric.buildActivity(Screen.class, intent).setup().get();
    }

    @Test
    public void routeOpensPageWithTabAndParams() {
        gate.open = true;
        BARouterModel router = new BARouterModel("order");
        router.setPage("list");
        router.setTab("toBePaid");
        router.addParams("orderId", 42L);
        router.addParams("title", "T");
        assertTrue(BARouter.route(caller, router));

        Screen screen = open(shadowOf(caller).getNextStartedActivity());
        assertEquals("order", screen.getBAModuleName());
        assertEquals("list", screen.getBAPageName());
        assertEquals("toBePaid", screen.getBATab());
        assertEquals(42L, screen.getLongParam("orderId"));
        assertEquals("T", screen.getStringParam("title"));

        // An unknown tab does not fail the route; the started page is expected to carry "all".
        router.setTab("unknown");
        BARouter.route(caller, router);
        assertEquals("all", open(shadowOf(caller).getNextStartedActivity()).getBATab());

        // A module name that was never registered makes route return false.
        assertFalse(BARouter.route(caller, "nothing"));
    }

    @Test
    public void gateStopsRouteUntilPassed() {
        BARouterModel router = new BARouterModel("order");
        // With the gate closed, route still returns true, yet no activity starts.
        assertTrue(BARouter.route(caller, router));
        assertNull(shadowOf(caller).getNextStartedActivity());

        // Adding the gate as a success interceptor for this router lets the second route start
        // Screen even though open stays false.
        router.addSuccessIntercept(gate);
        BARouter.route(caller, router);
        assertEquals(Screen.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultReachesCallback() {
        gate.open = true;
        final int[] got = {0};
        // The lambda writes into a one-element array because a captured local must be effectively
        // final.
        BARouter.routeForResult(caller, "order", (resultCode, data) -> got[0] = resultCode);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Delivers RESULT_OK (-1) for the started intent; the assertion checks that this code
        // reached the callback.
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, got[0]);
    }
}
