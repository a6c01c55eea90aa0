/*
 * A base for gateway requests that decides, per response, which error action to run, whether to
 * toast and log, and what to report through notifySuccess or notifyFailure. The constructor
 * installs ApiCallback, so every response passes through its onSuccess or onFailure. Subclasses
 * build the payload in buildRequestData and may register handlers per server error code. They may
 * also set a log action, a content type and an error-code threshold that governs whether the
 * server's message is shown.
 */
package com.baidu.crm.manager.network;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.BasicRequest;
import com.baidu.commonkit.httprequester.pub.HttpRequester;

import java.util.Map;

public abstract class ApiBaseRequest extends BaseRequester {
    public SparseArray<BaseNetErrorAction> errorActions = new SparseArray<>();
    public BaseNetLogAction logAction;
    public int errorCodeThreshold;
    public String contentType;

    public ApiBaseRequest(String url) {
        super(url);
        setCallback(new ApiCallback());
    }

    /**
     * 注册自定义错误处理
     */
    public void registerErrorAction(int errorCode, BaseNetErrorAction errorAction) {
        // A null action is ignored, and registering a code again replaces the earlier action.
        if (errorAction == null) {
            return;
        }
        errorActions.put(errorCode, errorAction);
    }

    // 没有tag或tag相同时同步请求并设置tag
    public void sendRequest() {
        // buildRequestData runs on every call. The tag is compared by identity, so only the same
        // instance matches. With a different tag the request is marked asynchronous and the old
        // tag is kept.
        Object tag = buildRequestData();
        if(getTag() == null || getTag() == tag){
            setSynchronous(true);
            setTag(tag);
        } else {
            setSynchronous(false);
        }

    }

    /**
     * 构造请求参数,子类实现
     *
     * @return 参数对象
     */
    public abstract Object buildRequestData();


    public String getCustomContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        // An empty custom type counts as unset and gives application/json.
        if (!TextUtils.isEmpty(getCustomContentType())) {
            return getCustomContentType();
        }
        return "application/json";
    }

    public void disableToast() {
        setToastEnabled(false);
    }

    public class ApiCallback implements HttpRequester.Callback {

        private ApiCallback() {
        }

        @Override
        public void onFailure(int errorCode, Map<String, String> params) {
            // Transport failures toast through a fresh ToastAction when showToast is on, without
            // consulting registered error actions.
            String msg = getErrorMessage(errorCode);
            if (showToast) {
                new ToastAction().handleError(errorCode, msg, null, ApiBaseRequest.this);
            }

            if (logAction != null) {
                logAction.logFailure(errorCode, msg, getRequest());
            }
            notifyFailure(errorCode, msg);
        }

        @Override
        public void onSuccess(int responseCode, Map<String, String> params, Object response, String... paramsStr) {
            Object result = response;
            // 检查时间
            UniApiResultGateway commonResult = (UniApiResultGateway) result;
            if (commonResult != null && getRequest() instanceof BasicRequest) {
                commonResult.setStartTime(((BasicRequest) getRequest()).getStartTime());
            }
            String extra = null;
            if (paramsStr != null && paramsStr.length > 0) {
                extra = paramsStr[0];
            }

            if (commonResult == null) {
                // 服务端异常
                if (showToast) {
                    new ToastAction().handleError(-1, "服务异常", extra, ApiBaseRequest.this);
                }
                if (logAction != null) {
                    logAction.logFailure(-1, "服务异常", getRequest());
                }
                notifyFailure(-1, "服务异常");
            } else if (commonResult.isSuccess()) {
                if (logAction != null) {
                    logAction.logSuccess(getRequest());
                }

                notifySuccess(commonResult);
            } else {
                // Unregistered codes fall back to ToastAction, which has no custom message.
                BaseNetErrorAction errorAction = errorActions.get(commonResult.getErrorCode());
                if (errorAction == null) {
                    errorAction = new ToastAction();
                }
                String msg = commonResult.getMsg();
                if (logAction != null) {
                    logAction.logFailure(commonResult.getErrorCode(), msg, getRequest());
                }

                // 当前toast代理仅只会统一处理后台返回的信息
                String toast = "服务异常";
                // The server message is used when the threshold is 0, when the code exceeds it, or
                // when the action has its own message. Example: with threshold 1000, code 500 and
                // a plain ToastAction, the generic text is kept, while code 1500 shows the server
                // message.
                if (errorCodeThreshold == 0 || commonResult.getErrorCode() > errorCodeThreshold ||
                        !TextUtils.isEmpty(errorAction.getCustomMessage())) {
                    toast = msg;
                }
                // Toast-type actions respect showToast, but any other registered action runs
                // regardless of it.
                if (errorAction instanceof NetErrorToastAction) {
                    if (showToast) {
                        errorAction.handleError(commonResult.getErrorCode(), toast, extra, ApiBaseRequest.this);
                    }
                } else {
                    errorAction.handleError(commonResult.getErrorCode(), toast, extra, ApiBaseRequest.this);
                }

                // An intercepting action suppresses notifyFailure, so callers hear nothing for
                // that response.
                if (errorAction.isIntercepted()) {
                    return;
                }
                // A non-empty custom message from the action wins over the chosen toast text.
                notifyFailure(commonResult.getErrorCode(), !TextUtils.isEmpty(errorAction.getCustomMessage()) ? errorAction.getCustomMessage() : toast);
            }
        }
    }

    public class ToastAction extends NetErrorToastAction {

        private ToastAction() {
        }

        @Override
        public String getCustomMessage() {
            return null;
        }
    }
}
