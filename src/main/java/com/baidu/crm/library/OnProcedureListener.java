/*
 * Procedure lifecycle hooks that all do nothing, so subclasses override only what they need.
 */
package com.baidu.crm.library;

public abstract class OnProcedureListener {
    public void onFail(Object data) {
    }

    public void onComplete(Object data) {
    }

    public void onStart() {
    }

    public void onSuccess(Object data) {
    }
}
