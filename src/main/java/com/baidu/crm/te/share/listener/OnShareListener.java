/*
 * Share result callback whose success, error and cancel hooks all do nothing unless overridden.
 */
package com.baidu.crm.te.share.listener;

public abstract class OnShareListener {

    public void onShareSuccess(int type) {

    }

    public void onShareError(int type, int code, String msg) {

    }

    public void onShareCancel(int type) {

    }
}
