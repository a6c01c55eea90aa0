/*
 * Builds the message tab's session list and the message-centre grid above it. loadData finds the
 * views and creates a LoopSessionPresenter that is told whether it serves the service-market
 * sessions. It then fills the message centre on the buyers' tab only, starts the presenter's
 * loading and queries the unread counts. The presenter drives the list through the SessionListView
 * callbacks at the end, which map onto this fragment's page loading, error and dialog views. The
 * host calls onPresenterStart and onPresenterStop to resume and pause polling, and
 * onFragmentDestroy stops it. The unread counts come from one grouped request, and its
 * system-notice part is broadcast as a SystemNoticeEvent.
 */
package com.baidu.newbridge.communication.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.communication.adapter.list.MessageCenterListAdapter;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.MessageCenterModel;
import com.baidu.newbridge.communication.model.MsgUnReadGroupModel;
import com.baidu.newbridge.communication.presenter.LoopSessionPresenter;
import com.baidu.newbridge.communication.presenter.SessionListView;
import com.baidu.newbridge.communication.view.ThreeNoticeView;
import com.baidu.newbridge.contact.event.SystemNoticeEvent;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The buyers' conversations of the message tab: the session list, kept up to date by polling,
 * with a row for unread system notices and the message centre's types above it.
 */
public class PassCommunicateFragment extends LoadingBaseFragmentView implements SessionListView {

