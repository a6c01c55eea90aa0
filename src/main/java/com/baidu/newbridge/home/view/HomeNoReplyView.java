/*
 * Shows a home-screen card for the first session that is waiting for a reply, with the total
 * number of waiting sessions. The view starts hidden and becomes visible only after the session
 * query returns at least one such session. Closing it stores today's date under a preference key,
 * and initView skips the query while that stored date equals today. Tapping the detail area hides
 * the card and routes to the chat module with the bound session.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.necer.R;

/**
 * 首页 待回复view
 */
public class HomeNoReplyView extends BaseView {

    public TextView msgTv, nameTv, timeTv;
    public CommunicationHeadImage headImage;
    public TextView countTv;
    public SessionListModel session;

    public HomeNoReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNoReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.view_home_no_reply;
    }

    @Override
    public void initView(final Context context) {
        headImage = findViewById(R.id.icon);
        nameTv = findViewById(com.baidu.swan.facade.R.id.name);
        msgTv = findViewById(com.baidu.hybrid.R.id.msg);
        countTv = findViewById(com.baidu.crm.app.aipurchase.R.id.count);
        timeTv = findViewById(R.id.time);
        findViewById(com.baidu.crm.app.aipurchase.R.id.close).setOnClickListener(v -> onCloseClick(v));
        findViewById(com.baidu.crm.app.aipurchase.R.id.detail).setOnClickListener(v -> onDetailClick(context, v));
        // Hidden until a successful response proves there is something to show.
        setVisibility(GONE);

        // 今天已关闭过则不再加载
        if (!StringUtil.isEqual(DateUtil.formatCurrentDate("yyyy-MM-dd"), PreferencesUtil.getString("EKY_HOME_UNREPLY", ""))) {
            loadUnreadSessions();
        }
    }

    private void onCloseClick(View view) {
        PreferencesUtil.putString("EKY_HOME_UNREPLY", DateUtil.formatCurrentDate("yyyy-MM-dd"));
        setVisibility(GONE);
    }

    /**
     * 点击后隐藏并进入会话页
     */
    private void onDetailClick(Context context, View view) {
        // 进入会话页面
        setVisibility(GONE);
        if (session != null) {
            BARouterModel model = new BARouterModel();
            model.setModuleName("chat");
            model.addParams("data", session);
            BARouter.route(context, model);
        }
    }

    /**
     * 可见时刷新待回复数据
     */
    public void refreshIfVisible() {
        // A card that is hidden because it was closed or had nothing to show is not queried again
        // through this method.
        if (getVisibility() == VISIBLE) {
            loadUnreadSessions();
        }
    }

    /**
     * 加载待回复的会话列表
     */
    public final void loadUnreadSessions() {
        // Only success is handled; on failure the current visibility and content stay as they are.
        new CommunicationRequest(getContext()).querySessionList(false, true, new NetworkRequestCallBack<SessionModel>() {
            @Override
            public void onSuccess(SessionModel data) {
                if (data == null || data.getNoReplyCount() <= 0
                        || ListUtil.isEmpty(data.getData())) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                bindSession(data);
            }
        });
    }

    public void bindSession(SessionModel model) {
        // Repeats the empty checks so that direct callers cannot bind an empty model.
        if (model == null || model.getNoReplyCount() <= 0 || ListUtil.isEmpty(model.getData())) {
            return;
        }
        // Only the first session in the list is shown; it is cast to SessionListModel, and
        // parserString runs with the context before its display getters are read.
        session = (SessionListModel) model.getData().get(0);
        session.parserString(getContext());
        nameTv.setText(session.getDisplayName());
        headImage.showAvatar(session.getToUserPicUrl(), session.getDisplayName());
        msgTv.setText(session.getSpannableString());
        timeTv.setText(DateUtil.formatRelativeTimeDetailed(session.getLeastMsgTime(), false));
        // Counts above 99 are capped by formatLimited.
        countTv.setText("您有" + NumberUtils.formatLimited(model.getNoReplyCount(), 99) + "消息待回复，");
    }
}
