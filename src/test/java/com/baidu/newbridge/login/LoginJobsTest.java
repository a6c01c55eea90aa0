package com.baidu.newbridge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.lib.account.model.LoginData;
import com.baidu.crm.lib.account.sample.MixLoginActivity;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.login.entity.User;
import com.baidu.newbridge.utils.user.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Part 2 jobs on the login page (route "login") against the server stand-in's accounts
 * (src/test/resources/stubserver/p2accounts.json). The account library seals the handshake with
 * the maker's RSA key, so the sign-in itself stops at that host: the page gets the stand-in's
 * session the way the library hands it over, and runs its own side from there.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // the picture code's spinner turns without end: frames come as the clock moves on
        ShadowChoreographer.setPaused(true);
        server = AppJob.start(new File("src/test/resources/stubserver/p2accounts.json"), false);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // J2.1: the account library hands the page a completed sign-in (the stand-in's session of the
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

    // J2.2: the last account fills the form; the dropdown lists the remembered ones and a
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

    // J2.3: "入驻体验" opens the apply page of the web host in the app's web page.
    @Test
    public void applyLinkOpensTheFeedbackPage() throws Exception {
        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
        login.enteringText.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView page = web.findViewById(com.baidu.crm.app.aipurchase.R.id.web_view);
        assertEquals(server.baseUrl() + "/m/feedback?from=aff_login_android&noheader=1", shadowOf(page).getLastLoadedUrl());
    }

    // J2.4: a request the server refuses as signed out (401) shows the kick-out dialog; its
    // button clears the account and returns to the login page.
    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-expired", null, null, null, null, null, "seller");
        Activity page = AppJob.route(from, new BARouterModel("questionnaire"));
        assertTrue(AppJob.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppJob.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录失效，请重新登录")));
        ShadowDialog.getLatestDialog().findViewById(com.baidu.crm.app.aipurchase.R.id.positiveButton).performClick();
        AppJob.idle();
        assertFalse(AccountUtils.getInstance().isLogin());
        assertEquals(LoginActivityChild.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // J2.1 rules: leaving the account field asks the server the account's type (a sub-account
    // switches the page to the sub-account sign-in); the button waits for every field, and nothing
    // starts before the agreement is accepted.
    @Test
    public void theFormAsksTheAccountTypeAndWaitsForEveryField() throws Exception {
        LoginActivityChild login = AppJob.route(from, new BARouterModel("login"));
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
}
