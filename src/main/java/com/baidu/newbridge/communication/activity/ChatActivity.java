/*
 * Hosts one private-message conversation. It reads the session passed in the launching Intent and
 * builds a LoopChatPresenter around it. The ChatView callbacks connect that presenter to the input
 * bar, the emotion and attachment panels, the AI-assistant toggle and the call and contact title
 * buttons. The init steps in initActivity must keep their order, because later steps read fields
 * that earlier ones set. The presenter's polling follows onStart and onStop, and leaving through
 * back saves the draft and returns read and reply state to the caller.
 */
package com.baidu.newbridge.communication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.communication.emotion.view.EmotionSelectView;
import com.baidu.newbridge.communication.interfaces.OnSendPicListener;
import com.baidu.newbridge.communication.model.ChatAssistModel;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.presenter.ChatView;
import com.baidu.newbridge.communication.presenter.LoopChatPresenter;
import com.baidu.newbridge.communication.utils.DraftManager;
import com.baidu.newbridge.communication.utils.guide.ChatGuideManger;
import com.baidu.newbridge.communication.view.AddOtherView;
import com.baidu.newbridge.communication.view.CallDialog;
import com.baidu.newbridge.communication.view.ChatListView;
import com.baidu.newbridge.communication.view.ChatSafeTipView;
import com.baidu.newbridge.communication.view.KeyboardLayoutView;
import com.baidu.newbridge.communication.view.OnCallClickListener;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.main.NewMsgManger;
import com.baidu.newbridge.mine.chat.model.ChatMangerConstant;
import com.baidu.newbridge.mine.config.model.AppUfoUrlModel;
import com.baidu.newbridge.mine.config.request.AppConfigRequest;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 私信聊天详情
 */
@ModulePath(path = "imDetail")
public class ChatActivity extends LoadingBaseActivity implements ChatView {

    /**
     * Message type codes handed to chatPresenter.sendMessage; of these, this class itself sends
     * only CHAT_TYPE_TEXT and CHAT_TYPE_IMAGE.
     */
    public static final int CHAT_TYPE_BUSINESS_CARD = 12;
    public static final int CHAT_TYPE_IMAGE = 2;
    public static final int CHAT_TYPE_INQUIRY_CARD = 13;
    public static final int CHAT_TYPE_INQUIRY_TIP = 16;
    public static final int CHAT_TYPE_PHONE_CARD = 14;
    public static final int CHAT_TYPE_PRODUCT = 6;
    public static final int CHAT_TYPE_TEXT = 1;
    public static final int CHAT_TYPE_XUN_CARD = 15;
    /**
     * Extra key under which the SessionListModel arrives in the launching Intent and is handed
     * back in the result Intent.
     */
    public static final String INTENT_SESSION_DATA = "data";
    public static final String INTENT_SESSION_TOKEN = "token";
    /**
     * 从聊天页面回来已读状态
     */
    public static final String INTENT_READ_STATE = "INTENT_READ_STATE";

    /**
     * Result extra carrying chatPresenter.getReply() when the page is left through back.
     */
    public static final String INTENT_REPLY = "INTENT_REPLY";

    public ChatListView chatListView;
    public LoopChatPresenter chatPresenter;
    public SessionListModel sessionModel;
    public KeyboardLayoutView keyboardLayout;
    public ImageView emotionButton;
    public ImageView addButton;
    public EditText inputEdit;
    public ImageView sendButton;
    public View custNoticeView;
    public ImageView closeNoticeButton;
    public TextView sureAddButton;

