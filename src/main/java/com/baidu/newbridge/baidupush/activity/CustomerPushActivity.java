/*
 * A screen with no layout that turns a customer push payload into navigation and then closes
 * itself. init() reads the payload and derives the jump type from the prefix of the jump resource.
 * It then routes through the H5, component or native handlers, and falls back to the main screen
 * when routing fails. The fromPush flag is shared between init() and onRestart(). It decides
 * whether the activity finishes on an 800 ms timer or stays until the user comes back from the
 * opened component.
 */
package com.baidu.newbridge.baidupush.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.baidupush.model.CustomerPushData;
import com.baidu.newbridge.utils.router.NaModuleRouter;

public class CustomerPushActivity extends BaseFragActivity {

    public static final String INTENT_PUSH_DATA = "INTENT_PUSH_DATA";

    /**
     * Set to true only for component jumps, and cleared again for the study-center shortcut; while
     * true, init() skips the timed finish and onRestart() closes the activity instead.
     */
    public boolean fromPush = false;

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public boolean customPushBack() {
        return true;
    }

    @Override
    public void initEvent() {

    }

    public final boolean openEnquiry(CustomerPushData data) {
        BARouterModel barModel = new BARouterModel(data.getJumpResource());
        barModel.setModuleName("enquiry");
        barModel.addParams("INTENT_FROM_PUSH", true);
        barModel.setAnim(0,0);
        return BARouter.route(context, barModel);
    }

    public final boolean openComponent(CustomerPushData data) {

        // This one component URL opens the main screen's learn tab instead of the bnjs module, and
        // clears fromPush so init() finishes the activity on its timer.
        if ("aipurchase://component?compid=fe-chatmanger&comppage=studyCenter".equals(data.getJumpResource())) {
            BARouterModel mainModel = new BARouterModel("main");
            mainModel.setTab("learn");
            BARouter.route(this, mainModel);
            fromPush = false;
            return true;
        }
        BARouterModel barModel = new BARouterModel("bnjs");
        barModel.addParams("path", data.getJumpResource());
        return BARouter.route(this, barModel);
    }

    public final boolean openH5(CustomerPushData data) {
        // The module name INTELLIGENCEMATCH_LIST sends an H5 push to the enquiry module, before
        // the resource is checked for emptiness.
        if ("INTELLIGENCEMATCH_LIST".equals(data.getJumpModuleName())) {
            return openEnquiry(data);
        }
        // An empty URL fails here, so init() falls back to the main screen with the upgrade toast.
        if (TextUtils.isEmpty(data.getJumpResource())) {
            return false;
        }
        BARouterModel barModel = new BARouterModel("h5");
        barModel.addParams("INTENT_URL", data.getJumpResource());
        barModel.addParams("INTENT_HEAD", true);
        barModel.addParams("INTENT_FROM_PUSH", true);
        barModel.setTargetModule(getTargetModule());
        barModel.setAnim(0,0);
        return BARouter.route(context, barModel);
    }

    public final boolean openNative(CustomerPushData data) {
        BARouterModel barModel = new BARouterModel(data.getJumpResource());
        // Here the resource itself, not the module name, is compared with INTELLIGENCEMATCH_LIST;
        // any other resource goes through the native URL router.
        if ("INTELLIGENCEMATCH_LIST".equals(data.getJumpResource())) {
            barModel.setModuleName("enquiry");
            barModel.addParams("INTENT_FROM_PUSH", true);
            barModel.setAnim(0,0);
            return BARouter.route(context, barModel);
        }
        NaModuleRouter naModuleRouter = new NaModuleRouter();
        return naModuleRouter.routeUrl(context, data.getJumpResource(), true, "");
    }

    public final void openMainWithToast(boolean showToast) {
        BARouterModel barModel = new BARouterModel("main");
        if (showToast) {
            barModel.addParams("INTENT_TOAST", "当前版本不支持此功能，建议您升级到新版本使用");
        }
        barModel.setAnim(0,0);
        BARouter.route(context, barModel);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void init() {
        // A missing payload goes straight to the main screen with the toast and closes this
        // activity.
        CustomerPushData data = getObjParam(INTENT_PUSH_DATA, CustomerPushData.class);
        if (data == null) {
            openMainWithToast(true);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(data.getJumpResource()) && data.getJumpResource().startsWith("http")) {
            data.setJumpType(2);
        } else if (!TextUtils.isEmpty(data.getJumpResource()) && data.getJumpResource().startsWith("aipurchase://open.app")) {
            data.setJumpType(1);
        } else if (!TextUtils.isEmpty(data.getJumpResource()) && data.getJumpResource().startsWith("aipurchase://component")) {
            data.setJumpType(3);
        }
        boolean openResult = false;
        switch (data.getJumpType()) {
            case 2:
                openResult = openH5(data);
                break;
            case 3:
                fromPush=true;
                openResult = openComponent(data);
                break;
            case 1:
                openResult = openNative(data);
        }
        if (!openResult) {
            // A failed jump whose resource contains "liveDetail" opens the main screen without the
            // upgrade toast; every other failure shows it.
            if (data.getJumpResource() != null && data.getJumpResource().contains("liveDetail")) {
                openMainWithToast(false);
            } else {
                openMainWithToast(true);
            }
        }
        if (!fromPush) {
            // The activity finishes 800 ms later instead of immediately; when fromPush is true it
            // stays open until onRestart().
            new Handler().postDelayed(this::finish, 800);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reached when the user comes back from the opened component: it shows the main screen
        // without a toast and closes this activity.
        if (fromPush) {
            openMainWithToast(false);
            finish();
        }
    }
}
