package com.baidu.newbridge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.lib.account.model.LoginData;
import com.baidu.crm.lib.account.sample.MixLoginActivity;
import com.baidu.crm.lib.account.view.VerifyImage;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.application.swan.SwanAccountAdapter_Factory;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.login.entity.User;
import com.baidu.newbridge.pay.PayManger;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.newbridge.utils.user.PassAccountUtils;
import com.baidu.poly.Cashier;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.live.LiveServiceIndex;
import com.baidu.searchbox.live.interfaces.service.AccountManagerService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Sign-in jobs on the login page (route "login") against the server stand-in's accounts
 * (src/test/resources/stubserver/accounts.json). The account library seals the handshake with
 * the maker's RSA key, so the sign-in itself stops at that host: the page gets the stand-in's
 * session the way the library hands it over, and runs its own side from there.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/accounts.json"), false);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SapiAccountManager.getInstance().setSession(null);
        PassAccountUtils.instance = null;
        server.stop();
    }

    // The account library hands the page a completed sign-in (the stand-in's session of the
    // seller): the page saves the account with its session and flow flag, registers the push
    // device and opens the main screen.
    @Test
    public void signInSavesTheAccountAndOpensMain() throws Exception {
        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
        LoginData data = new LoginData();
        data.account = "seller";
        data.loginType = 1;
        data.editionType = 1;
        data.realTokenData = new RealTokenData();
        data.realTokenData.userId = "1001";
        data.realTokenData.sessionId = "token-seller";
        login.handleLoginSuccess(data, null);

        assertEquals("1001", AccountUtils.getInstance().getUserId());
        assertEquals("token-seller", AccountUtils.getInstance().getToken());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("main", next.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertTrue(AppJob.waitFor(() -> "default".equals(PreferencesUtil.getString(AccountUtils.getInstance().getOnlineKey(), null))));
        // the push device is saved for the account: first by the push bind, then by the sign-in
        assertTrue(AppJob.waitFor(() -> server.store().where("pushDevices",
                device -> "1001".equals(Store.text(device, "accId")) && "false".equals(Store.text(device, "fromPush"))).size() == 1));
    }

    // The last account fills the form; the dropdown lists the remembered ones and a
    // deleted one is gone from the list kept for the next start.
    @Test
    public void rememberedAccountsFillTheFormAndCanBeForgotten() throws Exception {
        List<User> users = new ArrayList<>();
        for (String name : new String[]{"seller", "seller:clerk"}) {
            User user = new User();
            user.account = name;
            user.type = 1;
            users.add(user);
        }
        users.get(0).password = "secret";
        users.get(0).isRememberPassword = true;
        AccountUtils.getInstance().saveUserList(users);
        AccountUtils.getInstance().saveLastUser(users.get(0));

        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
        assertEquals("seller", login.usernameInput.getText().toString());
        assertEquals("secret", login.passwordInput.getText().toString());
        assertEquals(View.VISIBLE, login.moreUserImage.getVisibility());

        login.moreUserImage.performClick();
        AppJob.idle();
        assertEquals(2, login.mUserAdapter.getCount());
        login.mUserAdapter.removeUser("seller");
        List<User> kept = AccountUtils.getInstance().getUserList();
        assertEquals(1, kept.size());
        assertEquals("seller:clerk", kept.get(0).account);
        assertEquals("seller:clerk", AccountUtils.getInstance().getLastUser().account);
    }

    // "入驻体验" opens the apply page of the web host in the app's web page.
    @Test
    public void applyLinkOpensTheFeedbackPage() throws Exception {
        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
        login.enteringText.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = AppJob.page(next);
        WebView page = web.findViewById(com.baidu.crm.app.aipurchase.R.id.web_view);
        assertEquals(server.baseUrl() + "/m/feedback?from=aff_login_android&noheader=1", shadowOf(page).getLastLoadedUrl());
    }

    // A request the server refuses as signed out (401) shows the kick-out dialog; its
    // button clears the account and returns to the login page.
    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-expired", null, null, null, null, null, "seller");
        Activity page = AppJob.route(from, new BARouterModel("questionnaire"));
        assertTrue(AppJob.waitFor(() -> UiSteps.dialogTexts().contains("登录失效，请重新登录")));
        ShadowDialog.getLatestDialog().findViewById(com.baidu.crm.app.aipurchase.R.id.positiveButton).performClick();
        AppJob.idle();
        assertFalse(AccountUtils.getInstance().isLogin());
        assertEquals(LoginActivityChild.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // The sign-in form's rules: the picture code draws, or the page says it has none and offers a retry (the
    // account library calls back on the main thread, as on a device; the handshake is sealed with
    // the maker's RSA key, so the session key read from the stand-in's answer passes the page's
    // check only by chance); leaving the account field asks the server the account's type (a
    // sub-account switches the page to the sub-account sign-in); the button waits for every field,
    // and nothing starts before the agreement is accepted.
    @Test
    public void theFormAsksTheAccountTypeAndWaitsForEveryField() throws Exception {
        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
        VerifyImage code = login.verifyCodeImage;
        assertTrue(AppJob.waitFor(() -> !code.isLoading()));
        if (code.image.getVisibility() == View.VISIBLE) {
            assertNotNull(code.image.getDrawable());
        } else {
            assertEquals("出现错误，验证码取不到啦，请稍后再试", ShadowToast.getTextOfLatestToast());
            AppJob.reachable(code.errorText);
        }
        login.usernameInput.requestFocus();
        login.usernameInput.setText("seller:clerk");
        login.passwordInput.requestFocus();
        assertTrue(AppJob.waitFor(() -> login.loginType == MixLoginActivity.LOGIN_SUB));

        login.verifyCodeInput.setText("1234");
        assertFalse(login.loginButton.isEnabled());
        login.passwordInput.setText("secret");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        assertNull(login.loadingDialog);
    }

    // The live plug-in asks the app's account service for a passport sign-in; the passport
    // holds the session the test set: the app saves it with the live uk the server maps the uid
    // to, and the mini-program engine's account adapter and the cashier get its bduss.
    @Test
    public void aPassportSignInReachesTheMiniProgramAndTheCashier() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-seller", null, null, null, null, null, "seller");
        SapiAccountManager.getInstance().setSession(passport());
        int[] code = {99};
        AccountManagerService account = liveAccountService();
        account.login(from, result -> code[0] = result);

        assertEquals(0, code[0]);
        assertTrue(AppJob.waitFor(() -> "uk-1001".equals(account.getAccount().uk)));
        assertEquals("bduss-1001", account.getAccount().bduss);
        assertEquals("bduss-1001", SwanAccountAdapter_Factory.getInstance().getBduss(from));
        assertEquals("1001", SwanAccountAdapter_Factory.getInstance().d(from));

        BaseFragActivity page = AppJob.route(from, new BARouterModel("order"));
        Map<String, Object> order = new HashMap<>();
        order.put("inquiryId", "901");
        int[] paid = {-1};
        new PayManger().startPay(page, order, true, false, (result, data) -> paid[0] = result);
        assertEquals("bduss-1001", order.get("bduss"));
        assertEquals(Cashier.UNPAID, paid[0]);
    }

    // The cashier reports a payment the server has not confirmed yet: the page waits on its
    // loading dialog while the app asks the server; once the page is closed it stops asking,
    // and a confirmation coming later reaches no closed page
    @Test
    public void payChecksEndWithTheirPage() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-seller", null, null, null, null, null, "seller");
        BaseFragActivity page = AppJob.route(from, new BARouterModel("order"));
        Map<String, Object> order = new HashMap<>();
        order.put("inquiryId", "902");
        int[] paid = {-1};
        Cashier.setTestResult(0);
        try {
            new PayManger().startPay(page, order, false, false, (result, data) -> paid[0] = result);
            AppJob.idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(-1, paid[0]);
            page.finish();
            JsonObject lead = new JsonObject();
            lead.addProperty("inquiryId", "902");
            lead.addProperty("phone", "13900000902");
            server.store().insert("paidLeads", "inquiryId", lead);
            assertFalse(AppJob.waitFor(200, () -> paid[0] != -1));
        } finally {
            Cashier.setTestResult(Cashier.UNPAID);
        }
    }

    // Without a passport session: the live sign-in reports the passport's failure and nothing
    // is handed on, the cashier is not opened; after a sign-in, the app's log-out leaves the
    // mini-program no session.
    @Test
    public void withoutAPassportSessionNothingIsHandedOn() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-seller", null, null, null, null, null, "seller");
        AccountManagerService account = liveAccountService();
        int[] code = {99};
        account.login(from, result -> code[0] = result);
        assertTrue(code[0] != 0 && code[0] != 99);
        assertFalse(account.isLogin(0));
        assertTrue(TextUtils.isEmpty(SwanAccountAdapter_Factory.getInstance().getBduss(from)));
        int[] paid = {-1};
        Map<String, Object> order = new HashMap<>();
        new PayManger().startPay(from, order, true, false, (result, data) -> paid[0] = result);
        assertEquals(-1, paid[0]);
        assertFalse(order.containsKey("bduss"));

        SapiAccountManager.getInstance().setSession(passport());
        account.login(from, result -> code[0] = result);
        assertEquals("bduss-1001", SwanAccountAdapter_Factory.getInstance().getBduss(from));
        LogoutUtils.logout(from);
        assertFalse(account.isLogin(0));
        assertNull(SwanAccountAdapter_Factory.getInstance().getBduss(from));
    }

    private static SapiAccount passport() {
        SapiAccount session = new SapiAccount();
        session.uid = "1001";
        session.bduss = "bduss-1001";
        session.username = "seller";
        return session;
    }

    private static AccountManagerService liveAccountService() {
        LiveServiceIndex.registerAll();
        return (AccountManagerService) ServiceManager.getService(AccountManagerService.SERVICE_REFERENCE);
    }
}
