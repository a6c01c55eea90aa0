/*
 * A base for one step in a chain run by ProcedureManger. A subclass does its work in execute, then
 * calls proceed or next to hand data to the following step, or deliver to end the chain early. The
 * manager fills in index, nextProcedure, data, activity and the next listener when the step is
 * added. canHandle, getDelay and cleanup are hooks whose defaults accept all data, run without
 * delay and do nothing.
 */
package com.baidu.crm.library;

import android.app.Activity;

public abstract class Procedure {
    public Activity activity;
    public OnNextProcedureListener nextListener;
    public Object data;
    public Procedure nextProcedure;
    public int index;
    // dispatched directly on the calling thread instead of through the handler
    public boolean sync = false;

    public int getIndex() {
        return index;
    }

    public Procedure getNextProcedure() {
        return nextProcedure;
    }

    public Object getData() {
        return data;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean canHandle(Object data) {
        return true;
    }

    public int getDelay() {
        return 0;
    }

    public void proceed(Object data) {
        if (nextListener != null) {
            nextListener.onNext(data);
        }
    }

    public void deliver(Object data) {
        if (nextListener != null) {
            nextListener.onFinish(data);
        }
    }

    public void cleanup() {

    }

    /**
     * Passes null onward, so the next step's canHandle and execute receive null rather than this
     * step's input.
     */
    public void next() {
        proceed(null);
    }

    public abstract void execute(Object data);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNextProcedure(Procedure nextProcedure) {
        this.nextProcedure = nextProcedure;
    }

    public void setNextListener(OnNextProcedureListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
