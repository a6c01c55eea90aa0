/*
 * Shows one contact's details and acts on them through a ContactDetailContract presenter. init
 * binds the views, builds the presenter from two repositories plus the contactId and from page
 * parameters, and starts it. The presenter answers through showDetail, which stores the model and
 * refreshes the title bar, avatar, names, phone rows, tags, description, action buttons and
 * blacklist switch. Edits, tag changes, blacklisting, adding and chatting are handed back to the
 * presenter, and presenter.isStatusNormal gates the edit entries. Leaving goes through
 * exitWithResult or exitAfterEdit, which put an Intent result on the host activity from presenter
 * state and the isAdd flag, then finish it.
 */
package com.baidu.newbridge.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.contact.contract.ContactDetailContract;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.model.ContactDetailRepository;
import com.baidu.newbridge.contact.model.ContactEditRepository;
import com.baidu.newbridge.contact.presenter.ContactDetailPresenter;
import com.baidu.newbridge.contact.utils.CallPhoneUtils;
import com.baidu.newbridge.contact.utils.ICallPhoneUtils;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.config.model.AppUfoUrlModel;
import com.baidu.newbridge.mine.config.request.AppConfigRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;
import com.baidu.newbridge.view.ViewDataStatusHelper;

import java.util.List;

/**
 * 联系人详情页面
 */
public class ContactDetailFragment extends ContactBaseFragment implements ContactDetailContract.MainView {

    //联系人详情布局 用作切换空布局和内容布局
    public LinearLayout contentLayout;

    //联系人性别图标
    public ImageView genderImage;

    //联系人头像
    public CommunicationHeadImage headImage;

    //联系人昵称标签
    public TextView nickNameText;

    //联系人用户名标签
    public TextView userNameText;

    //标题栏
    public BGATitleBar titleBar;

    //电话号码的父布局
    public LinearLayout phoneLayout;

    //标签的父布局
    public LinearLayout tagLayout;

    //描述的父布局
    public LinearLayout describeLayout;

    //电话的控件
    public LinearLayout callPhoneLayout;

    //发送消息的控件
    public LinearLayout sendMsgLayout;

    //添加通讯人的控件
    public LinearLayout addContactLayout;

    //添加联系人的提示
    public LinearLayout tipAddLayout;

    //加入黑名单的开关
    public SwitchButton blackSwitch;

    //举报客户的入口
    public LinearLayout reportLayout;

    //详情页面的Presenter
    public ContactDetailContract.MainPresenter presenter;

    //是否点击了添加联系人
    public boolean isAdd;

    /**
     * Created in init; callPhone, showCallPhonePopup and showPhoneSelect all delegate dialing and
     * the phone popups to it.
     */
    public ICallPhoneUtils callPhoneUtils;

    /**
     * Wraps mLayoutMain and switches contentLayout between the states of BaseView.ViewVisibleType;
     * its error button reruns the presenter request.
     */
    public ViewDataStatusHelper statusHelper;

