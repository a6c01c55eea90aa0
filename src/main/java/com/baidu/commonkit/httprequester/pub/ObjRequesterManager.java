/*
 * Tracks a group of requests and reports when the group is finished. Each request's callback is
 * wrapped. When a request finishes, the wrapper fills in its shared RequestResult, forwards to the
 * caller's own callback, and then decides whether to notify the group. The wrapper's info,
 * delegate and result fields, and each result's requester, must be set before any callback fires.
 */
package com.baidu.commonkit.httprequester.pub;

import java.util.List;

/**
 * <p>Description: ObjRequesterManager is a utility class to manage a group of requesters.
 * You can query whether the requests are all completed, no matter which requester is
 * failure or success. A group callback is provided to get notified when requesters
 * are all completed.
 * </p>
 */
public class ObjRequesterManager {

    public static class SingletonHolder {
        static {
            new ObjRequesterManager();
        }
    }

    private ObjRequesterManager() {}

    public interface GroupCallback {
        void onAllCompleted(List<RequestResult> results);
    }

    public static class RequestCallbackWrapper implements ObjRequester.RequestCallback {

        public RequestInfo info;

        public ObjRequester.RequestCallback delegate;

        public RequestResult result;

        /**
         * onSuccess passes true and onFailed passes false, so only a failure can take the cancel
         * path. For example, with three requests and cancelOnFailure set, if the first one fails,
         * the other two are cancelled and the group is notified while their results are still
         * uncompleted. Without cancelOnFailure, a failure falls through to the ordinary
         * all-completed check.
         */
        public void notifyGroupIfDone(boolean force) {
            if (!force && info.isCancelOnFailure()) {
                info.cancelPending();
                info.notifyGroup();
                return;
            }

            if (info.isAllCompleted()) {
                info.notifyGroup();
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            result.completed = true;
            result.success = false;
            result.error = errorMsg;

            if (delegate != null) {
                delegate.onFailed(errorMsg);
            }

            // Runs after this result is marked completed, so isAllCompleted counts it.
            notifyGroupIfDone(false);
        }

        @Override
        public void onSuccess(Object response) {
            result.completed = true;
            result.success = true;
            result.data = response;

            if (delegate != null) {
                delegate.onSuccess(response);
            }

            notifyGroupIfDone(true);
        }
    }

    public static class RequestResult {
        // Is request completed?
        public boolean completed = false;

        public ObjRequester requester;

        public boolean success;

        public String error;

        public Object data;
    }

    public static class RequestInfo {

        public GroupCallback groupCallback;

        public boolean cancelOnFailure;

        public List<RequestResult> results;

        /**
         * Returns true for an empty results list.
         */
        public boolean isAllCompleted() {
            for (RequestResult result : results) {
                if (!result.completed) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Passes the live results list, so any entries still uncompleted after a cancel appear
         * with completed left false.
         */
        public void notifyGroup() {
            if (groupCallback != null) {
                groupCallback.onAllCompleted(results);
            }
        }

        public void cancelPending() {
            // Only requesters whose results are still uncompleted are cancelled; finished ones are
            // left alone.
            for (RequestResult result : results) {
                if (!result.completed) {
                    result.requester.cancel();
                }
            }
        }

        public boolean isCancelOnFailure() {
            return cancelOnFailure;
        }
    }
}
