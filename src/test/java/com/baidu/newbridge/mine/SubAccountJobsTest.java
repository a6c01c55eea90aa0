package com.baidu.newbridge.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.mine.subaccount.ui.SubAccountDetailActivity;
import com.baidu.newbridge.mine.subaccount.view.PermissionMangerView;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.formview.view.FormUiView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Jobs of the main account's sub-accounts and roles (route "subAccount" and its pages),
 * against the server stand-in's accounts (src/test/resources/stubserver/accounts.json).
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = AppJob.start(new File("src/test/resources/stubserver/accounts.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * From the list's button, fills in the new sub-account packer (role operator) and saves it;
     * the server then holds it.
     */
    private Activity createPacker() throws Exception {
        Activity list = open(null);
        assertTrue(AppJob.shows(list, "Buyer"));
        UiSteps.click(list, "新建子账号");
        Activity create = UiSteps.opened(list);
        FormUiView form = create.findViewById(com.baidu.crm.app.aipurchase.R.id.formUiView);
        form.updateValue("TAG_ACCOUNT", "packer");
        form.updateValue("TAG_PASSWORD", "Pack1234!");
        form.updateValue("TAG_NICKNAME", "Packer");
        ProfessionItemData role = new ProfessionItemData();
        role.setEnName("operator");
        role.setCnName("运营");
        form.updateValue("TAG_PROFESSION", role);
        AppJob.tap(create.findViewById(com.baidu.crm.app.aipurchase.R.id.save_btn));
        assertTrue(AppJob.waitFor(() -> server.store().find("subAccounts", "nickName", "Packer") != null));
        return create;
    }

    private Activity open(String page) throws Exception {
        BARouterModel model = new BARouterModel("subAccount");
        if (page != null) {
            model.setPage(page);
        }
        return AppJob.route(from, model);
    }

    // The sub-account list shows the main account's clerk.
    @Test
    public void subAccountListShowsTheClerk() throws Exception {
        assertTrue(AppJob.shows(open(null), "Clerk"));
    }

    // A sub-account's detail page shows its login name.
    @Test
    public void subAccountDetailShowsTheLoginName() throws Exception {
        BARouterModel model = new BARouterModel("subAccount");
        model.setPage("detail");
        model.addParams(SubAccountDetailActivity.INTENT_ACCID, 2001L);
        assertTrue(AppJob.shows(AppJob.route(from, model), "seller:clerk"));
    }

    // The roles are listed; editing one shows its permissions, and one taken away is
    // saved by the server.
    @Test
    public void aRolesPermissionsAreEditedAndSaved() throws Exception {
        Activity roles = open("profession");
        assertTrue(AppJob.shows(roles, "运营"));
        ListView list = roles.findViewById(com.baidu.crm.app.aipurchase.R.id.listView);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        row.findViewById(com.baidu.crm.app.aipurchase.R.id.edit).performClick();
        Activity edit = UiSteps.opened(roles);
        assertTrue(AppJob.shows(edit, "经营日报"));

        PermissionMangerView permissions = edit.findViewById(com.baidu.crm.app.aipurchase.R.id.permission_list);
        // the first row is "客户管理": untick it and save
        ((ViewGroup) permissions.getChildAt(0)).performClick();
        edit.findViewById(com.baidu.crm.app.aipurchase.R.id.save_btn).performClick();
        assertTrue(AppJob.waitFor(() -> server.store().find("roles", "enName", "operator").getAsJsonArray("funcs").size() == 1));
        assertEquals("func_b2b_sub_acct_daily",
                server.store().find("roles", "enName", "operator").getAsJsonArray("funcs").get(0).getAsString());
    }

    // From the list's button, a new sub-account (login name, nickname, role) is created on
    // the server. Its password step then asks for the server's key with the device id sealed by
    // the maker's RSA key, which the stand-in can't open: it stops there.
    @Test
    public void aNewSubAccountIsCreatedFromTheList() throws Exception {
        createPacker();
        JsonObject made = server.store().find("subAccounts", "nickName", "Packer");
        assertEquals("packer", made.get("subAcctName").getAsString());
        assertEquals("operator", made.get("roleEnName").getAsString());
        assertEquals(1001, made.get("mainAcctId").getAsInt());
    }

    // A new sub-account whose password step stopped is saved again from the same form: the
    // save goes on from the account made the first time, so the server keeps one sub-account and
    // the name is not refused as taken
    @Test
    public void savingANewSubAccountAgainMakesNoSecond() throws Exception {
        Activity create = createPacker();
        assertTrue(AppJob.waitFor(() -> "密码未被创建，请重试".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        AppJob.tap(create.findViewById(com.baidu.crm.app.aipurchase.R.id.save_btn));
        assertTrue(AppJob.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("密码未被创建，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().where("subAccounts", item -> "packer".equals(Store.text(item, "subAcctName"))).size());
    }

    // Once the account's quota of sub-accounts is used up, the list's button says so and
    // opens nothing.
    @Test
    public void theQuotaStopsANewSubAccount() throws Exception {
        server.store().find("accounts", "accId", "1001").addProperty("subAcctLimit", 2);
        Activity list = open(null);
        assertTrue(AppJob.shows(list, "Buyer"));
        UiSteps.click(list, "新建子账号");
        assertEquals("最多只能新增2个子账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // A signed-in sub-account is kept from the main account's pages, and from customers
    // until its role's permissions, fetched from the server, grant them.
    @Test
    public void aSubAccountIsGatedByItsRolesPermissions() throws Exception {
        AccountUtils.getInstance().saveAccount("1001", "token-seller", "2001", "token-clerk", null, null, null, "clerk");
        BARouter.route(from, new BARouterModel("subAccount"));
        assertEquals("请使用主账号查看", ShadowToast.getTextOfLatestToast());
        BARouter.route(from, new BARouterModel("contact"));
        assertEquals("当前子账号没有权限查看联系人，请联系主账号开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(from).getNextStartedActivity());

        SubPermissionManger.refreshPermissions();
        assertTrue(AppJob.waitFor(() -> SubPermissionManger.getCachedPermissionList() != null));
        assertTrue(SubPermissionManger.hasPermission("func_b2b_sub_acct_custome"));
        assertFalse(SubPermissionManger.hasPermission("func_b2b_sub_acct_daily"));
        BARouter.route(from, new BARouterModel("contact"));
        assertNotNull(shadowOf(from).getNextStartedActivity());
    }
}
