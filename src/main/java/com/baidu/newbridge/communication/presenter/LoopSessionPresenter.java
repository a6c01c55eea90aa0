/*
 * Keeps a session list up to date by polling. startLoading runs a full load under the task key
 * "ALL_SESSION_UC"; each result of that load schedules a delta poll under "NEW_SESSION_UC" with a
 * 3000L delay. The two tasks share addOffset and delOffset: the full load sets them, and the delta
 * poll sends them and stores the pair it gets back. A value of -1 means no full load has returned
 * a model yet. Every batch passes through prepareSessions before it reaches setSessions or
 * insertSessions. Top-status changes and deletes change the local list only after the request
 * succeeds.
 */
package com.baidu.newbridge.communication.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.communication.utils.DraftData;
import com.baidu.newbridge.communication.utils.DraftManager;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoopSessionPresenter extends BaseSessionPresenter {

    /**
     * Shared with LoadNewSessionPoll. That class has its own field with the same name, so it
     * reaches this one through LoopSessionPresenter.this.request.
     */
    public CommunicationRequest request;
    /**
     * Offsets from the last session result; both start at -1. While addOffset is -1, the delta
     * poll posts null instead of calling the server, and a full-load error shows the error view.
     */
    public long addOffset = -1;
    public long delOffset = -1;

    @Override
    public void startLoading() {
        // Any running delta task is cancelled here. It only restarts from
        // LoadSessionList.onResult, with the offsets that load returned.
        PollingManager.getInstance().startTask("ALL_SESSION_UC", new LoadSessionList());
        PollingManager.getInstance().cancelTask("NEW_SESSION_UC");
    }

    public LoopSessionPresenter(Context context, SessionListView view) {
        super(context, view);
        if (request == null) {
            request = new CommunicationRequest(context);
        }
    }

    @Override
    public void changeTopStatus(final SessionListModel model) {
        view.showLoadingDialog();
        // A top status of 1 is cleared through pauseSession and the model is resorted. Any other
        // status is set to 1 through startSession and the model is inserted. On failure only the
        // dialog closes, and the model keeps its old status.
        if (model.getTopStatus() == 1) {
            request.pauseSession(model, System.currentTimeMillis(), new NetworkRequestCallBack() {
                @Override
                public void onFail(String errorMsg) {
                    view.dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    view.dismissLoadingDialog();
                    model.setTopStatus(0);
                    resortSession(model);
                }
            });
        } else {
            request.startSession(model, System.currentTimeMillis(), new NetworkRequestCallBack() {
                @Override
                public void onFail(String errorMsg) {
                    view.dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    view.dismissLoadingDialog();
                    model.setTopStatus(1);
                    insertSession(model);
                }
            });
        }
    }

    @Override
    public void loadData() {
        view.showLoadingView();
        clearLoadState();
        startLoading();
    }

    /**
     * Changes the given list in place and always returns false; a null or empty list returns at
     * once. Each model gets its stored draft and its parsed text, and some unread counts are
     * cleared. Models with chatStatus 0 leave both the list and the presenter's sessions. When
     * addTopToList is true and some model has top status 1, the list is rebuilt with top models
     * first.
     */
    public final boolean prepareSessions(List<SessionListModel> list, boolean addTopToList) {
        if (list == null || list.size() == 0) {
            return false;
        }
        List<SessionListModel> topList = new ArrayList<>();
        List<SessionListModel> otherList = new ArrayList<>();
        boolean isSubAccount = AccountUtils.getInstance().isSubAccount();
        for (int i = 0; i < list.size(); i++) {
            SessionListModel model = list.get(i);
            DraftData data = DraftManager.getInstance().getDraft(model.getSessionId());
            if (data != null) {
                model.setDraft(data.getValue());
                // A later draft lifts the sort score. For example, a score of 100 with a draft
                // time of 250 becomes 250, so a session with a fresh draft ranks above sessions
                // with newer messages.
                if (model.getSortedScore() < data.getTime()) {
                    model.setSortedScore(data.getTime());
                }
            }
            model.parserString(context);
            // The models are split into the two buckets only when addTopToList is true. With
            // false, both buckets stay empty and the list keeps its input order.
            if (addTopToList) {
                if (model.getTopStatus() == 1) {
                    topList.add(model);
                } else {
                    otherList.add(model);
                }
            }
            // 子账号只保留 chatType 为 3 的会话未读数
            if (isSubAccount && model.getChatType() != 3) {
                model.setUnreadCount(0);
            }
            if (model.getChatStatus() == 0) {
                // The index steps back after the removal, so the element that moved into slot i is
                // not skipped. The bucket removals undo the add made earlier in this same pass.
                list.remove(i);
                i--;
                topList.remove(model);
                otherList.remove(model);
                removeSessionById(model.getSessionId());
            }
        }
        // 排序
        Comparator<SessionListModel> comparator = new Comparator<SessionListModel>() {
            @Override
            public int compare(SessionListModel o1, SessionListModel o2) {
                // Sorts in descending order of sortedScore. Scores of 300, 100 and 200 come out as
                // 300, 200, 100.
                return o1.getSortedScore() < o2.getSortedScore() ? 1
                        : (o1.getSortedScore() > o2.getSortedScore() ? -1 : 0);
            }
        };
        Collections.sort(topList, comparator);
        Collections.sort(otherList, comparator);
        // The list is rebuilt only when at least one model has top status 1. For example, top [A
        // 50] and others [B 90, C 10] give A, B, C. With no top models, the sorted otherList is
        // dropped and the list keeps its input order.
        if (topList.size() > 0 && addTopToList) {
            otherList.addAll(0, topList);
            list.clear();
            list.addAll(otherList);
        }
        return false;
    }

    /**
     * The full load. doWork sends the request and passes either the prepared data to postResult or
     * the error text to postMessage. onResult and onMessage then receive what was posted.
     */
    public class LoadSessionList extends PollingRunnable<SessionModel> {

        @Override
        public void doWork(final PollingRunnable<SessionModel> runnable) {
            request.getSessionList(isUc(), new NetworkRequestCallBack<SessionModel>() {
                @Override
                public void onSuccess(SessionModel sessionModel) {
                    if (sessionModel != null) {
                        prepareSessions(sessionModel.getData(), true);
                    }
                    // A null model is posted as well. onResult then shows the content view and
                    // still starts the delta poll.
                    postResult(sessionModel);
                }

                @Override
                public void onFail(String errorMsg) {
                    postMessage(errorMsg);
                }
            });
        }

        @Override
        public void onResult(SessionModel model) {
            if (model != null) {
                // Offsets are stored before the list is set, so the delta poll scheduled below
                // sends this load's values.
                addOffset = model.getAddOffset();
                delOffset = model.getDelOffset();
                setSessions(model.getData());
                if (ListUtil.isEmpty(model.getData())) {
                    view.showEmptyView();
                } else {
                    view.showContentView(null);
                }
                if (model.getData() != null) {
                    model.getData().clear();
                }
            } else {
                view.showContentView(null);
            }
            // The delta poll is scheduled after every full-load result, even a null one. In that
            // case addOffset may still be -1, and the delta poll then posts null.
            startNewSessionPoll();
        }

        @Override
        public void onMessage(Object errInfo) {
            // Once a load has set the offsets, a later full-load error is silent and the current
            // list stays shown. Only a failure before any load has succeeded shows the error view.
            if (addOffset != -1) {
                return;
            }
            view.showErrorView((String) errInfo);
        }
    }

    public void clearLoadState() {

    }

    /**
     * Any earlier delta task under the same key is cancelled before the new one is scheduled. Each
     * full load therefore restarts the delta poll from its own offsets.
     */
    public void startNewSessionPoll() {
        LoadNewSessionPoll loadNewSessionPoll = new LoadNewSessionPoll();
        PollingManager.getInstance().cancelTask("NEW_SESSION_UC");
        PollingManager.getInstance().startDelayed("NEW_SESSION_UC", 3000L, loadNewSessionPoll);
    }

    public class LoadNewSessionPoll extends PollingRunnable<SessionModel> {

        /**
         * Holds the call in flight, so onCancelled can cancel it. It stays null if doWork returned
         * before sending a request.
         */
        public BridgeRequest request;

        @Override
        public void doWork(final PollingRunnable<SessionModel> runnable) {
            // Without offsets from a full load there is nothing to compare against, so null is
            // posted, and onResult ignores it.
            if (addOffset == -1) {
                postResult(null);
                return;
            }
            request = LoopSessionPresenter.this.request.pollNewSessions(
                    isUc(), addOffset, delOffset,
                    new NetworkRequestCallBack<SessionModel>() {
                        @Override
                        public void onSuccess(SessionModel sessionModel) {
                            if (sessionModel != null) {
                                // Passes false, so the batch keeps its server order. Drafts, the
                                // unread rule and the removal of ended sessions still apply.
                                prepareSessions(sessionModel.getData(), false);
                            }
                            postResult(sessionModel);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            postMessage(errorMsg);
                        }
                    });
        }

        @Override
        public void onResult(SessionModel model) {
            if (view == null || model == null) {
                return;
            }
            // These offsets are the ones the next delta poll sends.
            addOffset = model.getAddOffset();
            delOffset = model.getDelOffset();
            // The content view is shown only for a non-empty batch. New sessions can therefore
            // replace an empty view left by the full load.
            if (model.getData() != null && model.getData().size() != 0) {
                view.showContentView(null);
            }
            insertSessions(model.getData());
        }

        @Override
        public void onMessage(Object errInfo) {
            if (view != null) {
                view.showNewSessionError((String) errInfo);
            }
        }

        @Override
        public void onCancelled() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    @Override
    public void deleteSession(final SessionListModel model) {
        // The session leaves the local list only when endSession succeeds. On failure, only the
        // dialog is closed.
        view.showLoadingDialog();
        request.endSession(model, System.currentTimeMillis(), new NetworkRequestCallBack() {
            @Override
            public void onFail(String errorMsg) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                view.dismissLoadingDialog();
                removeSession(model);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result unchanged to the list adapter.
        adapter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void stopPolling() {
        // Stops both tasks. Pause and resume below touch only the delta task, so a full load
        // already running is not paused.
        PollingManager.getInstance().cancelTask("NEW_SESSION_UC");
        PollingManager.getInstance().cancelTask("ALL_SESSION_UC");
    }

    @Override
    public void pausePolling() {
        PollingManager.getInstance().pauseTask("NEW_SESSION_UC");
    }

    @Override
    public void resumePolling() {
        PollingManager.getInstance().resumeTask("NEW_SESSION_UC");
    }

    @Override
    public void onInsertSession(SessionListModel model) {
        insertSession(model);
    }

    @Override
    public void onSessionsLoaded() {

    }

    @Override
    public void onListUpdated() {

    }

}
