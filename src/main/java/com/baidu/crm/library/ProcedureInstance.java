/*
 * Holds ProcedureManger chains by string key, plus a listener wrapper. The wrapper forwards each
 * callback to an inner listener when one is set, and on completion drops its own key from the
 * owner's map.
 */
package com.baidu.crm.library;

import java.util.HashMap;
import java.util.Map;

public class ProcedureInstance {
    /**
     * Managers by key; RemoveOnCompleteListener removes its entry when that chain completes.
     */
    public Map<String, ProcedureManger> procedureManagers = new HashMap<>();

    public ProcedureInstance() {
    }

    static class RemoveOnCompleteListener extends OnProcedureListener {
        public OnProcedureListener listener;
        public String key;
        public ProcedureInstance owner;

        @Override
        public void onSuccess(Object obj) {
            if (this.listener != null) {
                this.listener.onSuccess(obj);
            }
        }

        @Override
        public void onComplete(Object result) {
            if (this.listener != null) {
                this.listener.onComplete(result);
            }
            // Runs even when the inner listener is null, so owner must be set before the chain
            // completes.
            this.owner.procedureManagers.remove(this.key);
        }

        @Override
        public void onStart() {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onFail(Object error) {
            if (this.listener != null) {
                this.listener.onFail(error);
            }
        }
    }
}
