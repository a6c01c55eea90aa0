/*
 * Runs the auto-reply settings screen: a welcome-message box in the list header, up to 12 question
 * and answer rows, a footer button to add rows, an on/off switch and a save button. The fragment
 * is the view half of ChatManagementPresenter. User actions call presenter methods, and presenter
 * callbacks edit the questions list and refresh the adapter. The adapter is built on that same
 * list object, so the list is always changed in place (cleared and refilled, never replaced) and
 * then followed by notifyDataSetChanged. prepareHeaderView runs initViews, and prepareFooterView
 * and the callbacks use the views it finds, so header preparation has to happen before them.
 */
package com.baidu.newbridge.mine.chat.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.switchbutton.IOSStyleSwitchButton;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.mine.chat.adapter.ChatListViewAdapter;
import com.baidu.newbridge.mine.chat.contact.ChatManagementContact;
import com.baidu.newbridge.mine.chat.model.AutoReplyInfo;
import com.baidu.newbridge.mine.chat.model.ChatItemModel;
import com.baidu.newbridge.mine.chat.model.ChatManagementModel;
import com.baidu.newbridge.mine.chat.model.QuestionItem;
import com.baidu.newbridge.mine.chat.presenter.ChatManagementPresenter;
import com.baidu.newbridge.mine.chat.ui.activity.ChatManageActivity;
import com.baidu.newbridge.mine.chat.ui.dialog.ChatManagerDialog;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天管理
 */

public class ChatManageFragment extends BaseFragment implements ChatManagementContact.ChatManagementView, ChatListViewAdapter.OnChatListener {


