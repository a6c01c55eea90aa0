/*
 * Handles the answer to a request for gateway encryption and decryption keys. The callback closes
 * its progress dialog and, when the response holds both keys, writes them into the gateway config.
 * It shows a toast on a no-permission reply or on a request failure, and reports the outcome to an
 * optional listener.
 */
package com.baidu.common.gateway.api;

import android.app.ProgressDialog;

import com.baidu.common.gateway.api.model.SecretKeyGatewayModel;
import com.baidu.common.gateway.common.GatewayConfig;
import com.baidu.common.gateway.common.GatewayManager;
import com.baidu.commonkit.util.ToastUtil;

public class SecretKeyManager {

    public interface OnInitSecretKeyListener {
        void onInitFinished(boolean success);
    }

    /**
     * Both fields are filled in before the request runs; dialog must be non-null, because both
     * callbacks dismiss it first.
     */
    static final class InitSecretKeyCallback extends BaseRequester.RequestCallback {
        ProgressDialog dialog;

        SecretKeyManager.OnInitSecretKeyListener listener;

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            dialog.dismiss();

            boolean success = false;
            UniApiResultGateway<SecretKeyGatewayModel> resultGw = (UniApiResultGateway<SecretKeyGatewayModel>) result;
            if (resultGw != null) {
                SecretKeyGatewayModel model = resultGw.getData();
                // Both keys must be non-empty; if only one is present, neither is stored and
                // success stays false.
                if (model != null && model.hasDecryptKey() && model.hasEncryptKey()) {
                    GatewayConfig config = GatewayManager.getInstance().getConfig();
                    config.setDecryptKey(model.getDecryptKey());
                    config.setEncryptKey(model.getEncryptKey());
                    success = true;
                }
                else {
                    // The permission flag is checked only when keys are missing; other failed
                    // replies show no toast.
                    if (resultGw.isNoPermission()) { // 用户无权限
                        ToastUtil.showShortToast(resultGw.getMsg());
                    }
                }
            }

            // The listener gets false for a null result, missing keys or a permission error, so
            // each onSuccess call yields one callback.
            if (listener != null) listener.onInitFinished(success);
        }

        @Override
        public void onFailed(String errMsg) {
            dialog.dismiss();
            ToastUtil.showShortToast(errMsg);
            if (listener != null) listener.onInitFinished(false);
        }

    }
}
