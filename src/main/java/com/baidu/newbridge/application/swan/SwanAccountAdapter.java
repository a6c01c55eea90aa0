/*
 * Answers the mini-program runtime's account queries from the host app's own account helpers. The
 * BDUSS and uid come from PassAccountUtils, the CUID from OAIDUtils, and the account name from
 * AccountUtils. A login request opens a module through ModuleHandler and turns that module's
 * activity result into a numeric code for the listener. The adapter has no fields, so no state is
 * kept between calls.
 */
package com.baidu.newbridge.application.swan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.PassAccountUtils;
import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.bdprivate.account.OnGetTplStokenResult;
import com.baidu.swan.bdprivate.account.UserInfo;
import com.baidu.swan.bdprivate.account.VerifyUserFaceIDListener;
import com.baidu.swan.bdprivate.account.ioc.ISwanAccountAdapter;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;
import com.baidu.swan.bdprivate.api.GetOpenBdussApi;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.SwanAppPhoneLoginDialog;
import com.baidu.swan.bdprivate.extensions.quicklogin.QuickLoginResultListener;
import com.baidu.swan.bdprivate.invoice.ChooseInvoiceDelegation;
import com.baidu.swan.bdprivate.openid.IGetOpenIdListener;

import java.util.ArrayList;
import java.util.List;

@Service
@Singleton
public class SwanAccountAdapter implements ISwanAccountAdapter {
    /**
     * The Context argument is ignored; the value is whatever PassAccountUtils currently holds.
     */
    @Override
    public String getBduss(Context context) {
        return PassAccountUtils.getInstance().getBdUss();
    }

    /**
     * Returns the device CUID from OAIDUtils; the context passed in is not used.
     */
    @Override
    public String e(Context appCtx) {
        return OAIDUtils.getCuid();
    }

    /**
     * Returns the uid held by PassAccountUtils, whatever context is given.
     */
    @Override
    public String d(Context appCtx) {
        return PassAccountUtils.getInstance().getUid();
    }

    /**
     * Returns true for any context.
     */
    @Override
    public boolean o(Context context) {
        return true;
    }

    /**
     * The bundle is not forwarded; the module is opened with only the context and a null second
     * argument.
     */
    @Override
    public void g(Context context, Bundle bundle, final OnSwanAppLoginResultListener onSwanAppLoginResultListener) {
        ModuleHandler.openModuleForResult(context, null, new com.baidu.barouter.result.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // With no listener the module still opens, but its result is dropped.
                if (onSwanAppLoginResultListener == null) {
                    return;
                }
                // Android's RESULT_OK is -1, so a result code of -1 reports 0 to the listener,
                // while RESULT_CANCELED (0) or any other code reports -1.
                if (resultCode == Activity.RESULT_OK) {
                    onSwanAppLoginResultListener.onResult(0);
                } else {
                    onSwanAppLoginResultListener.onResult(-1);
                }
            }
        });
    }

    @Override
    public void c(Context context, SwanAppPhoneLoginDialog.SwanAppPhoneLoginCallback swanAppPhoneLoginCallback, String str) {

    }

    /**
     * Returns null for every context.
     */
    @Override
    public String b(Context context) {
        return null;
    }

    @Override
    public UserInfo i(Context context) {
        // Builds a new UserInfo on each call: field a takes the account name from AccountUtils and
        // field b is set to an empty string.
        UserInfo userInfo = new UserInfo();
        userInfo.a = AccountUtils.getInstance().getAccountName();
        userInfo.b = "";
        return userInfo;
    }

    @Override
    public void r(OnGetTplStokenResult.OnGetTplStokenCallback onGetTplStokenCallback, String str, List<String> list) {

    }

    @Override
    public void j(Activity activity, String str, String str2, VerifyUserFaceIDListener verifyUserFaceIDListener) {

    }

    @Override
    public void k(Activity activity, String str, QuickLoginResultListener quickLoginResultListener) {

    }

    @Override
    public void h(Activity activity, String str, String str2, VerifyUserFaceIDListener verifyUserFaceIDListener) {

    }

    @Override
    public void a(Context context, ChooseAddressDelegation.ChooseAddressResult chooseAddressResult) {

    }

    @Override
    public void p(String str, ArrayList<String> arrayList, GetOpenBdussApi.OpenBdussCallback openBdussCallback) {

    }

    @Override
    public void m(Activity activity, final IGetOpenIdListener iGetOpenIdListener) {

    }

    @Override
    public void l(Context context, ChooseInvoiceDelegation.ChooseInvoiceResult chooseInvoiceResult) {

    }

    @Override
    public void n(Activity activity, final IGetOpenIdListener iGetOpenIdListener) {

    }


    @Override
    public void q(final OneKeyLoginCallback oneKeyLoginCallback) {

    }

    @Override
    public void s(SwanAppAccountStatusChangedListener swanAppAccountStatusChangedListener) {

    }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean f() {
        return false;
    }
}