    /**
     * Created in loadData. Every other method that uses it checks it for null first, since those
     * methods may run before loadData.
     */
    public LoopSessionPresenter presenter;
    public ListView listView;
    public ThreeNoticeView systemNoticeView;
    public String searchKey;
    public RecyclerView messageCenterView;
    /**
     * Stays null on the service-market tab, where initMessageCenter never runs. loadUnreadCounts
     * relies on that null to skip its request.
     */
    public ArrayList<MessageCenterModel> messageCenterModels;

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_pass_communicate;
    }

    /**
     * The buyers' tab lists the sessions of buyers; the service-market tab overrides this.
     */
    public boolean isUc() {
        return false;
    }

    @Override
    public void loadData() {
        hideTitleBar();
        listView = findView(R.id.session_list);
        // Empty sessions are shown by this empty view. That is why showEmptyView below only hides
        // the page loading view.
        listView.setEmptyView(findView(R.id.session_empty));
        systemNoticeView = findView(R.id.system_notice);
        systemNoticeView.setOnClickListener(v -> openSystemNotice());
        // Closing only hides the row. The next event that carries unread notices shows it again.
        systemNoticeView.setOnCloseListener(v -> systemNoticeView.setVisibility(View.GONE));
        presenter = new LoopSessionPresenter(activity, this);
        // Set before startLoading so the flag is already in place for the first load.
        presenter.setUc(isUc());
        messageCenterView = findView(R.id.message_center_list);
        // the service-market tab lists its sessions only
        if (isUc()) {
            messageCenterView.setVisibility(View.GONE);
        } else {
            initMessageCenter();
        }
        showPageLoadingView();
        presenter.startLoading();
        loadUnreadCounts();
    }

    /**
     * 消息中心: one entry per message type, each opening its list (MessageCenterListAdapter).
     */
    public final void initMessageCenter() {
        messageCenterModels = new ArrayList<>();
        messageCenterModels.add(new MessageCenterModel(MsgType.BLKMessageType_DirectEnquiry.getId(),
                R.drawable.icon_msg_center_enquiry, "留言询价", "暂无新询价", "条新询价"));
        messageCenterModels.add(new MessageCenterModel(MsgType.BLKMessageType_IntelligenceMatch.getId(),
                R.drawable.icon_msg_center_match, "线索推荐", "暂无新线索", "条新线索"));
        messageCenterModels.add(new MessageCenterModel(MsgType.BLKMessageType_DataDaily.getId(),
                R.drawable.icon_msg_center_daily, "数据日报", "经营数据", "日报已更新"));
        messageCenterModels.add(new MessageCenterModel(MsgType.BLKMessageType_Card.getId(),
                R.drawable.icon_msg_center_card, "我的名片", "名片访客", "有新访客"));
        // The span count equals the number of entries (four here), so all entries sit in a single
        // row.
        messageCenterView.setLayoutManager(new GridLayoutManager(activity, messageCenterModels.size()));
        messageCenterView.setAdapter(new MessageCenterListAdapter(activity, messageCenterModels));
    }

    /**
     * The unread counts of the message centre's types and of the system notices; the notices'
     * total goes out as a SystemNoticeEvent (store notices as start, rule notices as count).
     */
    public void loadUnreadCounts() {
        // On the service-market tab there are no entries, so no unread counts are fetched and no
        // SystemNoticeEvent is posted from here.
        if (messageCenterModels == null) {
            return;
        }
        StringBuilder types = new StringBuilder();
        for (MessageCenterModel model : messageCenterModels) {
            types.append(model.getMsgType()).append(',');
        }
        // Each entry id is followed by a comma, and the two notice ids close the list without a
        // trailing comma. For example, entries A, B, C, D and notices S, R give "A,B,C,D,S,R".
        types.append(MsgType.STORE_MESSAGE.getId()).append(',').append(MsgType.RULE_MESSAGE.getId());
        new CommunicationRequest(activity).queryUnreadCountByGroup(types.toString(), new NetworkRequestCallBack<ArrayList<MsgUnReadGroupModel>>() {
            @Override
            public void onSuccess(ArrayList<MsgUnReadGroupModel> groups) {
                // A null answer leaves every entry's count as it was and posts no event.
                if (groups == null) {
                    return;
                }
                SystemNoticeEvent event = new SystemNoticeEvent();
                // Each group is checked both as a notice type and against the entries. A group
                // that matches neither is ignored, and an entry missing from the answer keeps its
                // previous count.
                for (MsgUnReadGroupModel group : groups) {
                    if (group.getMsgTypeId() == MsgType.STORE_MESSAGE.getId()) {
                        event.setStart(group.getUnReadCount());
                    } else if (group.getMsgTypeId() == MsgType.RULE_MESSAGE.getId()) {
                        event.setCount(group.getUnReadCount());
                    }
                    for (MessageCenterModel model : messageCenterModels) {
                        if (model.getMsgType() == group.getMsgTypeId()) {
                            model.setUnRead(group.getUnReadCount());
                        }
                    }
                }
                // The event is posted even when neither notice group came back; it then carries
                // the event's default values.
                messageCenterView.getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void requestData() {
        // Before loadData the presenter is null and nothing happens. Any addOffset other than -1
        // leaves the list as it is.
        if (presenter != null && presenter.addOffset == -1) {
            showPageLoadingView();
            presenter.startLoading();
        }
    }

    public void onSystemNoticeEvent(SystemNoticeEvent event) {
        // Events that arrive before loadData has found the view are dropped.
        if (systemNoticeView == null || event == null) {
            return;
        }
        if (event.getTotal() > 0) {
            systemNoticeView.setData("您有" + event.getTotal() + "条系统通知未读");
            systemNoticeView.setVisibility(View.VISIBLE);
        } else {
            systemNoticeView.setVisibility(View.GONE);
        }
    }

    public void setSearchKey(String key) {
        // The key is stored even without a presenter, but it reaches filterSessions only once the
        // presenter exists.
        searchKey = key;
        if (presenter != null) {
            presenter.filterSessions(key);
        }
    }

    public void onPresenterStart() {
        if (presenter != null) {
            presenter.resumePolling();
        }
        // Counts are refreshed on every start, whether or not a presenter exists yet.
        loadUnreadCounts();
    }

    public void onPresenterStop() {
        if (presenter != null) {
            presenter.pausePolling();
        }
    }

    private void openSystemNotice() {
        BARouterModel model = new BARouterModel("chat");
        model.setPage("system");
        BARouter.route(activity, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (presenter != null) {
            // Polling is stopped here, not just paused, because the fragment is going away.
            presenter.stopPolling();
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void showLoadingDialog() {
        activity.showDialog(null);
    }

    @Override
    public void dismissLoadingDialog() {
        activity.dismissDialog();
    }

    @Override
    public void showLoadingView() {
        showPageLoadingView();
    }

    @Override
    public void showEmptyView() {
        // Hides only the page loading view; the empty view set in loadData shows the empty state.
        setPageLoadingViewGone();
    }

    @Override
    public void showContentView(String msg) {
        // The message is not displayed; the list itself is the content.
        setPageLoadingViewGone();
    }

    @Override
    public void showErrorView(String msg) {
        showPageErrorView(msg);
    }

    @Override
    public void showNewSessionError(String msg) {
        // The toast appears only while the list has no rows. Once sessions are shown, a failed new
        // session stays silent, and a null message never shows anything.
        if (msg != null && listView != null && listView.getCount() == 0) {
            ToastUtil.showToast(msg);
        }
    }
}
