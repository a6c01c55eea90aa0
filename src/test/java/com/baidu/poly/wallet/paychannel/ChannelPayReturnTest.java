/*
 * Checks that ChannelPay routes each payment by its channel name and that every path ends in
 * exactly one call to the cashier's callback. The UnionPay path goes through
 * ChinaPayAgentActivity, and WeChat answers come in through WXPayEntryActivity. A channel name
 * that matches no route fails at once.
 */
package com.baidu.poly.wallet.paychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.crm.app.aipurchase.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier hands a channel to the app's ChannelPay, the channel's app answers through
 * the app's entry screens, and the cashier's callback gets 0 paid, 2 cancelled or 3 failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPayReturnTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Records each call as "statusCode:msg", so the assertions can check the code by prefix or
     * compare the whole string.
     */
    private final ChannelPayCallback callback = (statusCode, msg) -> results.add(statusCode + ":" + msg);

    @Test
    public void unionPayLeftWithoutPayingIsCancelled() throws Exception {
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelPayInfo info = new ChannelPayInfo();
        info.channel = "BAIDU-CHINAPAY-B2C";
        info.payInfo = new JSONObject().put("tn", "TN-42");

        new ChannelPay().pay(cashier, info, callback);

        // Takes the intent the cashier started; its extra "orderInfo" must carry the tn from
        // payInfo unchanged.
        Intent agentIntent = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ChinaPayAgentActivity.class.getName(), agentIntent.getComponent().getClassName());
        assertEquals("TN-42", agentIntent.getStringExtra("orderInfo"));
        assertTrue(cashier.isFinishing());
        ActivityController<ChinaPayAgentActivity> agent =
                Robolectric.buildActivity(ChinaPayAgentActivity.class, agentIntent).setup();
        assertTrue(results.isEmpty());

        agent.get().onBackPressed();

        assertEquals(1, results.size());
        // Backing out reports 2 (cancelled), with the agent's own resource string as the message.
        assertEquals("2:" + agent.get().getString(R.string.union_pay_backpress_cancel), results.get(0));
    }

    @Test
    public void weChatAnswerIsMappedToPaidCancelledOrFailed() {
        int[] errCodes = {0, -2, -1};
        for (int errCode : errCodes) {
            // The entry activity reports through this static field, so it is set on every pass to
            // point the answer at this test's list.
            WeChatPayChannel.callback = callback;
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.errStr = "err" + errCode;
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        assertEquals(3, results.size());
        assertTrue(results.get(0).startsWith("0:"));
        assertTrue(results.get(1).startsWith("2:"));
        assertTrue(results.get(2).startsWith("3:"));
    }

    @Test
    public void unknownChannelFails() {
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelPayInfo info = new ChannelPayInfo();
        info.channel = "OTHER";

        new ChannelPay().pay(cashier, info, callback);

        // No activity is involved here, so the failure is already recorded when pay returns.
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("3:"));
    }
}
