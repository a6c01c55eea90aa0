package com.baidu.newbridge.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.pay.PayManger;
import com.baidu.poly.Cashier;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Part 8 jobs against the server stand-in with src/test/resources/stubserver/p8orders.json
 * (orders 5001 to ship, 5002 shipped with refund 7001 asked, 5003 to pay). The cashier is a
 * billing host: its stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/p8orders.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Cashier.setTestResult(Cashier.UNPAID);
        server.stop();
    }

    // J8.10: paying a lead opens the cashier, which answers unpaid; once it answers paid, the
    // app polls the server until the lead counts as paid
    @Test
    public void payingALeadReachesTheCashier() throws Exception {
        BaseFragActivity page = (BaseFragActivity) AppJob.route(from, new BARouterModel("order"));
        AtomicInteger result = new AtomicInteger(-1);
        Map<String, Object> order = new HashMap<>();
        order.put("inquiryId", "901");
        new PayManger().startPay(page, order, false, false, (code, data) -> result.set(code));
        assertTrue(AppJob.waitFor(() -> result.get() != -1));
        assertEquals(Cashier.UNPAID, result.get());

        // the cashier takes one payment a second
        Thread.sleep(1100);
        Cashier.setTestResult(0);
        result.set(-1);
        new PayManger().startPay(page, new HashMap<>(order), false, false, (code, data) -> result.set(code));
        AppJob.idle();
        assertEquals(-1, result.get());
        JsonObject paid = new JsonObject();
        paid.addProperty("inquiryId", "901");
        server.store().list("paidLeads").add(paid);
        assertTrue(AppJob.waitFor(() -> result.get() == 0));
    }
}
