/*
 * Callbacks for finishing a procedure or passing data on to the next one.
 */
package com.baidu.crm.library;

interface OnNextProcedureListener {
    void onFinish(Object data);

    void onNext(Object data);
}
