/*
 * Runs the product check home page. At start it either routes to the "introduce" page and closes,
 * or creates an InspectHomePresenter bound to this view. It then reacts to the IInspectHomeView
 * callbacks it implements: it clears the UI while a request runs, and on success it routes to the
 * "empty" or "finish" page or fills the header card, counts and problem list. The `reload` flag,
 * set by a clicked problem row, makes `onStart` fetch again. SailTaskManger is told about click
 * tasks at start, a stay timer in `onStart`/`onStop`, and page removal in `onDestroy`.
 */
package com.baidu.newbridge.inspect.home.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;
import com.baidu.newbridge.inspect.home.presenter.IInspectHomeView;
import com.baidu.newbridge.inspect.home.presenter.InspectHomePresenter;
import com.baidu.newbridge.inspect.home.view.InspectHeadCard;
import com.baidu.newbridge.inspect.home.view.ProblemLisView;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.sail.task.SailTaskManger;

/**
 * 商品体检
 */
@ModulePath(path = "goodsPractice")
public class InspectHomeActivity extends LoadingBaseActivity implements IInspectHomeView {

    public InspectHomePresenter presenter;
    public InspectHeadCard headCard;
    public ScrollView scrollView;
    public TextView timeText;
    public View noticeView;
    public LinearLayout bottomLayout;
    public TextView problemNumText;
    public ProblemLisView problemList;
    public InspectResultModel resultModel;
    public TextView tipText;

    /**
     * False until a ProblemItemView click opens the list page. Nothing here sets it back, so every
     * later `onStart` fetches the data again.
     */
    public boolean reload;

    /**
     * Read by ProblemItemView to forward the current result to the list page. It is null until the
     * first `onRequestSuccess`.
     */
    public InspectResultModel getResultModel() {
        return resultModel;
    }

    @Override
    public void initActivity() {
        initTitleBar();
        SailTaskManger.getInstance().processClickTasks(this);
        if (PreferencesUtil.getBoolean("", true)) {
            BARouterModel routerModel = new BARouterModel("inspect");
            routerModel.setPage("introduce");
            BARouter.route(this, routerModel);
            finish();
        } else {
            presenter = new InspectHomePresenter(this);
        }
        initView();
    }

    @Override
    public void initData() {
        // This guard covers the introduce branch, where no presenter was created.
        if (presenter != null) {
            presenter.start();
        }
    }

    public final void initTitleBar() {
        relocateTitleBar();
        titleBar.setBackgroundResource(R.drawable.bg_inspect_head);
        titleBar.setTitleText("商品体检");
        titleBar.getTitleCtv().setTextColor(Color.WHITE);
        // `mutate()` gives this drawable its own state, so the white color filter does not tint
        // other users of the same resource.
        Drawable drawable = getResources().getDrawable(R.drawable.img_arrow_left).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        titleBar.setLeftDrawable(drawable);
        titleBar.getRightCtv().setTextColor(Color.WHITE);
        titleBar.setRightText("帮助");
    }

    public final void initView() {
        headCard = findViewById(R.id.head_card_view);
        scrollView = findViewById(R.id.scroll);
        timeText = findViewById(R.id.time);
        noticeView = findViewById(R.id.notice);
        bottomLayout = findViewById(R.id.bottom_lin);
        problemNumText = findViewById(R.id.problem_num);
        problemList = findViewById(R.id.problem_list);
        tipText = findViewById(R.id.tip_txt);
        // The top padding equals the title bar's layout height, which moves the scroll content
        // down by that amount.
        scrollView.setPadding(0, titleBar.getLayoutParams().height, 0, 0);

        TextView suggest = findViewById(R.id.jian_yi);
        Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_customer_detail).mutate();
        drawable.setColorFilter(Color.parseColor("#3389EF"), PorterDuff.Mode.SRC_ATOP);
        // `setCompoundDrawables` draws with the drawable's own bounds, so they are set explicitly
        // to 5.5dp by 10dp in pixels.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(5.5f), ScreenUtil.dp2px(10f));
        suggest.setCompoundDrawables(null, null, drawable, null);
        suggest.setOnClickListener(v -> onSuggestionClick(v));
    }

    private void onSuggestionClick(View v) {
        OpenPathModel model = new OpenPathModel();
        model.setType("bnjs");
        model.setPath("aipurchase://component?compid=fe-chatmanger&comppage=topicList");
        ClickUtils.openPath(this, model, "");
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    @Override
    public boolean customPushBack() {
        return true;
    }

    @Override
    public void onRightClick() {
        ClickUtils.openUrlWithTitle(this, "https://shop.example/m/article?id=1717115260316716310&noheader=1", "帮助");
    }

    @Override
    public void onBackPressed() {
        if (BaseFragActivity.getActivityByClassName(MainFastActivity.class.getSimpleName()) == null) {
            BARouter.route(this, "main");
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inspect_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SailTaskManger.getInstance().removePageTasks(this);
    }

    @Override
    public void onRequesting() {
        headCard.resetData();
        noticeView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFail(String msg) {
    }

    @Override
    public void onRequestSuccess(InspectResultModel resultModel) {
        this.resultModel = resultModel;
        if (resultModel.getGoodsPublished() == 0) {
            BARouterModel routerModel = new BARouterModel("inspect");
            routerModel.setPage("empty");
            BARouter.route(this, routerModel);
            finish();
        } else if (resultModel.getQuestionSum() == 0) {
            BARouterModel routerModel = new BARouterModel("inspect");
            routerModel.setAnim(0,0);
            routerModel.addParams("data", resultModel);
            routerModel.setPage("finish");
            BARouter.route(this, routerModel);
            finish();
        } else {
            noticeView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            headCard.setData(resultModel);
            timeText.setText("体检结果生成时间：" + resultModel.getTime() + "  （共" + resultModel.getGoodsPublished() + "件商品）");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("待优化：共 ");
            spannableStringBuilder.append(SpanStringUtils.makeColorSpan(String.valueOf(resultModel.getQuestionSum()), "#E64552"));
            spannableStringBuilder.append(" 项");
            problemNumText.setText(spannableStringBuilder);

            // The same `isXml` flag goes to the list and also picks the tip text below.
            problemList.setXml(resultModel.isXml());
            problemList.renderData(resultModel.getQuestionList());

            if (resultModel.isXml()) {
                tipText.setText("请联系您的运营专员，获取全量商品质量明细数据");
            }else {
                tipText.setText("请尽快处理商品问题，获得更多曝光");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reload) {
            initData();
        }
        SailTaskManger.getInstance().startStayTimer(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SailTaskManger.getInstance().finishStayTasks(this);
    }

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setReload(Boolean reload) {
        this.reload = reload;
    }
}
