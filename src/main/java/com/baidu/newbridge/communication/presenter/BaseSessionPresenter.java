package com.baidu.newbridge.communication.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.communication.adapter.list.SessionListAdapter;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.poly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the session list shown by one list view. sessionList is the instance handed to the adapter,
 * so it is refilled in place and never replaced.
 */
public abstract class BaseSessionPresenter {

    public Context context;
    public SessionListView view;
    public SessionListAdapter adapter;
    public ArrayList<SessionListModel> sessionList;
    public boolean folded;
    public boolean uc;
    public ListView listView;
    public boolean needRefresh;


    public abstract void startLoading();

    public abstract void changeTopStatus(SessionListModel model);

    public abstract void loadData();

    public abstract void pausePolling();

    public abstract void resumePolling();

    public abstract void stopPolling();

    public abstract void onSessionsLoaded();

    public abstract void deleteSession(SessionListModel model);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onInsertSession(SessionListModel model);

    /**
     * 列表数据变化后调用，默认不做处理
     */

    public void onListUpdated() {

    }

    public BaseSessionPresenter(Context context, SessionListView view) {
        this.context = context;
        sessionList = new ArrayList<>();
        this.view = view;
        listView = view.getListView();
        adapter = new SessionListAdapter(context, sessionList);
        listView.setAdapter(adapter);
        adapter.setOnDeleteListener(model -> onItemDelete(model));
        adapter.setOnSetTopListener(model -> onItemTop(model));
        adapter.setOnSortListener(model -> onItemInsert(model));
        adapter.setOnListAdapterListener(new OnListAdapterListener() {

            @Override
            public void onDataChanged(List<?> list) {
                // Unread total and the subclass hooks run on every data change. The empty view is
                // shown only when the list is empty and is not hidden here.
                updateUnreadCount();
                onSessionsLoaded();
                onListUpdated();
                if (ListUtil.isEmpty(list)) {
                    BaseSessionPresenter.this.view.showEmptyView();
                }
            }
        });
    }

    private void onItemDelete(SessionListModel model) {
        showDeleteDialog(model);
    }

    private void onItemTop(SessionListModel model) {
        requestTop(model);
    }

    private void onItemInsert(SessionListModel model) {
        insertItem(model);
    }

    /**
     * Copies into the existing list rather than keeping the caller's list, so the caller may clear
     * its own afterwards. A null list empties the display.
     */
    public void setSessions(ArrayList<SessionListModel> list) {
        sessionList.clear();
        if (list != null) {
            sessionList.addAll(list);
        }
        adapter.setItems(sessionList);
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
        adapter.setFilterNoReply(folded);
        adapter.setItems(sessionList);
    }

    public void setUc(boolean uc) {
        this.uc = uc;
    }

    /**
     * Sums unread counts over all sessions. The total reaches the main activity only when hosted
     * by MainFastActivity, tagged "UC" or "PASS" by isUc().
     */
    public void updateUnreadCount() {
        int unreadCount = 0;
        for (SessionListModel model : sessionList) {
            if (model.getUnreadCount() != 0) {
                unreadCount += model.getUnreadCount();
            }
        }
        if (context instanceof MainFastActivity) {
            String tip = isUc() ? "UC" : "PASS";
            ((MainFastActivity) context).getMainActivity().setRedPointCount(tip, unreadCount);
        }
    }

    public final void insertItem(SessionListModel model) {
        onInsertSession(model);
    }

    public void insertSession(SessionListModel model) {
        if (model == null) {
            return;
        }
        ArrayList<SessionListModel> newModels = new ArrayList<>();
        newModels.add(model);
        insertSessions(newModels);
    }

