/*
 * Question detail screen: it reads the question id from the route, lets QuestionDetailPresenter
 * fetch the detail, and renders the title, creation time, body web view and an optional video. The
 * video area starts as a poster with a play button. Playing loads the video URL into a second web
 * view that stays invisible until its page finishes loading. Two buttons report the verdict: one
 * marks the question unsolved and opens the UfoSDK feedback screen, the other marks it solved and
 * thanks the user.
 */
package com.baidu.newbridge.mine.feedback.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.feedback.model.QuestionDetailModel;
import com.baidu.newbridge.mine.feedback.presenter.IQuestionDetailView;
import com.baidu.newbridge.mine.feedback.presenter.QuestionDetailPresenter;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.web.DetailWebView;
import com.baidu.ufosdk.UfoSDK;
import com.necer.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 反馈详情页(问题答疑详情)
 */
public class QuestionDetailActivity extends LoadingBaseActivity implements IQuestionDetailView {

    public static final String INTENT_ID = "INTENT_ID";
    private QuestionDetailPresenter presenter;
    private DetailWebView detailWebView;
    private TextView titleView;
    private TextView timeView;
    private DetailWebView videoWebView;
    private View videoLayout;
    private AImageView posterView;
    private ImageView playButton;
    private NestedScrollView scrollView;
    /**
     * Set by onQuestionSuccess and read by the play button to get the video URL.
     */
    private QuestionDetailModel detail;
    /**
     * Created in initVideoView; the scroll listener hides it whenever it is showing during a
     * scroll.
     */
    private MediaController mediaController;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_question_detail;
    }

    @Override
    public void initActivity() {
        setSubtitle("问题详情");

        // The detail id arrives as a long route parameter under INTENT_ID and is fixed for the
        // presenter's lifetime.
        long id = getLongParam(INTENT_ID);
        presenter = new QuestionDetailPresenter(this, id);
        // initVideoView runs before the text views are found; it sizes the video views and wires
        // the play button.
        initVideoView();
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        detailWebView = findViewById(com.baidu.crm.app.aipurchase.R.id.web_view);
        scrollView = findViewById(com.baidu.crm.app.aipurchase.R.id.scroll);

        findViewById(com.baidu.crm.app.aipurchase.R.id.feedback_btn).setOnClickListener(this::onFeedbackClick);
        findViewById(com.baidu.crm.app.aipurchase.R.id.solve).setOnClickListener(this::onSolveClick);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mediaController != null && mediaController.isShowing()) {
                    mediaController.hide();
                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View v) {
        // Marks the question unsolved before opening feedback, so the mark is sent whether or not
        // the user then logs in.
        presenter.solveQuestion(false);
        openUfoFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSolveClick(View v) {
        // Thanks the user right away; the toast does not wait for the request, which has no
        // callback.
        presenter.solveQuestion(true);
        ToastUtil.showToast("谢谢您的支持");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initVideoView() {
        videoLayout = findViewById(com.baidu.crm.app.aipurchase.R.id.video_layout);
        posterView = (AImageView) findViewById(com.baidu.crm.app.aipurchase.R.id.poster);
        playButton = (ImageView) findViewById(com.baidu.crm.app.aipurchase.R.id.play);
        videoWebView = (DetailWebView) findViewById(com.baidu.crm.app.aipurchase.R.id.video_web);
        // Hidden on a black background until the page-finish listener calls showVideo, so the page
        // is not seen while it loads.
        videoWebView.setVisibility(View.INVISIBLE);
        videoWebView.setBackgroundColor(Color.BLACK);
        videoWebView.setOnPageFinishListener(() -> showVideo());
        int showVideoHeight;
        int showVideoWidth;
        // 16:9 video area, 34dp narrower than the screen
        showVideoWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(context, 34.0F);
        showVideoHeight = showVideoWidth * 9 / 16;
        // The same size goes to the container, the video web view and the poster, so they overlap
        // exactly.
        videoLayout.getLayoutParams().width = showVideoWidth;
        videoLayout.getLayoutParams().height = showVideoHeight;
        videoWebView.getLayoutParams().width = showVideoWidth;
        videoWebView.getLayoutParams().height = showVideoHeight;
        posterView.getLayoutParams().width = showVideoWidth;
        posterView.getLayoutParams().height = showVideoHeight;
        posterView.setDefaultImg(null);
        mediaController = new MediaController(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The poster and play button are removed before loading, leaving the area to the
                // video web view once it shows.
                posterView.setVisibility(View.GONE);
                findViewById(com.baidu.crm.app.aipurchase.R.id.play).setVisibility(View.GONE);
                String videoUrl = detail.getVideoUrl();
                videoWebView.loadUrl(videoUrl);
                SensorsDataAutoTrackHelper.loadUrl2(videoWebView, videoUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showVideo() {
        videoWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onQuestionSuccess(QuestionDetailModel detailModel) {
        this.detail = detailModel;
        // An empty or null video URL hides the whole video area; otherwise the area is shown with
        // the poster until play is tapped.
        if (TextUtils.isEmpty(detailModel.getVideoUrl())) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
        }
        titleView.setText(detailModel.getTitle());
        detailWebView.setData(detailModel.getDetail());
        posterView.setImageURI(detailModel.getCoverUrl());
        timeView.setText(detailModel.getCreateTime());
    }

    /**
     * Same login-first flow as in FeedbackActivity: with no user id it routes to login and
     * onLoginResult retries. With an id, it hands the id to the UfoSDK calls in this order and
     * starts the activity from UfoSDK.c(context).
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
     * resultCode and data are ignored; feedback reopens only if the login left a user id.
     */
    private void onLoginResult(int resultCode, Intent data) {
        // Without this check a cancelled login would open the login page again.
        if (TextUtils.isEmpty(AccountUtils.getInstance().getUserId())) {
            return;
        }
        openUfoFeedback();
    }

}
