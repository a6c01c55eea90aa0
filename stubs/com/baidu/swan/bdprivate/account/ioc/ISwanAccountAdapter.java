// Stand-in for com.baidu.swan.bdprivate.account.ioc.ISwanAccountAdapter (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.account.ioc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.bdprivate.account.OnGetTplStokenResult;
import com.baidu.swan.bdprivate.account.UserInfo;
import com.baidu.swan.bdprivate.account.VerifyUserFaceIDListener;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;
import com.baidu.swan.bdprivate.api.GetOpenBdussApi;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.SwanAppPhoneLoginDialog;
import com.baidu.swan.bdprivate.extensions.quicklogin.QuickLoginResultListener;
import com.baidu.swan.bdprivate.invoice.ChooseInvoiceDelegation;
import com.baidu.swan.bdprivate.openid.IGetOpenIdListener;

import java.util.ArrayList;
import java.util.List;

/** The host's account: session (getBduss), uid (d), cuid (e), login (g), user info (i), and the engine's other account hooks. */
public interface ISwanAccountAdapter {
    String getBduss(Context context);

    String e(Context context);

    String d(Context context);

    boolean o(Context context);

    void g(Context context, Bundle bundle, OnSwanAppLoginResultListener listener);

    void c(Context context, SwanAppPhoneLoginDialog.SwanAppPhoneLoginCallback callback, String str);

    String b(Context context);

    UserInfo i(Context context);

    void r(OnGetTplStokenResult.OnGetTplStokenCallback callback, String str, List<String> list);

    void j(Activity activity, String str, String str2, VerifyUserFaceIDListener listener);

    void k(Activity activity, String str, QuickLoginResultListener listener);

    void h(Activity activity, String str, String str2, VerifyUserFaceIDListener listener);

    void a(Context context, ChooseAddressDelegation.ChooseAddressResult result);

    void p(String str, ArrayList<String> list, GetOpenBdussApi.OpenBdussCallback callback);

    void m(Activity activity, IGetOpenIdListener listener);

    void l(Context context, ChooseInvoiceDelegation.ChooseInvoiceResult result);

    void n(Activity activity, IGetOpenIdListener listener);

    void q(OneKeyLoginCallback callback);

    void s(SwanAppAccountStatusChangedListener listener);

    boolean f();
}