    /**
     * An empty batch normally changes nothing. After removeSessionById has dropped a row
     * (needRefresh), an empty batch still pushes the list to the adapter so the removal shows.
     */
    public void insertSessions(ArrayList<SessionListModel> list) {
        if (ListUtil.isEmpty(list) && !needRefresh) {
            return;
        }
        needRefresh = false;
        if (ListUtil.isEmpty(list)) {
            adapter.setItems(sessionList);
            return;
        }
        // Walks the batch backwards. Each model lands in front of the first row with an equal or
        // lower score, so on equal scores earlier batch entries end up ahead of later ones.
        for (int i = list.size() - 1; i >= 0; i--) {
            SessionListModel model = list.get(i);
            int index = 0;
            SessionListModel tempModel = null;
            boolean hasInsert = false;
            for (SessionListModel sessionListModel : sessionList) {
                // 根据topStatus和时间顺序插入指定位置
                if (!hasInsert) {
                    if (model.getTopStatus() == 1 && sessionListModel.getTopStatus() == 1) {
                        if (sessionListModel.getSortedScore() <= model.getSortedScore()) {
                            hasInsert = true;
                        } else {
                            index++;
                        }
                    } else if (model.getTopStatus() == 1 && sessionListModel.getTopStatus() == 0) {
                        hasInsert = true;
                        index = 0;
                    } else if (model.getTopStatus() == 0 && sessionListModel.getTopStatus() == 1) {
                        index++;
                    } else if (sessionListModel.getSortedScore() <= model.getSortedScore()) {
                        hasInsert = true;
                    } else {
                        index++;
                    }
                }
                // An existing row with the same session id is replaced rather than duplicated. The
                // scan stops at that row.
                if (model.getSessionId() != null &&
                        model.getSessionId().equals(sessionListModel.getSessionId())) {
                    tempModel = sessionListModel;
                    break;
                }
            }
            if (tempModel != null) {
                sessionList.remove(tempModel);
            }
            // Clamped because removing the old copy can leave index one past the end.
            sessionList.add(Math.min(index, sessionList.size()), model);
        }
        adapter.setItems(sessionList);
    }


    /**
     * Places the model before the first non-topped row whose leastMsgTime is not newer; topped
     * rows are skipped. With no such row it goes last.
     */
    public void resortSession(SessionListModel model) {
        if (sessionList == null || adapter == null) {
            return;
        }
        sessionList.remove(model);
        int index = sessionList.size();
        for (int i = 0; i < sessionList.size(); i++) {
            SessionListModel listModel = sessionList.get(i);
            if (listModel.getTopStatus() == 1) {
                continue;
            }
            if (listModel.getLeastMsgTime() <= model.getLeastMsgTime()) {
                index = i;
                break;
            }
        }
        sessionList.add(index, model);
        adapter.setItems(sessionList);
    }

    /**
     * Sub-accounts get a toast and no dialog.
     */
    public final void showDeleteDialog(final SessionListModel model) {
        if (AccountUtils.getInstance().isSubAccount()) {
            ToastUtil.showToast("子账号不能删除沟通信息，请使用主账号删除");
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setMessage("您确定要删除对话？");
        builder.setPositiveTextColor(R.color.black);
        builder.setPositiveButton("确定", (dialogInterface, i) -> confirmDelete(model, dialogInterface, i));
        builder.setNegativeButton("取消", (dialogInterface, i) -> cancelDelete(dialogInterface, i));
        builder.create().show();
    }

    private void cancelDelete(DialogInterface dialogInterface, int i) {
        // Only redraws the list; nothing is removed.
        adapter.notifyDataSetChanged();
    }

    private void confirmDelete(SessionListModel model, DialogInterface dialogInterface, int i) {
        deleteSession(model);
    }

    public final void requestTop(SessionListModel model) {
        if (AccountUtils.getInstance().isSubAccount()) {
            ToastUtil.showToast("子账号不能置顶沟通信息，请使用主账号置顶");
            return;
        }
        changeTopStatus(model);
    }

    public void removeSession(SessionListModel model) {
        if (sessionList != null && adapter != null && sessionList.remove(model)) {
            adapter.setItems(sessionList);
            if (ListUtil.isEmpty(sessionList)) {
                this.view.showEmptyView();
            }
        }
    }

    public void filterSessions(String word) {
        adapter.filter(word);
    }

    public boolean isFolded() {
        return folded;
    }

    public boolean isUc() {
        return uc;
    }

    /**
     * Returns right after the removal, so the for-each never advances over the changed list.
     * needRefresh makes the next insertSessions refresh the adapter even when the batch is empty.
     */
    public void removeSessionById(String sessionId) {
        if (sessionList == null || adapter == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        for (SessionListModel model : sessionList) {
            if (sessionId.equals(model.getSessionId())) {
                sessionList.remove(model);
                needRefresh = true;
                return;
            }
        }
    }
}