    public ChatListViewAdapter adapter;
    /**
     * Shared with the adapter by reference; reassigning it would disconnect the list on screen.
     */
    public List<QuestionItem> questions = new ArrayList<>();
    public TextView tipView;
    public TextView addQuestionButton;
    public View emptyView;
    public TextView saveButton;
    public ListView listView;
    /**
     * welcome tracks the header box text, and originalWelcome is the value last loaded from the
     * server.
     */
    public String welcome;
    public String originalWelcome;
    public RelativeLayout container;
    public boolean welcomeChanged;
    public EditText welcomeEdit;
    public Dialog loadingDialog;
    public ChatManagementPresenter presenter;
    /**
     * Text of the question being added, kept until onQuestionAdded, whose model supplies only the
     * id.
     */
    public String questionContent;
    public String answerContent;
    public View divider;
    /**
     * Switch state from the initial load: 1 means on, and any other value is treated as off by
     * bindSwitch.
     */
    public int welcomeSwitch;
    public IOSStyleSwitchButton autoTalkSwitch;
    /**
     * Set by onInitDataLoaded and read by prepareHeaderView to prefill the welcome box.
     */
    public AutoReplyInfo autoReplyInfo;


    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }


    @Override
    public void onQuestionAdded(ChatItemModel model) {
        // The new row goes at index 0, combining the server id with the text stored by
        // addQuestion.
        if (model != null) {
            questions.add(0, new QuestionItem(model.getQuestionId(), questionContent, answerContent));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwitchOpen() {
        if (getActivity() != null) {
            container.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        tipView.setText(
                "买家每天首次打开你的聊天页，会看到自动回复卡片，并可以点击问题获取到相应的答案。卖家看不到卡片，但能看到问题和答案。");
        listView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(final int position) {
        // Opens the editor prefilled with the tapped row; the result goes to updateQuestion, and
        // the list changes only later, in onQuestionEdited.
        if (questions != null && !questions.isEmpty() && questions.get(position) != null) {
            ChatManagerDialog dialog = new ChatManagerDialog();
            dialog.setOriginalQuestion(questions.get(position).getQuestionContent());
            dialog.setOriginalAnswer(questions.get(position).getAnswerContent());
            dialog.setListener((question, answer) -> updateQuestion(position, question, answer));
            dialog.show(getActivity());
        }
    }

    @Override
    public void onQuestionEdited(String question, String answer, ChatItemModel model) {
        // Updates every row whose id matches the server's reply. The loading dialog is dismissed
        // even when no row matches.
        if (questions != null && model.getQuestionId() != null) {
            for (QuestionItem item : questions) {
                if (model.getQuestionId().equals(item.getQuestionId())) {
                    item.setQuestionContent(question);
                    item.setAnswerContent(answer);
                    item.setQuestionId(model.getQuestionId());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void hidePageLoading() {
        ((ChatManageActivity) context).hidePageLoading();
    }

    @Override
    public void onWelcomeSwitchUpdated() {
        dismissLoadingDialog();
        // A checked switch means the welcome text was saved, so the screen closes 500 ms after the
        // success toast. Otherwise the update was the switch being turned off.
        if (autoTalkSwitch.isChecked()) {
            ToastUtil.showToast("保存成功");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.onBackPressed();
                }
            }, 500);
        } else {
            ToastUtil.showToast("自动回复已关闭");
        }
    }

    @Override
    public void finishView() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        // The layout comes from the app's R, while colours and the empty view id use the hybrid R
        // imported above.
        return com.baidu.crm.app.aipurchase.R.layout.fragment_chat_management;
    }

    /**
     * The rows and save button are made INVISIBLE, not GONE, so the layout keeps their space while
     * the tip text explains the feature.
     */
    @Override
    public void onSwitchClose() {
        if (getActivity() != null) {
            container.setBackgroundColor(ContextCompat.getColor(getActivity(),
                    com.baidu.crm.app.aipurchase.R.color.bridge_gray_transparent));
        }
        tipView.setText("设置并开启自动回复，客户每天首次与你聊天时，会自动看到你设置的问题，并可以自动获取问题答案。");
        listView.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void init() {
        // The presenter is created only once, so repeated init calls reuse it before loading data.
        if (presenter == null) {
            presenter = new ChatManagementPresenter(this);
        }
        initData();
    }

    private void onAddQuestionClick(View view) {
        // The add button opens an empty editor only while there are fewer than 12 rows. For
        // example, at 12 rows it shows the limit toast instead.
        if (questions != null && questions.size() < 12) {
            ChatManagerDialog chatManagerDialog = new ChatManagerDialog();
            chatManagerDialog.setListener(this::addQuestion);
            chatManagerDialog.show(getActivity());
        } else {
            ToastUtil.showToast("最多设置12个问题");
        }

    }

    private void addQuestion(String question, String answer) {
        if (questions != null) {
            // A question whose text exactly equals an existing row's is rejected before any
            // request is sent.
            for (QuestionItem item : questions) {
                if (question.equals(item.getQuestionContent())) {
                    ToastUtil.showToast("该问题已存在");
                    return;
                }
            }
        }

        // The text is stored before the request so that onQuestionAdded can build the row.
        if (question != null && answer != null) {
            this.questionContent = question;
            this.answerContent = answer;
            presenter.addQuestion(question, answer);
        }

    }

    public void closeDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载所有问题，答案
     */
    public void initData() {
        if (presenter == null) {
            return;
        }
        presenter.start();
    }


    @Override
    public void showPageLoading() {
        ((ChatManageActivity) context).showPageLoading();
    }

    /**
     * Called after addFooterView in prepareFooterView, so the footer is in place before the
     * adapter is set, as older ListView versions require.
     */
    public final void setupListAdapter() {
        if (questions != null) {
            adapter = new ChatListViewAdapter(questions);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showPageError(String message) {
        ((ChatManageActivity) context).showPageError(message);
    }


    @Override
    public void onItemDelete(final int position) {
        // The last remaining question cannot be deleted. In other cases a confirmation prompt
        // comes first, and the row leaves the list only in onQuestionDeleted.
        if (questions.size() == 1) {
            ToastUtil.showToast("问题不能为空，您可以关闭自动回复或者修改该问题");
        } else {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
            builder.setMessage("删除该自动回复问题？");
            builder.setPositiveButton("确定", (dialogInterface, which) -> {
                deleteQuestion(position, dialogInterface, which);
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }

    }

    private void deleteQuestion(int position, DialogInterface dialogInterface, int which) {
        if (questions != null) {
            // The row is looked up by the position captured when the prompt opened, then deleted
            // on the server by its id.
            QuestionItem questionItem = questions.get(position);
            if (questionItem != null) {
                presenter.deleteQuestion(questionItem.getQuestionId());
            }
        }
    }

    @Override
    public void onQuestionDeleted(ChatItemModel model) {
        if (model != null) {
            if (questions != null && !questions.isEmpty()) {
                // The Iterator's remove lets matching rows be dropped during the loop without a
                // ConcurrentModificationException.
                Iterator<QuestionItem> iterator = questions.iterator();
                while (iterator.hasNext()) {
                    QuestionItem item = iterator.next();
                    if (item != null && model.getQuestionId() != null && model.getQuestionId().equals(item.getQuestionId())) {
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }


    @Override
    public void onManagementDataLoaded(ChatManagementModel model) {

        // Setting the box text fires the header watcher, which updates welcome and the save button
        // state again.
        if (welcomeEdit != null) {
            originalWelcome = model.getAutoReplyInfo().getWelcomeWords();
            welcome = originalWelcome;
            welcomeEdit.setText(originalWelcome);
        }
        if (questions != null && model.getQuestionList() != null) {
            questions.clear();
            questions.addAll(model.getQuestionList());
            if (adapter == null) {
                adapter = new ChatListViewAdapter(questions);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Save is disabled when the welcome text is empty or there are no questions; this
            // method never enables it.
            if (TextUtils.isEmpty(welcome) || (questions != null && questions.size() <= 0)) {
                saveButton.setEnabled(false);
            }
        }

    }

    private void updateQuestion(final int position, String question, String answer) {
        // Edits go to the server by id; the list changes in onQuestionEdited.
        if (questions != null && questions.get(position) != null) {
            presenter.editQuestion(question, answer, questions.get(position).getQuestionId());
        }
    }

    @Override
    public void setPresenter(ChatManagementContact.ChatManagementPresenter presenter) {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType, String content) {

    }

    @Override
    public void showLoadingDialog() {
        showDialog("");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (divider != null) {
            // The divider is hidden while there are no questions and shown otherwise, checked each
            // time the fragment resumes.
            if (questions.size() == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void prepareContentView() {
        // Registers this fragment through a static setter on ChatListViewAdapter, so row taps and
        // deletes reach it no matter which adapter instance shows the list.
        ChatListViewAdapter.setOnChatListener(this);
    }

    @Override
    public void prepareFooterView() {
        if (isAdded()) {
            // Inflating with listView as parent and false for attach keeps the footer's layout
            // parameters without adding it twice.
            View footerView = LayoutInflater.from(getActivity())
                    .inflate(com.baidu.crm.app.aipurchase.R.layout.chat_list_view_foot, listView, false);
            addQuestionButton = footerView
                    .findViewById(com.baidu.crm.app.aipurchase.R.id.tv_chat_add_problem);
            addQuestionButton.setOnClickListener(this::onAddQuestionClick);
            listView.setFooterDividersEnabled(false);
            listView.addFooterView(footerView);
            setupListAdapter();

        }
    }

    @Override
    public void prepareHeaderView() {
        if (isAdded()) {
            // Finds the views and binds the switch and save button before the header is built,
            // because they all need those views.
            initViews();
            bindSwitch();
            bindSaveButton();
            View headView = LayoutInflater.from(getActivity())
                    .inflate(com.baidu.crm.app.aipurchase.R.layout.chat_list_view_head, listView, false);
            welcomeEdit = headView
                    .findViewById(com.baidu.crm.app.aipurchase.R.id.edt_chat_management_content);
            divider = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.chat_divide);

            if (autoReplyInfo != null) {
                originalWelcome = autoReplyInfo.getWelcomeWords();
                welcome = originalWelcome;
                welcomeEdit.setText(originalWelcome);
            }
            // Save is enabled only while the welcome text is non-empty and at least one question
            // exists. The 1000-character warning counts trimmed text but does not cut it.
            welcomeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 1000) {
                        ToastUtil.showToast("开场白最多输入1000个字");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    welcome = s.toString();
                    if (!welcome.equals(originalWelcome)) {
                        welcomeChanged = false;
                    }
                    if (TextUtils.isEmpty(temp)) {
                        saveButton.setEnabled(false);
                    }
                    if (questions != null && !TextUtils.isEmpty(temp) && questions.size() >= 1) {
                        saveButton.setEnabled(true);
                    }

                }
            });
            listView.setHeaderDividersEnabled(false);
            listView.addHeaderView(headView);
        }
    }

    public final void bindSaveButton() {
        saveButton.setOnClickListener(this::onWelcomeSaveClick);
    }

    public final void bindSwitch() {
        // With the switch off, the greyed-out closed state is applied before the switch is set.
        if (welcomeSwitch == 0) {
            this.onSwitchClose();
        }
        autoTalkSwitch.setOnCheckedChangeListener(this::onAutoReplySwitchChanged);
        autoTalkSwitch.setChecked(welcomeSwitch == 1 ? true : false);

    }

    private void onWelcomeSaveClick(View view) {
        // Demo accounts cannot save; otherwise a non-empty welcome is sent with switch value 1.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能编辑聊天管理");
            return;
        }
        if (!TextUtils.isEmpty(welcome)) {
            presenter.updateWelcomeSwitch(1, welcome);
        }
    }

    /**
     * Turning the switch on reloads the management data, which refills the welcome and the rows.
     * Turning it off sends value 0 with an empty welcome.
     */
    private void onAutoReplySwitchChanged(IOSStyleSwitchButton switchButton, boolean isChecked) {
        presenter.onSwitchChanged(isChecked);
        if (isChecked) {
            presenter.loadManagement();
        } else {
            presenter.updateWelcomeSwitch(0, "");
        }
    }


    public final void initViews() {
        if (mLayoutMain != null) {
            container = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.rl_chat_container);
            autoTalkSwitch = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.ios_style_open_auto_talk);
            emptyView = mLayoutMain.findViewById(R.id.empty);
            tipView = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.tv_chat_management_tip);
            listView = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.lv_show_problem);
            saveButton = mLayoutMain.findViewById(com.baidu.crm.app.aipurchase.R.id.tv_save_chat_problem);
        }
    }

    @Override
    public void onInitDataLoaded(ChatManagementModel model) {
        welcomeSwitch = model.getWelcomeSwitch();
        // Data is applied only when the server reports the switch as on; otherwise only
        // welcomeSwitch is updated.
        if (welcomeSwitch == 1) {
            autoReplyInfo = model.getAutoReplyInfo();
            questions.clear();
            if (model.getQuestionList() != null) {
                questions.addAll(model.getQuestionList());
            }

            bindSwitch();
            bindSaveButton();
            if (adapter == null) {
                adapter = new ChatListViewAdapter(questions);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Closes the fragment's loading dialog on click; fragment must be assigned before any click,
     * since onClick uses it directly.
     */
    static class CloseDialogClickListener implements View.OnClickListener {
        public ChatManageFragment fragment;

        @Override
        public void onClick(View view) {
            fragment.closeDialog();
        }
    }
}
