/*
 * Handles a route that shows an invoice when it carries an "invoiceId" parameter. The interceptor
 * keeps the calling activity in the shared activity field, then queries the invoice with a loading
 * dialog shown. An electronic invoice (form 1) has its PDF downloaded, with this config registered
 * as the download listener. On success the config opens the order module's "invoice" page with the
 * local file path. Every other outcome dismisses the dialog and may show a toast. The listener is
 * removed after success, failure or cancel, so each download needs its own registration through
 * downloadPdf.
 */
package com.baidu.newbridge.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.order.invoice.model.InvoiceModel;
import com.baidu.newbridge.order.invoice.request.InvoiceRequest;
import com.baidu.newbridge.utils.download.down.DownLoadManger;
import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;

public class DownLoadInvoiceConfig extends BABaseConfig implements DownloadProgressListener {
    /**
     * Kept so openInvoicePage can mark it as passed on the follow-up route to the invoice page.
     */
    public DownLoadIntercept downLoadIntercept;
    /**
     * Set on each intercept and reused by the request and download callbacks for the dialog and
     * for navigation. It holds the most recent routing context.
     */
    public BaseFragActivity activity;

    @Override
    public void initConfig() {
        downLoadIntercept = new DownLoadIntercept();
        addIntercept(downLoadIntercept);
    }

    /**
     * 下载pdf
     */
    public final void downloadPdf(String pdfPath) {
        // The listener must be added before download starts so the completion callbacks reach this
        // config.
        DownLoadManger.getInstance(NewBridgeApplication.context).addListener(this);
        DownLoadManger.getInstance(NewBridgeApplication.context).download(pdfPath);
    }

    /**
     * 下载拦截
     */
    public class DownLoadIntercept extends BABaseIntercept {
        @Override
        public boolean intercept(Context context, BARouterModel model,
                                 ResultCallback resultCallback) {
            // The routing context is cast directly, so this route expects to be started from a
            // BaseFragActivity.
            activity = (BaseFragActivity) context;
            HashMap<String, Object> params = model.getParams();
            // Returning false here lets the route carry on unhandled when there are no params or
            // no activity.
            if (ListUtil.isMapEmpty(params) || activity == null) {
                return false;
            }
            // A missing or non-numeric id that converts to 0 or less is rejected the same way as
            // an explicit 0.
            long invoiceId = NumberUtils.toLong(params.get("invoiceId"));
            if (invoiceId <= 0) {
                return false;
            }
            requestInvoice(invoiceId);
            return true;
        }
    }

    /**
     * 发票详情请求
     */
    public final void requestInvoice(long invoiceId) {
        // The dialog, request and later callbacks all depend on the activity captured by the
        // intercept.
        if (activity == null) {
            return;
        }
        // The dialog stays up through the download and is dismissed on success or by
        // showErrorMessage.
        activity.showDialog("");
        InvoiceRequest request = new InvoiceRequest(activity);
        request.queryInvoice(invoiceId, new NetworkRequestCallBack<InvoiceModel>() {
            @Override
            public void onSuccess(InvoiceModel invoiceModel) {
                if (invoiceModel != null) {
                    // 电子发票
                    if (invoiceModel.getInvoiceForm() == 1) {
                        // Form 1 means an electronic invoice, per the comment above. Only this
                        // branch starts a download; form 2 is reported as a paper invoice.
                        downloadPdf(invoiceModel.getInvoiceUrl());
                    } else if (invoiceModel.getInvoiceForm() == 2) {
                        showErrorMessage("已开具纸质发票");
                    } else {
                        showErrorMessage("查看发票失败");
                    }
                } else {
                    showErrorMessage("查看发票失败");
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                showErrorMessage("查看发票失败");
            }
        });
    }

    @Override
    public void onDownloadSuccess(DownloadModel downloadModel) {
        if (downloadModel != null) {
            // Dismissing the dialog here matters because the success path does not go through
            // showErrorMessage.
            activity.dismissDialog();
            openInvoicePage(activity, downloadModel.filePath);
        } else {
            showErrorMessage("查看发票失败");
        }
        DownLoadManger.getInstance(NewBridgeApplication.context).removeListener(this);
    }

    /**
     * 打开发票查看页面
     */
    public final void openInvoicePage(Context context, String filePath) {
        BARouterModel model = new BARouterModel("order");
        model.setPage("invoice");
        model.addParams("pdf_path", filePath);
        // Marks the download interceptor as passed on this new route, so opening the viewer does
        // not start another invoice query.
        model.addSuccessIntercept(downLoadIntercept);
        BARouter.route(context, model);
    }

    /**
     * 显示提示文案
     */
    public final void showErrorMessage(String errMsg) {
        if (activity != null) {
            activity.dismissDialog();
        }
        // An empty message only closes the dialog; onDownloadCancel relies on this to end
        // silently.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onDownloadFail(DownloadModel downloadModel) {
        showErrorMessage("查看发票失败");
        DownLoadManger.getInstance(NewBridgeApplication.context).removeListener(this);
    }

    @Override
    public void onProgress(DownloadModel downloadModel, float progress, long totalSize) {
    }

    @Override
    public void onDownloadCancel(DownloadModel downloadModel) {
        showErrorMessage("");
        DownLoadManger.getInstance(NewBridgeApplication.context).removeListener(this);
    }
}
