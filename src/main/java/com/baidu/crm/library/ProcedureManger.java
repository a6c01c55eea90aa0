/*
 * Runs an ordered chain of Procedure steps and reports progress to one OnProcedureListener.
 * addProcedure links each new step behind the last and gives it a listener: proceed routes to
 * dispatch for the following step, while deliver queues a FINISHED_SUCCESS message that reports
 * onFail then onComplete. dispatch runs dispatchChain inline for sync steps or on the main thread,
 * and otherwise posts it to a main-looper handler. dispatchChain skips steps whose canHandle
 * refuses the data and runs the first accepted one, possibly after a delay. If no step accepts, it
 * reports onSuccess and onComplete.
 */
package com.baidu.crm.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcedureManger {
    private static final int PROCEED_SUCCESS = 0;

    private static final int PROCEED_FAILURE = 1;

    private static final int FINISHED_SUCCESS = 2;

    public List<Procedure> procedures;

    /**
     * Bound to the main looper and holding the manager only weakly, so a queued message does
     * nothing once the manager has been collected.
     */
    public static final class MyHandler extends Handler {
        public WeakReference<ProcedureManger> managerWeakReference;

        public MyHandler(ProcedureManger manager) {
            super(Looper.getMainLooper());
            this.managerWeakReference = new WeakReference<ProcedureManger>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ProcedureManger manager = managerWeakReference.get();
            if (manager == null) {
                return;
            }
            // Messages whose obj is null are dropped.
            ProcedureAndData data = (ProcedureAndData) msg.obj;
            if (data == null) {
                return;
            }
            switch (msg.what) {
                case PROCEED_SUCCESS:
                    dispatchChain(data, manager);
                    break;
                // Reports only onComplete, with neither onSuccess nor onFail.
                case PROCEED_FAILURE:
                    if (manager.getListener() != null) {
                        manager.getListener().onComplete(data.data);
                    }
                    break;
                // A delivered result ends the chain early: onFail, then onComplete.
                case FINISHED_SUCCESS:
                    if (manager.getListener() != null) {
                        manager.getListener().onFail(data.data);
                        manager.getListener().onComplete(data.data);
                    }
                    break;
            }
        }

        /**
         * Walks forward to the first step whose canHandle accepts the data; if none does, the chain
         * has run to its end and reports onSuccess then onComplete. onIndexChanged fires before
         * execute, also for delayed steps.
         */
        public final void dispatchChain(ProcedureAndData data, ProcedureManger manager) {
            Procedure procedure = data.procedure;
            Object params = data.data;

            // 判断是否存在当前可以执行的procedure
            while (procedure != null) {
                if (procedure.canHandle(params)) {
                    break;
                }
                procedure = procedure.getNextProcedure();
            }
            if (procedure == null) {
                if (manager.getListener() != null) {
                    manager.getListener().onSuccess(params);
                }
                if (manager.getListener() != null) {
                    manager.getListener().onComplete(params);
                }
                return;
            }
            manager.onIndexChanged(procedure.getIndex());
            // Example: a step returning 500 from getDelay gets onIndexChanged now and execute
            // about 500 ms later on the main thread, whichever thread dispatched it.
            if (procedure.getDelay() > 0) {
                final Procedure currentProcedure = procedure;
                final Object currentData = params;
                new Handler(Looper.getMainLooper()).postDelayed(() -> executeProcedure(currentProcedure, currentData), procedure.getDelay());
            } else {
                procedure.execute(params);
            }
        }

        public static void executeProcedure(Procedure procedure, Object data) {
            procedure.execute(data);
        }
    }

    public ProcedureManger.MyHandler handler;
    public Object data;
    public OnProcedureListener listener;
    public Activity activity;

    public ProcedureManger() {
        handler = new ProcedureManger.MyHandler(this);
        procedures = new ArrayList<>();
    }


    // 添加流程
    public ProcedureManger addProcedure(Procedure procedure) {
        // A step already in the list is ignored, so adding it twice neither relinks it nor changes
        // its index. Example: adding A, B, C gives indices 0, 1, 2 and links A to B to C, while
        // C's next stays null, which ends the chain.
        if (!procedures.contains(procedure)) {
            if (procedures.size() > 0) {
                Procedure rear = procedures.get(procedures.size() - 1);
                rear.setNextProcedure(procedure);
            }
            procedure.setIndex(procedures.size());
            procedures.add(procedure);

            // data and activity are copied now. A later setData updates existing steps, but an
            // activity set later does not reach them.
            procedure.setData(getData());
            procedure.setActivity(activity);
            procedure.setNextListener(new OnNextProcedureListener() {
                @Override
                public void onFinish(Object data) {
                    // Finishing always goes through the handler, so onFail and onComplete
                    // arrive on the main thread after the current call returns.
                    ProcedureAndData result = new ProcedureAndData();
                    result.data = data;

                    Message message = Message.obtain();
                    message.what = FINISHED_SUCCESS;
                    message.obj = result;
                    handler.sendMessage(message);
                }

                @Override
                public void onNext(Object data) {
                    // Dispatches from the successor of the step that called proceed, looked up at
                    // call time. For the last step this is null, which makes dispatchChain report
                    // success.
                    dispatch(procedure.getNextProcedure(), data);
                }
            });
        }
        return this;
    }

    // 分发事件：同步流程直接执行，主线程上直接处理，否则通过handler切到主线程
    public final void dispatch(Procedure procedure, Object data) {
        ProcedureAndData procedureAndData = new ProcedureAndData();
        procedureAndData.procedure = procedure;
        procedureAndData.data = data;

        Message message = Message.obtain();
        message.what = PROCEED_SUCCESS;
        message.obj = procedureAndData;

        // Because the main-thread route is synchronous, a step calling proceed inside execute
        // nests the next step's execute in its own call stack. A null procedure is never sync, so
        // it goes by thread and ends the chain with onSuccess and onComplete.
        if (procedure != null && procedure.isSync()) {
            dispatchChain(procedureAndData,this);
        } else if (isMainThread()) {
            handler.handleMessage(message);
        } else {
            handler.sendMessage(message);
        }
    }

    /**
     * Hook for subclasses, called with the index of each step just before it runs or is scheduled.
     */
    public void onIndexChanged(int index) {

    }

    public Object getData() {
        return data;
    }

    public OnProcedureListener getListener() {
        return listener;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // 设置监听
    public void setListener(OnProcedureListener listener) {
        this.listener = listener;
    }

    public void setData(Object data) {
        this.data = data;
        for (Procedure procedure : procedures) {
            procedure.setData(data);
        }
    }

    /**
     * onStart fires before the empty-list check in startFrom, so an empty chain reports onStart
     * then onComplete.
     */
    public void start(Object data) {
        if (listener != null) {
            listener.onStart();
        }
        startFrom(0,data);
    }

    /**
     * 从某个节点开始
     * @param index
     * @param data
     */
    public void startFrom(int index,Object data) {
        // An empty chain completes at once, without onSuccess.
        if (procedures.isEmpty()) {
            if (listener != null) {
                listener.onComplete(data);
            }
            return;
        }
        // 清理数据重头来
        for (Procedure procedure : procedures) {
            // Every step is reset, including those before index that will not run.
            if(procedure != null) {
                procedure.cleanup();
            }
        }
        // An index at or past the size runs nothing and reports nothing. A negative index makes
        // procedures.get throw IndexOutOfBoundsException.
        if (index < procedures.size()){
            dispatch(procedures.get(index),data);
        }
    }

    public void startNoData() {
        start(null);
    }

    /**
     * Same walk as MyHandler.dispatchChain, used for sync steps. The manager argument supplies the
     * listener and onIndexChanged.
     */
    public final void dispatchChain(ProcedureAndData data, ProcedureManger manager) {
        Procedure procedure = data.procedure;
        Object params = data.data;
        while (procedure != null) {
            if (procedure.canHandle(params)) {
                break;
            }
            procedure = procedure.getNextProcedure();
        }
        // Example: in a chain A to B to C where only A accepts the data and A proceeds, B and C
        // are skipped, the walk reaches null, and onSuccess then onComplete receive A's data.
        if (procedure == null) {
            if (manager.getListener() != null) {
                manager.getListener().onSuccess(params);
            }
            if (manager.getListener() != null) {
                manager.getListener().onComplete(params);
            }
            return;
        }
        manager.onIndexChanged(procedure.getIndex());
        if (procedure.getDelay() > 0) {
            final Procedure currentProcedure = procedure;
            final Object currentData = params;
            new Handler(Looper.getMainLooper()).postDelayed(() -> executeProcedure(currentProcedure, currentData), procedure.getDelay());
        } else {
            procedure.execute(params);
        }

    }

    public static void executeProcedure(Procedure procedure, Object data) {
        procedure.execute(data);
    }
}
