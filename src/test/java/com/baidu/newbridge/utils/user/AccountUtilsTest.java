/*
 * Checks AccountUtils over the app's preferences under Robolectric: which id and token it reports
 * for a main and a sub account, how the remembered-account list round-trips and what it gives for
 * a bad stored value, and what clearAccount removes. setUp clears the static prefs and the
 * singleton, so each test works on a new instance over freshly initialised storage.
 */
package com.baidu.newbridge.utils.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.login.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The signed-in identity given to the rest of the app, the remembered accounts of the login page
 * and what a log-out clears.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    private AccountUtils account;

    @Before
    public void setUp() {
        PreferencesUtil.prefs = null;
        ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        // Clearing instance makes getInstance build a new object, so no account state from an
        // earlier test carries over.
        AccountUtils.instance = null;
        account = AccountUtils.getInstance();
    }

    @Test
    public void aSubAccountSpeaksWithItsOwnIdAndToken() {
        // Only the uc id and token are given, which makes this a main account whose identity is
        // that id and token.
        account.saveAccount("1001", "uc-token", null, null, null, null, null, "seller");
        assertTrue(account.isMainAccount());
        assertEquals("1001", account.getUserId());
        assertEquals("uc-token", account.getToken());

        // Once a sub-account id and token are given, both getUserId and getToken switch to them.
        account.saveAccount("1001", "uc-token", "2002", "acc-token", null, null, null, "clerk");
        assertTrue(account.isSubAccount());
        assertEquals("2002", account.getUserId());
        assertEquals("acc-token", account.getToken());
        // a fresh instance reads the same account back from storage
        AccountUtils.instance = null;
        assertEquals("acc-token", AccountUtils.getInstance().getToken());
    }

    @Test
    public void rememberedAccountsComeBackAndABadValueGivesNone() {
        User user = new User();
        user.account = "seller";
        user.password = "secret";
        user.isRememberPassword = true;
        account.saveUserList(Arrays.asList(user));
        List<User> users = account.getUserList();
        assertEquals(1, users.size());
        assertEquals("seller", users.get(0).getAccount());
        assertEquals("secret", users.get(0).getPassword());

        // A stored value that is not hex cannot be decoded, and getUserList answers with an empty
        // list instead of throwing.
        PreferencesUtil.putString("pref_key_remembered_account_password", "not-hex");
        assertTrue(account.getUserList().isEmpty());
    }

    @Test
    public void logOutClearsTheAccountAndItsFlowFlag() {
        account.saveAccount("1001", "uc-token", "2002", "acc-token", null, null, null, "clerk");
        account.saveFlowFlag("1");
        // The flow flag is stored under the online key, which is read before the log-out so the
        // same key can be checked afterwards.
        String key = account.getOnlineKey();
        assertEquals("1", PreferencesUtil.getString(key, null));

        account.clearAccount();
        assertFalse(account.isLogin());
        assertNull(account.getUcId());
        assertNull(PreferencesUtil.getString(key, null));
    }
}