    public TextView aiCustomerButton;
    public TextView tellPhoneButton;
    public TextView tellEnquiryButton;
    public LinearLayout aiTipLayout;
    /**
     * Phone data from showCallBtn or from an edited contact detail; read by the call dialog and
     * updateCallButton.
     */
    public PrivateCallModel privateCallModel;
    /**
     * Counts calls to showCallBtn and showConstantBtn together; the title buttons are drawn only
     * from the second call on, so the first arrival just stores its value.
     */
    public int initCount = 0;
    /**
     * 0 means no known contact: openContactDetail then does nothing and no customer icon is set.
     */
    public long contactId;
    /**
     * Set only after a contact edit comes back; returned to the caller as
     * "extrasContactNameResult", null otherwise.
     */
    public String contactName;
    public ChatSafeTipView safeTipView;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.native_activity_chat;
    }

    @Override
    public int getStatusBarColorResId() {
        return com.baidu.crm.app.aipurchase.R.color.chat_title_bar;
    }

    @Override
    public void initActivity() {
        emotionButton = findViewById(com.baidu.crm.app.aipurchase.R.id.emotion);
        addButton = findViewById(com.necer.R.id.add);
        setContentBackground(com.baidu.crm.app.aipurchase.R.color.bridge_title_bar);
        initNoticeView();
        initSendButton();
        initInputEdit();
        initListView();
        initSession();
        initKeyboardView();
        setTitleBarBackground(com.baidu.crm.app.aipurchase.R.color.chat_title_bar);
        loadToUserAvatar();
        requestChatList();
        initAiViews();
        hideXunwenLayout();
        initSafeTip();
        // Polling for new sessions is paused while this chat is open; onDestroy resumes it.
        NewMsgManger.getInstance().pauseNewSessionPoll();
    }


    @Override
    public void initData() {
        if (chatPresenter != null) {
            chatPresenter.refreshChat();
        }
    }

    @Override
    public void onLoadHistoryChatSuccess(ArrayList<ChatListModel> historyList) {
        setPageLoadingViewGone();
    }

    public void onLoadNewChatSuccess(ArrayList<ChatListModel> newList) {

    }

    @Override
    public void onLoadHistoryChatFail(String msg) {
        // Replaces the page with the error view, showing msg.
        showPageErrorView(msg);
    }

    @Override
    public void onLoadNewChatFail(String msg) {

    }

    @Override
    public void onStart() {
        super.onStart();
        chatPresenter.resumePolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        chatPresenter.stopPolling();
    }

    @Override
    public void showAiCustomer(ChatAssistModel model) {
        if (model.getSelfChatAssist() == 1) {
            aiCustomerButton.setVisibility(View.VISIBLE);
            aiCustomerButton.setSelected(model.getChatAssistStatus() == 2);
            updateInputState(false);
        }
    }

    @Override
    public void changeChatStatusFailed() {
        if (aiCustomerButton.getVisibility() == View.VISIBLE) {
            aiCustomerButton.setSelected(!aiCustomerButton.isSelected());
            updateInputState(false);
        }
    }

    @Override
    public void showLoadingView() {
        showPageLoadingView();
    }

    @Override
    public void onHeadViewShow(boolean isShow) {
        chatListView.setHeaderVisible(isShow);
        // runOnUiThread runs the guide at once on the UI thread, or posts it there from any other
        // thread.
        runOnUiThread(() -> showGuideLater());
    }

    @Override
    public ChatListView getListView() {
        return chatListView;
    }

    /**
     * The add-contact notice bar: its confirm button asks the presenter to add the contact, and
     * its close button hides the bar.
     */
    public final void initNoticeView() {
        custNoticeView = findViewById(com.baidu.crm.app.aipurchase.R.id.cust_notice);
        closeNoticeButton = findViewById(com.baidu.crm.app.aipurchase.R.id.close_notice);
        sureAddButton = findViewById(com.baidu.crm.app.aipurchase.R.id.sure_add);
        sureAddButton.setOnClickListener(this::onAddContactClick);
        closeNoticeButton.setOnClickListener(this::onCloseNoticeClick);
    }

    /**
     * Any chat type other than 0 hides the tip. showAddConstansNotice keeps the add-contact notice
     * hidden while this tip is visible.
     */
    public final void initSafeTip() {
        safeTipView = findViewById(com.baidu.crm.app.aipurchase.R.id.safe_tip);
        if (sessionModel != null) {
            safeTipView.setSessionId(sessionModel.getSessionId());
            if (sessionModel.getChatType() != 0) {
                safeTipView.setVisibility(View.GONE);
            }
        }
    }

    public final void initSendButton() {
        sendButton = findViewById(com.baidu.crm.app.aipurchase.R.id.send);
        sendButton.setOnClickListener(this::onSendClick);
    }

    public final void initInputEdit() {
        inputEdit = findViewById(R.id.edit);
        // Any editor action, including the IME send key, sends the text, and the event is
        // consumed.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                sendMessage();
                return true;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            // Set when an insertion contains emotion codes; afterTextChanged consumes it once.
            private boolean needChange;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Changes of two or fewer new characters, such as typing one key, are not scanned,
                // and they clear the re-entry tag.
                if (charSequence == null || count <= 2) {
                    inputEdit.setTag(R.id.tag_first, null);
                    return;
                }
                // The tag marks text the watcher set itself. setText in afterTextChanged re-enters
                // here, the tag skips rescanning and is cleared, and without it the rebuilt text
                // would loop.
                if (inputEdit.getTag(R.id.tag_first) == null) {
                    // start is where the change begins and count the number of new characters.
                    // Inserting 5 characters at position 3 gives substring(3, 8).
                    String newInput = charSequence.toString().substring(start, count + start);
                    LogUtil.logDebug(newInput);
                    if (SpanStringUtils.containsEmotion(newInput)) {
                        needChange = true;
                    }
                } else {
                    inputEdit.setTag(R.id.tag_first, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The add button becomes INVISIBLE rather than GONE, so it keeps its space while
                // the send button shows.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.INVISIBLE);
                }
                // Rebuilds the whole text with emotion image spans. The tag is set before setText
                // so the re-entrant onTextChanged recognises it.
                if (needChange) {
                    needChange = false;
                    inputEdit.setTag(R.id.tag_first, 1);
                    SpannableString displayMessage = SpanStringUtils.buildEmotionText(context, inputEdit.getText().toString());
                    inputEdit.setText(displayMessage);
                    // Puts the cursor at the end of the rebuilt text, wherever the insertion
                    // happened.
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                }
            }
        });
    }

    private void onAddContactClick(View view) {
        // Demo accounts get a toast and no request.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能添加联系人");
            return;
        }
        chatPresenter.addContact();
    }

    private void onCloseNoticeClick(View view) {
        showAddConstansNotice(false);
    }

    private void onSendClick(View view) {
        sendMessage();
    }

    /**
     * Flips the toggle first and sends 2 when selected or 1 when not. If the server refuses,
     * changeChatStatusFailed flips it back.
     */
    private void onAiCustomerClick(View view) {
        aiCustomerButton.setSelected(!aiCustomerButton.isSelected());
        chatPresenter.changeChatStatus(aiCustomerButton.isSelected() ? 2 : 1);
        updateInputState(true);
    }

    private void onTellPhoneClick(View v) {
        sendPresetMessage(1);
    }

    private void onTellEnquiryClick(View v) {
        sendPresetMessage(2);
    }

    private void showGuideLater() {
        showGuide();
    }

    /**
     * A selected assistant button means the assistant is answering. Manual input, the preset
     * buttons and both panel buttons are disabled, the panel buttons are dimmed to 0.7 alpha, and
     * the tip layout shows. hasTip is true only for a user click.
     */
    public final void updateInputState(boolean hasTip) {
        if (aiCustomerButton.isSelected()) {
            tellPhoneButton.setEnabled(false);
            tellEnquiryButton.setEnabled(false);
            inputEdit.setEnabled(false);
            inputEdit.setHint("切换人工接待后激活输入框");
            aiTipLayout.setVisibility(View.VISIBLE);
            addButton.setEnabled(false);
            emotionButton.setEnabled(false);
            addButton.setAlpha(0.7f);
            emotionButton.setAlpha(0.7f);
            if (hasTip) {
                ToastUtil.showToast("已切换至智能客服接待");
            }
        } else {
            tellPhoneButton.setEnabled(true);
            tellEnquiryButton.setEnabled(true);
            inputEdit.setEnabled(true);
            inputEdit.setHint("我想说两句...");
            aiTipLayout.setVisibility(View.GONE);
            addButton.setEnabled(true);
            emotionButton.setEnabled(true);
            addButton.setAlpha(1f);
            emotionButton.setAlpha(1f);
            if (hasTip) {
                ToastUtil.showToast("已切换至人工接待");
            }
        }
    }


    /**
     * Binds panel 1 (the emotion selector on emotionButton) and panel 2 (the attachment panel on
     * addButton) to the keyboard layout, which switches between them and the soft keyboard over
     * chatListView.
     */
    public final void initKeyboardView() {
        View parent = findViewById(R.id.parent);
        keyboardLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.keyboardLayoutView);
        keyboardLayout.setup(this, chatListView, inputEdit, parent);

        EmotionSelectView emotionSelectView = new EmotionSelectView(this);
        emotionSelectView.setInputTarget(this, inputEdit);
        keyboardLayout.bindPanel(1, emotionSelectView, emotionButton);

        AddOtherView addOtherView = new AddOtherView(this);
        // Chat type 4 sessions get no contact entry in the attachment panel.
        if (sessionModel != null && sessionModel.getChatType() == 4) {
            addOtherView.hideContact();
        }
        addOtherView.setSendPicListener(new OnSendPicListener() {
            @Override
            public void onSendStart() {
                sendPresetMessage(1);
            }

            @Override
            public void onPicsSelected(String[] paths) {
                // A null selection sends nothing; otherwise each path becomes one image message,
                // in array order.
                if (paths == null) {
                    return;
                }
                for (String path : paths) {
                    chatPresenter.sendMessage(ChatActivity.CHAT_TYPE_IMAGE, path, null);
                }
            }

            @Override
            public void onSendFinish() {
                sendPresetMessage(2);
            }
        });

        keyboardLayout.bindPanel(2, addOtherView, addButton);
    }

    public final void initListView() {
        chatListView = findViewById(R.id.listView);
        chatListView.setOnScrollTopListener(new ChatListView.OnScrollTopListener() {
            @Override
            public void onRefresh() {
                // Reaching the top of the list starts loading older messages.
                chatPresenter.startHistoryPolling();
            }
        });
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the list closes the keyboard and panels; returning false
                // leaves scrolling and clicks to the list.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    keyboardLayout.hide();
                }
                return false;
            }
        });
    }

    public final void initAiViews() {
        aiCustomerButton = findViewById(com.baidu.crm.app.aipurchase.R.id.ai_customer);
        tellPhoneButton = findViewById(com.baidu.crm.app.aipurchase.R.id.tell_phone);
        tellEnquiryButton = findViewById(com.baidu.crm.app.aipurchase.R.id.tell_enquiry);
        aiTipLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.ai_tip_layout);
        aiCustomerButton.setOnClickListener(this::onAiCustomerClick);
        tellPhoneButton.setOnClickListener(this::onTellPhoneClick);
        tellEnquiryButton.setOnClickListener(this::onTellEnquiryClick);
    }

    /**
     * Without session data the page finishes and returns, leaving chatPresenter null, which later
     * steps check. The saved draft is restored with its emotion spans.
     */
    public final void initSession() {
        sessionModel = getObjParam(INTENT_SESSION_DATA, SessionListModel.class);
        if (sessionModel == null) {
            finish();
            return;
        }
        setSubtitle(sessionModel.getDisplayName());
        chatPresenter = new LoopChatPresenter(this, sessionModel, this);
        SpannableString displayMessage = SpanStringUtils.buildEmotionText(this, DraftManager.getInstance().getDraftValue(sessionModel.getSessionId()));
        inputEdit.setText(displayMessage);
        // Chat type 4 sessions carry the title 举报.
        if (sessionModel.getChatType() == 4) {
            setTitle("举报");
        }
    }

    public final void sendPresetMessage(int type) {
        chatPresenter.checkAndSendInquiry(type, null);
    }

    public void closeInputSoftAndView() {
        keyboardLayout.hide();
    }

    /**
     * Sends a custom message with the current user, account name, app id and timestamp. With no
     * session no presenter exists, so the empty ids are never sent.
     */
    public final void requestChatList() {
        String user = AccountUtils.getInstance().getUserId();
        String name = AccountUtils.getInstance().getAccountName();
        long appType = ChatMangerConstant.APP_ID;
        String sessionId = "";
        String toId = "";
        if (sessionModel != null) {
            sessionId = sessionModel.getSessionId();
            toId = sessionModel.getToId();
        }
        if (chatPresenter != null) {
            chatPresenter.sendCustomMessage(user, toId, sessionId, appType, name, System.currentTimeMillis());
        }
    }

    public final void loadToUserAvatar() {
        // Loads only when the session has a non-empty avatar URL.
        if (sessionModel != null && !TextUtils.isEmpty(sessionModel.getToUserPicUrl())) {
            FrescoUtils.loadBitmap(this, sessionModel.getToUserPicUrl(), null);
        }
    }

    /**
     * The text is trimmed, so "  hi " sends "hi". Whitespace-only text is neither sent nor
     * cleared, and the box is emptied before the presenter gets the message.
     */
    public final void sendMessage() {
        String sendMsg = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(sendMsg)) {
            return;
        }
        inputEdit.setText("");
        chatPresenter.sendMessage(ChatActivity.CHAT_TYPE_TEXT, sendMsg, null);
    }

    @Override
    public void onBackPressed() {
        if (sessionModel != null) {
            DraftManager.getInstance().saveDraft(sessionModel.getSessionId(), inputEdit.getText().toString());
        }
        Intent data = new Intent();
        data.putExtra(INTENT_SESSION_DATA, sessionModel);
        data.putExtra(INTENT_READ_STATE, chatPresenter.getReadState());
        data.putExtra(INTENT_REPLY, chatPresenter.getReply());
        data.putExtra("extrasContactNameResult", contactName);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.release();
        }
        // The poll stays paused when another chat or the message tab shows next.
        Activity top = getTopActivity();
        if (!(top instanceof ChatActivity) && !(top instanceof MainFastActivity
                && "message".equals(((MainFastActivity) top).getCurrentTab()))) {
            NewMsgManger.getInstance().onActivityResumed(top);
        }
    }

    @Override
    public void showCallBtn(PrivateCallModel phoneModel) {
        initCount++;
        privateCallModel = phoneModel;
        if (initCount < 2) {
            return;
        }
        updateCallButton(phoneModel);
        updateCustIcon(contactId);
    }

    @Override
    public void showConstantBtn(long constantId) {
        initCount++;
        contactId = constantId;
        if (initCount < 2) {
            return;
        }
        updateCallButton(privateCallModel);
        updateCustIcon(contactId);
    }

    /**
     * 更新客户头像icon
     */
    public final void updateCustIcon(long constantId) {
        // A zero id leaves the icon alone; a set icon is never removed here.
        if (constantId != 0) {
            setLeftIconRes(com.baidu.crm.app.aipurchase.R.drawable.icon_cust);
        }
    }

    /**
     * The call icon shows when the secret mobile has text, or when the plain mobile list is
     * non-empty. For example, a null secret with the list ["x"] shows it; anything else clears the
     * icon.
     */
    public final void updateCallButton(PrivateCallModel phoneModel) {
        if (phoneModel == null) {
            setRightIcon(null);
            return;
        }
        PrivateCallModel.Mobile mobile = phoneModel.mobilePhoneSecret;
        if (mobile == null || TextUtils.isEmpty(mobile.valueText)) {
            ArrayList<String> mobiles = phoneModel.mobilePhone;
            if (mobiles == null || mobiles.size() == 0) {
                setRightIcon(null);
                return;
            }
        }
        setRightIconRes(com.baidu.crm.app.aipurchase.R.drawable.icon_call);
    }

    @Override
    public void onRightSecondaryClick() {
        // Lists privateCallModel's numbers in a dialog and dials the chosen one.
        CallDialog.showCallDialog(context, privateCallModel, new OnCallClickListener() {
            @Override
            public void onCallClick(int position, String phone) {
                CallUtils.callWithTitle(context, phone);
            }
        });
    }

    @Override
    public void onRightClick() {
        if (sessionModel != null && sessionModel.getChatType() == 4) {
            showDialog(null);
            new AppConfigRequest(this).getAppUfoUrl(new NetworkRequestCallBack<AppUfoUrlModel>() {
                @Override
                public void onSuccess(AppUfoUrlModel model) {
                    dismissDialog();
                    if (model != null) {
                        ClickConfig clickConfig = new ClickConfig();
                        clickConfig.setTitle("我的客服");
                        clickConfig.setFeedBack(true);
                        ClickUtils.openUrl(ChatActivity.this, model.getReportUrl(), clickConfig);
                    } else {
                        ToastUtil.showToast("服务异常");
                    }
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    dismissDialog();
                }
            });

        } else {
            openContactDetail();
        }
    }

    public void addPhoneToCus(String phone) {
        // Uses the current contactId, which is 0 if none has arrived.
        chatPresenter.addPhoneNumber(contactId, phone);
    }

    public final void showGuide() {
        // No guide for chat type 4. Tag "TAG_CHAT_PHONE" maps to the phone button, and every other
        // tag maps to the enquiry button.
        if (sessionModel != null && sessionModel.getChatType() == 4) {
            return;
        }
        ChatGuideManger.getInstance().showGuide(new GuideView() {
            @Override
            public View findViewByTag(String tag) {
                if ("TAG_CHAT_PHONE".equals(tag)) {
                    return ChatActivity.this.findViewById(com.baidu.crm.app.aipurchase.R.id.tell_phone);
                }
                return ChatActivity.this.findViewById(com.baidu.crm.app.aipurchase.R.id.tell_enquiry);
            }

            @Override
            public Activity getActivity() {
                return ChatActivity.this;
            }
        });
    }


    public void openContactDetail() {
        // Routes to the contact detail page with the id and from=im; its result comes back through
        // handleContactResult.
        if (contactId == 0) {
            return;
        }
        BARouterModel routerModel = new BARouterModel("contact");
        routerModel.setPage("detail");
        routerModel.addParams("contactId", String.valueOf(contactId));
        routerModel.addParams("from", "im");
        BARouter.routeForResult(context, routerModel, (resultCode, data) -> onContactResult(resultCode, data));
    }

    private void onContactResult(int resultCode, Intent data) {
        handleContactResult(resultCode, data);
    }

    public final void handleContactResult(int resultCode, Intent data) {
        // Only RESULT_OK with data counts. Without an edit, the contact page's result becomes this
        // page's result and the chat closes. With an edit, the new details apply, and a newly
        // added contact also hides the add-contact notice.
        if (resultCode == RESULT_OK && data != null) {
            boolean addContactResult = data.getBooleanExtra("extrasContactAddResult", false);
            boolean editContactResult = data.getBooleanExtra("extrasContactEditResult", false);
            ContactDetailModel contactDetail = (ContactDetailModel) data.getSerializableExtra("extrasContactDetailResult");
            if (!editContactResult) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                applyContactDetail(contactDetail);
                if (addContactResult) {
                    showAddConstansNotice(false);
                }
            }
        }
    }

    public final void applyContactDetail(ContactDetailModel contactDetail) {
        // The subtitle takes the customer name. The contact info is serialized with Gson and read
        // back as a PrivateCallModel, so fields map by JSON name. Without contact info, the
        // earlier phone data stays.
        if (contactDetail == null) {
            return;
        }
        contactName = contactDetail.getCustName();
        setSubtitle(contactName);
        if (contactDetail.getContactInfo() != null) {
            String jsonString = new Gson().toJson(contactDetail.getContactInfo());
            privateCallModel = GsonHelper.fromJson(jsonString, PrivateCallModel.class);
            updateCallButton(privateCallModel);
        }
    }

    @Override
    public void showAddConstansNotice(boolean isShow) {
        // The notice shows only when requested, the chat type is not 4 and the safe tip is not
        // visible. sessionModel must be non-null here.
        if (!isShow || sessionModel.getChatType() == 4 || safeTipView.getVisibility() == View.VISIBLE) {
            custNoticeView.setVisibility(View.GONE);
        } else {
            custNoticeView.setVisibility(View.VISIBLE);
        }
    }

    public boolean canAddCus() {
        // True only for a non-empty toId starting with "ENCD_": "ENCD_7" gives true, "7" gives
        // false.
        return !TextUtils.isEmpty(sessionModel.getToId()) && sessionModel.getToId().startsWith("ENCD_");
    }

    @Override
    public void showLoadingDialog() {
        showDialog("");
    }

    @Override
    public void hintLoadingDialog() {
        dismissDialog();
    }

    public final void hideXunwenLayout() {
        // Chat type 4 sessions hide the layout with id xunwen_layout.
        if (sessionModel != null && sessionModel.getChatType() == 4) {
            findViewById(com.baidu.crm.app.aipurchase.R.id.xunwen_layout).setVisibility(View.GONE);
        }
    }
}