    //通讯人详情
    public ContactDetailModel detailModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_detail;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    /**
     * Views are bound before the presenter is built and started, because presenter callbacks such
     * as showDetail and setViewVisibleContent write straight into the bound fields and into
     * statusHelper.
     */
    @Override
    public void init() {
        //绑定view
        bindViews();
        //获取页面参数
        String contactId = getActStringParam("contactId", "");
        // contactId falls back to an empty string when absent, while from is read with the
        // one-argument overload; both go to the presenter unchanged.
        String from = getActStringParam("from");
        statusHelper = new ViewDataStatusHelper(this.mLayoutMain);
        this.statusHelper.setOnErrorBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying simply starts the presenter again, repeating the same detail request.
                presenter.start();
            }
        });
        //初始化相关功能的类
        ContactDetailRepository contactDetailRepository = new ContactDetailRepository();
        ContactEditRepository contactEditRepository = new ContactEditRepository();
        callPhoneUtils = new CallPhoneUtils();
        //初始化Presenter
        presenter = new ContactDetailPresenter(this, contactDetailRepository, contactEditRepository, contactId, from);
        //Presenter发起请求
        presenter.start();
        // The report entry fetches a report URL from app config before opening it.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerService(v);
            }
        });
        //通讯人详情黑名单禁用动画特效
        blackSwitch.setEnableEffect(false);
    }

    @Override
    public void initEvent() {
        //标题栏监听
        titleBar.hideBottomLine();
        // The left button leaves through finishView, so the title bar back and the system back
        // produce the same activity result.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finishView();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Editing is only possible once the person is a saved contact; otherwise the user
                // is asked to add them first.
                if (presenter.isStatusNormal()) {
                    openEditPage();
                    return;
                }
                toastMsg("请添加联系人后编辑");
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        sendMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前为子账号
                if (AccountUtils.getInstance().isSubAccount()) {
                    // Sub-accounts are stopped before any presenter call, so no session is started
                    // for them.
                    ToastUtil.showToast("子账号不能查看沟通信息，请使用主账号查看");
                    return;
                }
                // When the page was opened from the IM side, sending a message returns to that
                // caller with exitAfterEdit(true) instead of opening a new chat.
                if (presenter.isImSource()) {
                    exitAfterEdit(true);
                    return;
                }
                presenter.startSession();
            }
        });
        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addToContacts();
                // Remembered so exitWithResult can report that the contact was added, whatever the
                // outcome of the request.
                isAdd = true;
            }
        });
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the presenter's model rather than the detailModel field; before the first
                // load it is null and the tap does nothing.
                ContactDetailModel detailModel = presenter.getDetailModel();
                if (detailModel != null) {
                    showPhoneSelect(detailModel.getMobilePhone(), detailModel.getMobilePhoneSecret());
                }
            }
        });
    }

    /**
     * 底部操作区域的展示
     */
    public final void updateFunctionAreas(ContactDetailModel contactDetail) {
        // A null model leaves every button as it is. The call button appears when either a plain
        // or a secret mobile exists; messaging appears only when the model reports IM history.
        if (contactDetail != null) {
            // For example, a contact with no plain number but a secret number still gets the call
            // button, and showPhoneSelect then offers the private entry.
            if (contactDetail.hasMobile() || contactDetail.hasSecretMobile()) {
                if (callPhoneLayout != null) {
                    callPhoneLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (callPhoneLayout != null) {
                    callPhoneLayout.setVisibility(View.GONE);
                }
            }
            if (sendMsgLayout != null && contactDetail.isHasImMessage()) {
                sendMsgLayout.setVisibility(View.VISIBLE);
            } else {
                if (sendMsgLayout != null) {
                    sendMsgLayout.setVisibility(View.GONE);
                }
            }

            //当前状态为通讯人的时候 添加按钮隐藏
            if (presenter.isStatusNormal() && addContactLayout != null) {
                // A saved contact needs no add button, and the add tip below is shown only for
                // non-contacts when the presenter asks for it.
                addContactLayout.setVisibility(View.GONE);
            } else {
                if (addContactLayout != null) {
                    addContactLayout.setVisibility(View.VISIBLE);
                }
            }
            //需要展示提示且当前不是通讯人时展示提示
            if (presenter.shouldShowFirstTip() && !presenter.isStatusNormal()) {
                if (tipAddLayout != null) {
                    tipAddLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (tipAddLayout != null) {
                    tipAddLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 头像的绘制
     */
    public final void updateHeadImage(ContactDetailModel contactDetail) {
        // With a photo URL the image is prefetched and then shown; without one, the gender
        // background drawable is set and the first character of the name is drawn instead. A null
        // model or head view changes nothing.
        if (contactDetail != null && !TextUtils.isEmpty(contactDetail.getHeadPhoto()) && headImage != null) {
            loadHeadPhoto(contactDetail.getHeadPhoto());
            headImage.showImage(contactDetail.getHeadPhoto());

        } else if (contactDetail != null && TextUtils.isEmpty(contactDetail.getHeadPhoto()) && headImage != null) {
            Drawable drawable = ResourcesManager.getDrawableByName(contactDetail.getHeadImgGenderBg());
            headImage.setBackground(drawable);
            headImage.showHeadText(contactDetail.getCustnameFirstChar());
        }
    }

    /**
     * 加入黑名单的展示
     */
    @Override
    public void setBlackState(int isBlackArg) {
        // The listener is detached while the state is set from code so that setChecked does not
        // fire blackCheckedListener and send a blacklist request; it is reattached afterwards.
        blackSwitch.setOnCheckedChangeListener(null);
        blackSwitch.setChecked(isBlackArg == 1);
        blackSwitch.setOnCheckedChangeListener(blackCheckedListener);
    }

    /**
     * Turning the switch on asks for confirmation and then sends state 1; turning it off sends
     * state 2 at once. Changes before a model has been shown are ignored.
     */
    public SwitchButton.OnCheckedChangeListener blackCheckedListener
            = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
            if (detailModel == null) {
                return;
            }
            if (isChecked) {
                CustomAlertDialog alertDialog = new CustomAlertDialog(mActivity);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("加入黑名单后，当前买家发送的信息将会屏蔽，同时将对买家的行为进行分析，对有骚扰行为的买家进行处理");
                alertDialog.setPositiveButton("确认", (dialog, which) -> {
                    // The contact id goes to the presenter as a string, alongside the passport id.
                    presenter.changeBlackState(1, detailModel.getPassportId(), String.valueOf(detailModel.getId()));
                });
                alertDialog.setNegativeButton("取消", (dialog, which) -> {
                    // This branch runs only when isChecked was true, so the expression gives 0 and
                    // cancelling turns the switch back off without re-entering this listener.
                    setBlackState(isChecked ? 0 : 1);
                });
                alertDialog.show();
            } else {
                presenter.changeBlackState(2, detailModel.getPassportId(), String.valueOf(detailModel.getId()));
            }
        }
    };

    /**
     * 名称的展示
     */
    public final void updateNameViews(ContactDetailModel contactDetail) {
        // Three cases are kept apart. With custName "Li" and passportName "Li" only the nickname
        // shows. With "Li" and "li01" the nickname shows plus "用户名: li01". With an empty passport
        // name only the nickname shows. An empty custName leaves both name views untouched.
        if (contactDetail != null && !TextUtils.isEmpty(contactDetail.getCustName())
                && contactDetail.getCustName().equals(contactDetail.getPassportName())
                && nickNameText != null && userNameText != null) {
            nickNameText.setText(contactDetail.getCustName());
            nickNameText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
        } else if (contactDetail != null && !TextUtils.isEmpty(contactDetail.getCustName())
                && !TextUtils.isEmpty(contactDetail.getPassportName())
                && !contactDetail.getCustName().equals(contactDetail.getPassportName())
                && nickNameText != null && userNameText != null) {
            nickNameText.setText(contactDetail.getCustName());
            nickNameText.setVisibility(View.VISIBLE);
            userNameText.setText("用户名: " + contactDetail.getPassportName());
            userNameText.setVisibility(View.VISIBLE);
        } else if (contactDetail != null && !TextUtils.isEmpty(contactDetail.getCustName())
                && nickNameText != null && userNameText != null) {
            nickNameText.setText(contactDetail.getCustName());
            nickNameText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
        }

        // The gender icon is looked up by resource name and hidden when the model has none.
        if (contactDetail != null && !TextUtils.isEmpty(contactDetail.getGenderImgName()) && genderImage != null) {
            Drawable drawable = ResourcesManager.getDrawableByName(contactDetail.getGenderImgName());
            genderImage.setBackground(drawable);
            genderImage.setVisibility(View.VISIBLE);
        } else if (genderImage != null) {
            genderImage.setVisibility(View.GONE);
        }
    }

    /**
     * 电话的展示
     */
    public final void updatePhoneRows(ContactDetailModel contactDetail) {
        // Rows are cleared first so that repeated showDetail calls, for example after an edit, do
        // not stack duplicate rows.
        phoneLayout.removeAllViews();
        if (contactDetail != null && contactDetail.hasMobile()) {
            final List<String> mobilePhones = contactDetail.getMobilePhone();
            // One row is inflated per number. The left label shows only on the first row;
            // INVISIBLE on later rows keeps their text aligned with it.
            for (int i = 0; i < mobilePhones.size(); i++) {
                final String phone = mobilePhones.get(i);
                View view = View.inflate(getActivity(), R.layout.view_contact_detail_phone_row, null);
                TextView tvPhone = (TextView) view.findViewById(R.id.tv_contact_detail_edit_row_middle);
                ImageView ivPhoneRowRight = (ImageView) view.findViewById(R.id.iv_contact_detail_phone_row_right_img);
                // The right-hand arrow is hidden but still takes its space, since these rows open
                // a call popup rather than an editor.
                ivPhoneRowRight.setVisibility(View.INVISIBLE);
                tvPhone.setTextColor(ResourcesManager.getColorByName("contact_detail_edit_row_middle_phone"));
                tvPhone.setText(phone);
                TextView tvPhoneTag = (TextView) view.findViewById(R.id.tv_contact_detail_edit_row_left);
                if (i == 0) {
                    tvPhoneTag.setVisibility(View.VISIBLE);
                } else {
                    tvPhoneTag.setVisibility(View.INVISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own number, so a tap offers a call to exactly that
                        // number.
                        showCallPhonePopup(phone);
                    }
                });
                phoneLayout.addView(view);
            }
        } else if (contactDetail == null || !contactDetail.hasMobile()) {
            // Without numbers a single placeholder row is added; tapping it opens the editor for
            // saved contacts only.
            View view = View.inflate(getActivity(), R.layout.view_contact_detail_phone_row, null);
            TextView tvPhone = (TextView) view.findViewById(R.id.tv_contact_detail_edit_row_middle);
            tvPhone.setTextColor(ResourcesManager.getColorByName("contact_detail_edit_row_middle_phone_no_have"));
            tvPhone.setText("请添加电话号码");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter.isStatusNormal()) {
                        openEditPage();
                    } else {
                        toastMsg("请添加联系人后编辑");
                    }
                }
            });
            phoneLayout.addView(view);
        }
    }

    /**
     * 跳转到编辑页面
     */
    public final void openEditPage() {
        // The whole detail model is passed to the edit page. On RESULT_OK with data,
        // INTENT_IS_EDIT (default true) marks the presenter changed and reloads; false leaves the
        // page with exitWithResult(false). Other results are ignored.
        BARouterModel barRouterModel = new BARouterModel("contact");
        barRouterModel.setPage("edit");
        barRouterModel.addParams("data", presenter.getDetailModel());
        BARouter.routeForResult(mActivity, barRouterModel, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean isEdit = data.getBooleanExtra("INTENT_IS_EDIT", true);
                if (isEdit) {
                    presenter.markChanged();
                    presenter.start();
                } else {
                    exitWithResult(false);
                }
            }
        });
    }

    /**
     * 描述的展示
     */
    public final void updateDescribe(String describe) {
        // An empty description shows a grey hint; otherwise the text is shown in black.
        TextView describeHint = (TextView) describeLayout.findViewById(R.id.tv_contact_detail_edit_row_middle);
        if (TextUtils.isEmpty(describe)) {
            describeHint.setTextColor(ResourcesManager.getColorByName("contact_detail_edit_row_middle_phone_no_have"));
            describeHint.setText("添加更多描述信息");
        } else {
            describeHint.setTextColor(ResourcesManager.getColorByName("black"));
            describeHint.setText(describe);
        }
        TextView describeTag = (TextView) describeLayout.findViewById(R.id.tv_contact_detail_edit_row_left);
        describeTag.setText("描述");
        // Each call replaces the previous listener, so only one handler is active after repeated
        // refreshes.
        describeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isStatusNormal()) {
                    openEditPage();
                } else {
                    toastMsg("请添加联系人后编辑");
                }
            }
        });
    }

    /**
     * 标签的展示
     */
    public final void updateTags(String tags) {
        // Same pattern as the description: an empty tag shows the placeholder hint and colour.
        TextView tvTags = (TextView) tagLayout.findViewById(R.id.tv_contact_detail_edit_row_middle);
        if (TextUtils.isEmpty(tags)) {
            tvTags.setTextColor(ResourcesManager.getColorByName("contact_detail_edit_row_middle_phone_no_have"));
            tvTags.setText("请选择客户标签");
        } else {
            tvTags.setTextColor(ResourcesManager.getColorByName("black"));
            tvTags.setText(tags);
        }
        TextView tvTagsHint = (TextView) tagLayout.findViewById(R.id.tv_contact_detail_edit_row_left);
        tvTagsHint.setText("标签");
        tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isStatusNormal()) {
                    // The presenter supplies the group choices, and the chosen one is sent back
                    // through changeCustGroup.
                    showSingleChoiceDialog(true, presenter.getGroupItems()
                            , new ContactBaseFragment.OnSingleItemChoiceListener() {
                                @Override
                                public void onItemChosen(String tag) {
                                    presenter.changeCustGroup(tag);
                                }
                            });
                } else {
                    toastMsg("请添加联系人后编辑");
                }
            }
        });
    }

    /**
     * 通讯人详情标题栏的处理（需要区分是否为通讯人）
     */
    public final void updateTitleBar() {
        // The right text is only ever set here and never cleared, and nothing happens while the
        // presenter is null.
        if (presenter != null) {
            if (presenter.isStatusNormal()) {
                titleBar.setRightText("编辑");
            }
        }
    }

    /**
     * 底部举报按钮的打开
     */
    private void openCustomerService(View view) {
        // The progress dialog stays up until the config request returns; both success and failure
        // dismiss it.
        showDialog(null);
        AppConfigRequest appConfigRequest = new AppConfigRequest(mActivity);
        appConfigRequest.getAppUfoUrl(new NetworkRequestCallBack<AppUfoUrlModel>() {
            @Override
            public void onSuccess(AppUfoUrlModel appUfoUrlModel) {
                dismissDialog();
                // A null config model gives a service error toast, while a failed request only
                // dismisses the dialog.
                if (appUfoUrlModel != null) {
                    String reportUrl = appUfoUrlModel.getReportUrl();
                    ClickConfig clickConfig = new ClickConfig();
                    clickConfig.setTitle("我的客服");
                    clickConfig.setFeedBack(true);
                    // The report page opens under the customer service title with feedback
                    // enabled.
                    ClickUtils.openUrl(mActivity, reportUrl, clickConfig);
                } else {
                    ToastUtil.showToast("服务异常");
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * 绑定所需的控件
     */
    public final void bindViews() {
        // Every lookup uses rootView, so this must run after the layout is inflated and before any
        // update method touches these fields.
        contentLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_data_content);
        genderImage = (ImageView) this.rootView.findViewById(R.id.iv_contact_detail_contact_gender);
        headImage = (CommunicationHeadImage) this.rootView.findViewById(R.id.iv_img_headphoto_contact_detail);
        nickNameText = (TextView) this.rootView.findViewById(R.id.tv_contact_detail_contact_nick_name);
        userNameText = (TextView) this.rootView.findViewById(R.id.tv_contact_detail_contact_user_name);
        titleBar = (BGATitleBar) this.rootView.findViewById(R.id.detail_title_bar);
        phoneLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_phone);
        tagLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_tag);
        describeLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_describe);
        callPhoneLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_fun_area_call_phone);
        sendMsgLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_fun_area_send_msg);
        addContactLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_fun_area_add_contact);
        tipAddLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_tip_add);
        blackSwitch = (SwitchButton) this.rootView.findViewById(R.id.black_sw);
        reportLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_contact_detail_jubao);
    }


    @Override
    public void showDetail(ContactDetailModel contactDetailModel) {
        // The model is stored even when the fragment is detached, so blackCheckedListener sees the
        // latest data; the views are refreshed only while the fragment is added.
        this.detailModel = contactDetailModel;
        if (isAdded()) {
            updateTitleBar();
            updateHeadImage(contactDetailModel);
            updateNameViews(contactDetailModel);
            updatePhoneRows(contactDetailModel);
            updateTags(contactDetailModel.getCustGroupName());
            updateDescribe(contactDetailModel.getRemark());
            updateFunctionAreas(contactDetailModel);
            // The switch state is set last, with its listener muted inside setBlackState, so
            // loading never triggers a blacklist request.
            setBlackState(contactDetailModel.isBlack());
        }
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType) {
        // Delegates to the two-argument form with no message.
        setViewVisibleContent(viewVisibleType, null);
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType, String message) {
        // statusHelper decides which of its state views or contentLayout is shown.
        statusHelper.setViewShowType(viewVisibleType, contentLayout, message);
    }

    @Override
    public void showProgressDialog() {
        // The presenter's progress dialog reuses the base fragment dialog, with no message.
        super.showDialog(null);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissDialog();
    }

    @Override
    public void setPresenter(ContactDetailContract.MainPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Does nothing once the fragment is detached from its activity.
     */
    public void callPhone(String phoneNum) {
        if (getActivity() != null) {
            callPhoneUtils.callPhone(getActivity(), phoneNum);
        }
    }


    public final void showCallPhonePopup(final String phoneNum) {
        if (getActivity() != null) {
            callPhoneUtils.showCallPhonePopup(getActivity(), mLayoutMain, phoneNum);
        }
    }


    public final void showPhoneSelect(final List<String> phoneNums, final String secretPhoneNum) {
        if (getActivity() != null) {
            // The private entry is offered only when a secret number exists; choosing it dials the
            // secret number, any other choice dials the chosen plain number.
            final boolean isHasSecret = !TextUtils.isEmpty(secretPhoneNum);
            callPhoneUtils.showPhoneSelectPopup(getActivity(), mLayoutMain, phoneNums, isHasSecret, mIPopwindowUtils, new ICallPhoneUtils.OnPhoneSelectListener() {
                @Override
                public void onPrivatePhoneSelected() {
                    callPhone(secretPhoneNum);
                }

                @Override
                public void onPhoneSelected(String phoneNum) {
                    callPhone(phoneNum);
                }
            });
        }
    }

    @Override
    public void finishView() {
        // Leaving from the title bar or back press counts as an edit exit, so exitWithResult
        // reports changes and additions collected so far.
        exitWithResult(true);
    }

    @Override
    public void openChat(String sessionId) {
        // Sender data is the account's (uid, enterprise name, avatar) and receiver data is the
        // contact's (passport id, name, head photo), all read from the presenter.
        SessionListModel sessionListModel = new SessionListModel();
        sessionListModel.setFromId(presenter.getUid());
        sessionListModel.setToId(presenter.getPassportId());
        sessionListModel.setFromName(presenter.getEnterpriseName());
        sessionListModel.setDisplayName(presenter.getCustName());
        sessionListModel.setSessionId(sessionId);
        sessionListModel.setFromUserPicUrl(presenter.getAvatar());
        sessionListModel.setToUserPicUrl(presenter.getHeadPhoto());
        // The chat route runs only while the fragment is added.
        if (isAdded()) {
            BARouterModel barRouterModel = new BARouterModel();
            barRouterModel.setModuleName("chat");
            barRouterModel.addParams("data", sessionListModel);
            BARouter.route(context, barRouterModel);
        }
    }


    /**
     * Results by case: IM source goes to exitAfterEdit. isEdit false returns id, passport id,
     * isEdit and isAdd. isEdit true and changed returns RESULT_OK, with isAdd when it is set.
     * isEdit true, unchanged and added returns just isAdd. Unchanged and not added sets no result.
     */
    public final void exitWithResult(boolean isEdit) {
        // Without a host activity no result is set and nothing is finished.
        if (context == null) {
            return;
        }
        if (presenter.isImSource()) {
            exitAfterEdit(isEdit);
            return;
        }
        if (!isEdit) {
            Intent intent = new Intent();
            // This branch expects presenter.getDetailModel() to be non-null.
            intent.putExtra("extrasContactIdResult", presenter.getDetailModel().getId());
            intent.putExtra("extrasContactPassportIdResult", presenter.getDetailModel().getPassportId());
            intent.putExtra("extrasContactIsEditResult", isEdit);
            intent.putExtra("extrasContactIsAddResult", isAdd);
            context.setResult(Activity.RESULT_OK, intent);
        } else {
            if (presenter.isChanged()) {
                if (isAdd) {
                    Intent intent = new Intent();
                    intent.putExtra("extrasContactIsAddResult", isAdd);
                    context.setResult(Activity.RESULT_OK, intent);
                } else {
                    context.setResult(Activity.RESULT_OK);
                }
            } else {
                if (isAdd) {
                    Intent intent = new Intent();
                    intent.putExtra("extrasContactIsAddResult", isAdd);
                    context.setResult(Activity.RESULT_OK, intent);
                }
            }
        }
        context.finish();
    }

    public final void exitAfterEdit(boolean isEdit) {
        ContactDetailModel contactDetailModel = presenter.getDetailModel();
        Intent intent = new Intent();
        // Whether the person is now a saved contact is reported, along with the full model and the
        // edit flag.
        intent.putExtra("extrasContactAddResult", presenter.isStatusNormal());
        intent.putExtra("extrasContactDetailResult", contactDetailModel);
        intent.putExtra("extrasContactEditResult", isEdit);
        getActivity();
        // The result is always RESULT_OK, even when nothing was edited; the extras tell the caller
        // what happened.
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }


    public final void loadHeadPhoto(String url) {
        // The full name is needed because a class with the same simple name is imported from the
        // custom UI package.
        com.baidu.newbridge.utils.image.FrescoUtils.prefetchImage(url);
    }

    public void toastMsg(String msg) {
        // Shared toast helper for the edit-gating messages.
        ToastUtil.showToast(msg);
    }

}
