/*
 * Customer-service hub screen. It shows a grid of question categories supplied by
 * FeedbackPresenter, plus the enterprise name from the user's name card. It also has three entry
 * buttons: one opens the customer-service web page with a title, and the other two open the UfoSDK
 * feedback screen after making sure a user is logged in. Tapping a category routes to
 * QuestionActivity with the full question list and the tapped id. Each click handler records a
 * TrackUtil event and passes the view to the Sensors Data click tracker.
 */
package com.baidu.newbridge.mine.feedback.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.feedback.adapter.OnQuestionClickListener;
import com.baidu.newbridge.mine.feedback.adapter.QuestionGridAdapter;
import com.baidu.newbridge.mine.feedback.model.QuestionCacheModel;
import com.baidu.newbridge.mine.feedback.model.QuestionModel;
import com.baidu.newbridge.mine.feedback.presenter.FeedbackPresenter;
import com.baidu.newbridge.mine.feedback.presenter.IFeedbackView;
import com.baidu.newbridge.mine.feedback.utils.FeedbackUtils;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.mine.presenter.MinePresenter;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.ufosdk.UfoSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends LoadingBaseActivity implements
        IFeedbackView {

    private FeedbackPresenter presenter;
    private GridViewForScrollView gridView;
    /**
     * Used only to read the name card in onQuestionSuccess.
     */
    private MinePresenter minePresenter;
    private TextView nameView;
    private TextView describeView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_zhiqiu_feedback;
    }

    @Override
    public void initActivity() {
        setSubtitle("我的客服");
        // initData calls presenter.loadData, so the presenter must exist before initData runs.
        presenter = new FeedbackPresenter(this);
        nameView = (TextView) findViewById(R.id.name);
        describeView = (TextView) findViewById(R.id.describe);
        gridView = (GridViewForScrollView) findViewById(R.id.gridView);
        minePresenter = new MinePresenter(this, null);
        findViewById(R.id.feedback_customer).setOnClickListener(this::onCustomerServiceClick);
        findViewById(R.id.feedback).setOnClickListener(this::onRequirementFeedbackClick);
        findViewById(R.id.feedback_error).setOnClickListener(this::onFaultReportClick);
    }

    @SensorsDataInstrumented
    private void onCustomerServiceClick(View v) {
        FeedbackUtils.prepareCustomerService(this);
        // The test-environment address is the default and is swapped for the production one unless
        // APP.isTestEnvironment is true; prepareCustomerService runs before either page opens.
        String url = "http://test-chat.example:8680/imcswebchat/roulette/in?id=251&token=YOUR_CHAT_TOKEN&domainID=imcs&type=1";
        if (!APP.isTestEnvironment()) {
            url = "https://chat.example/imcswebchat/roulette/in?id=49072&token=YOUR_CHAT_TOKEN&domainID=b2b&type=1";
        }
        ClickUtils.openUrlWithTitle(context, url, "我的客服");
        TrackUtil.trackEvent("mine_customer", "我的客服（知秋客服）");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRequirementFeedbackClick(View v) {
        openUfoFeedback();
        TrackUtil.trackEvent("mine_customer", "需求反馈");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFaultReportClick(View v) {
        openUfoFeedback();
        TrackUtil.trackEvent("mine_customer", "故障报修");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared by the requirement-feedback and fault-report buttons, which differ only in the label
     * they track. With no user id it routes to login and leaves the retry to onLoginResult. With
     * an id, it passes the id to the UfoSDK setup calls in the order shown and then starts the
     * activity from UfoSDK.c(context).
     */
    private void openUfoFeedback() {
        if (TextUtils.isEmpty(AccountUtils.getInstance().getUserId())) {
            // not logged in: go to login first, then retry
            BARouterModel loginModel = ModuleHandler.buildLoginModel(context, false, null);
            BARouter.routeForResult(context, loginModel, (resultCode, data) -> onLoginResult(resultCode, data));
            return;
        }
        UfoSDK.b(AccountUtils.getInstance().getUserId());
        UfoSDK.a(AccountUtils.getInstance().getUserId());
        UfoSDK.b();
        startActivity(UfoSDK.c(context));
    }

    /**
     * resultCode and data are ignored; feedback opens only when a user id is now present.
     */
    private void onLoginResult(int resultCode, Intent data) {
        // Checking the id again here stops a cancelled login from sending the user straight back
        // to the login page.
        if (!TextUtils.isEmpty(AccountUtils.getInstance().getUserId())) {
            openUfoFeedback();
        }
    }


    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void onQuestionSuccess(final List<QuestionModel> list) {
        List<QuestionModel> modelList = new ArrayList<>();
        for (QuestionModel model : list) {
            // Only items with showFlag 1 reach the grid; for example, three questions flagged 1,
            // 0, 1 show two tiles.
            if (model.getShowFlag() == 1) {
                modelList.add(model);
            }
        }
        QuestionGridAdapter adapter = new QuestionGridAdapter(this, modelList);
        adapter.setListener(new OnQuestionClickListener() {
            @Override
            public void onItemClick(QuestionModel questionModel) {
                QuestionCacheModel questionCacheModel = new QuestionCacheModel();
                // Passes the unfiltered list, not modelList, so QuestionActivity also lists
                // questions hidden from the grid; in the 1, 0, 1 example it receives all three.
                questionCacheModel.setList(list);
                BARouterModel barRouterModel = new BARouterModel("FEEDBACK");
                barRouterModel.addParams(QuestionActivity.QUESTION_DATA, questionCacheModel);
                // The tapped id tells QuestionActivity which question to select first.
                barRouterModel.addParams(QuestionActivity.QUESTION_SELECT, Long.valueOf(questionModel.getId()));
                barRouterModel.setSubClass(QuestionActivity.class);
                BARouter.route(context, barRouterModel);
                if (questionModel != null) {
                    TrackUtil.trackEvent("mine_customer", "常见问题-" + questionModel.getClassificationName());
                }
            }
        });
        gridView.setAdapter(adapter);
        NameCardModel userInfo = minePresenter.getNameCard();
        // Without a name card the name row is hidden.
        if (userInfo != null) {
            nameView.setText(userInfo.getEnterpriseName());
            nameView.setVisibility(View.VISIBLE);
        }else{
            nameView.setVisibility(View.GONE);
        }
    }
}
