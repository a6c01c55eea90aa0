/*
 * Lists the messages of one type, taken from the host activity's INTENT_MSGTYPE extra, and leaves
 * loading and paging to a presenter built for that type. It sets the title and info icon by type,
 * and shows a tip bar that either counts unread inquiries or asks the user to turn on
 * notifications. A tapped message opens through the router: the two inquiry types go to the
 * enquiry detail page and the daily data type goes to an H5 page. Event bus events sent from other
 * screens delete an item or restart the presenter, and the fragment is registered from onCreate to
 * onDestroy.
 */
package com.baidu.newbridge.mine.msgcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.msgcenter.event.MsgDeleteEvent;
import com.baidu.newbridge.mine.msgcenter.event.MsgRefreshEvent;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.msgcenter.presenter.MessageCenterListContract;
import com.baidu.newbridge.mine.msgcenter.presenter.MessageCenterListPresenterImpl;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterListFragment extends BaseFragment implements MessageCenterListContract.MsgListView {

    @BindView(R.id.title_bar_msg_center)
    public BGATitleBar titleBar;

    /**
     * Tip bar whose text and visibility are chosen by updateTip from unreadCount and the
     * notification permission.
     */
    public TextView tipView;

    public PageListView listView;

    /**
     * Stays null when no valid type was passed, which is why the event handlers check it.
     */
    public MessageCenterListContract.MsgListPresenter presenter;

    /**
     * 类型
     */
    public int msgType;

    /**
     * 标题
     */
    public String title;

    /**
     * 未读消息数量
     */
    public int unreadCount;

    @Override
    public void init() {
        tipView = rootView.findViewById(R.id.system_tip);
        listView = rootView.findViewById(R.id.page_list);
        listView.setHeaderConfigEnabled(true);
        // A missing type (-1) closes the host activity before any presenter is created.
        msgType = getActIntParam("INTENT_MSGTYPE", -1);
        title = getActStringParam("title");
        if (msgType == -1) {
            finishActivity();
            return;
        }
        presenter = new MessageCenterListPresenterImpl(this, msgType);
        presenter.start();

        // The two inquiry types use the passed title or a default; the daily and card types use
        // fixed titles. Only the first three get the info icon, whose tap shows an explanation
        // dialog.
        if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitleText("线索推荐");
            } else {
                titleBar.setTitleText(title);
            }
            titleBar.setRightIconResource(R.drawable.annotation);
        } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitleText("留言询价");
            } else {
                titleBar.setTitleText(title);
            }
            titleBar.setRightIconResource(R.drawable.annotation);
        } else if (msgType == MsgType.BLKMessageType_DataDaily.getId()) {
            titleBar.setTitleText("数据日报");
            titleBar.setRightIconResource(R.drawable.annotation);
        } else if (msgType == MsgType.BLKMessageType_Card.getId()) {
            titleBar.setTitleText("我的名片");
        }
        unreadCount = NumberUtils.toInt(getActStringParam("UNREAD_COUNT"));
        tipView.setOnClickListener(this::onTipClick);
    }

    private void onTipClick(View v) {
        // A tap acts only when there are no unread messages and notifications are off; it then
        // opens the system notification settings, and otherwise does nothing.
        if (unreadCount == 0 && !NotificationUtils.isNotificationEnabled(mActivity)) {
            NotificationUtils.openNotificationSettings(mActivity);
        }
    }

    public final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteItem(MsgDeleteEvent deleteEvent) {
        // The presenter is null when init ended early because no type was given.
        if (deleteEvent != null && presenter != null) {
            presenter.deleteItem(deleteEvent.getDeletedItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshItem(MsgRefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            BasePresenter refreshPresenter = presenter;
            if (refreshPresenter != null) {
                // A refresh event restarts the presenter, which reloads the list.
                refreshPresenter.start();
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        updateTip();
    }

    public final void updateTip() {
        // Example: an unreadCount of 1200 shows "999+", while 5 shows 5.
        if (unreadCount > 0) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("您的店铺还有" + (unreadCount > 999 ? "999+" : unreadCount) + "条询盘未查看，赶快联系抓住商机吧~");
        } else {
            // With no unread messages, the tip appears only if notifications are off. For types
            // other than the two inquiry types the text is not set here, so the tip keeps its
            // current text.
            if (!NotificationUtils.isNotificationEnabled(mActivity)) {
                if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
                    tipView.setText("您未开启消息通知，可能会错过新线索提醒");
                } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
                    tipView.setText("您未开启消息通知，可能会错过新订单提醒");
                }
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on resume so the tip reflects a notification setting changed on the
        // settings screen.
        updateTip();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_center_list;
    }

    /**
     * The presenter is created in init, so this setter does nothing.
     */
    @Override
    public void setPresenter(MessageCenterListContract.MsgListPresenter presenter) {

    }

    @Override
    public void prepareHeaderView() {
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finishActivity();
            }

            @Override
            public void onClickRightCtv() {
                showTipDialog();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    /**
     * The card type has no explanation dialog.
     */
    public final void showTipDialog() {
        if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            String text = "线索推荐：买家在百度爱采购发起指定询价单并接受分发或发起全网询价单后，系统根据采购需求等多因素经平台智能匹配将询价单推荐给贵店铺，请在24h内电话联系客户沟通报价。";
            DialogUtils.showMessageDialog(context, text);
        } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            String text = "询价订单：买家在百度爱采购店铺页发起『立即询价』或商品页发起『立即询价』，对所售商品意向明确，请及时电话联系客户沟通报价。";
            DialogUtils.showMessageDialog(context, text);
        } else if (msgType == MsgType.BLKMessageType_DataDaily.getId()) {
            String text = context.getString(R.string.daily_notice_msg);
            DialogUtils.showMessageDialog(context, text);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public PageListView getListView() {
        return listView;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void finishView() {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType visibleType) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType visibleType, String errNo) {

    }

    @Override
    public Context getViewContext() {
        return requireContext();
    }

    @Override
    public void showLoadingDialog() {
        showDialog("请稍后...", false);
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }

    @Override
    public void openMessage(int msgType, InquiryManagerItemModel itemModel) {
        String dispId = itemModel.getDispId();
        // Both inquiry types route the same parameters to the enquiry detail page with source
        // "list"; the keys match the detail activity's intent constants.
        if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            BARouterModel model = new BARouterModel();
            model.setModuleName("enquiry");
            model.setPage("detail");
            model.addParams("INTENT_ITEMCONTENT", itemModel.getMsgContent());
            model.addParams("INTENT_MSG_ID", itemModel.getMsgId());
            model.addParams("dispId", dispId);
            model.addParams("INTENT_SOURCE", "list");
            model.addParams("INTENT_MSGTYPE", msgType);
            BARouter.route(context, model);
        } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            BARouterModel model = new BARouterModel();
            model.setModuleName("enquiry");
            model.setPage("detail");
            model.addParams("INTENT_ITEMCONTENT", itemModel.getMsgContent());
            model.addParams("INTENT_MSG_ID", itemModel.getMsgId());
            model.addParams("dispId", dispId);
            model.addParams("INTENT_SOURCE", "list");
            model.addParams("INTENT_MSGTYPE", msgType);
            BARouter.route(context, model);
        } else if (msgType == MsgType.BLKMessageType_DataDaily.getId()) {
            BARouterModel model = new BARouterModel();
            model.setModuleName("h5");
            // The daily report opens an H5 page at the content's URL. A help link is added only
            // when the stored config has a non-empty diaryhelp URL.
            model.addParams("INTENT_URL", itemModel.getMsgContent().getUrl());
            model.addParams("INTENT_TITLE", "爱采购数据日报");
            model.addParams("INTENT_HEAD", true);
            ConfigModel configModel = DataManger.getInstance().load(ConfigModel.class);
            if (configModel != null && configModel.diaryhelp != null && !TextUtils.isEmpty(configModel.diaryhelp.url)) {
                model.addParams("INTENT_HELP_URL", configModel.diaryhelp.url);
                model.addParams("INTENT_RIGHT_TITLE", "帮助");
            }
            BARouter.route(context, model);
        }

        // After opening a message, an item whose unread value is 1 leaves the count unchanged and
        // any other value lowers it by one; the tip is then refreshed.
        int change = itemModel.getUnRead() == 1 ? 0 : 1;
        unreadCount -= change;
        updateTip();
    }
}
