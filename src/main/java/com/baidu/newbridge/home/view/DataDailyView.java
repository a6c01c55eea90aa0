/*
 * Drives the home data-daily card: it inflates the layout, binds a DataDailyModel to the metric
 * grid and to the notice, banner, inquiry and shop child views, and shows a dismissible
 * trade-direction tip. loadData requests the daily data through homeRequest. On success it calls
 * setData and then onLoadSuccess; on failure it calls onLoadFail and may redirect to the main
 * activity's illegal-account screen. The needRefresh and loaded flags come from BaseHomeView and
 * decide when a reload runs. A separate request decides whether the tip shows, and the tip's
 * display count is kept between launches through DataManger.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.home.adapter.DataGridAdapter;
import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.home.model.TradeDirectionModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据日报卡片
 */
public class DataDailyView extends BaseHomeView<DataDailyModel> {

    public HomeBaseInfoView baseInfoView;
    public ImageView newIcon;
    public GridViewForScrollView gridView;
    public NoticeView noticeView;
    public HomeBannerView bannerView;
    public PendingMessageView inquiryView;
    public TextView updateTimeTv;
    public RelativeLayout tipLayout;
    public TextView tipTv;
    public ImageView cancelIv;
    /**
     * Backing list for the grid; the adapter is built on this same list instance, so it is cleared
     * and refilled in place rather than replaced.
     */
    public List<DataDailyModel.DashboardItem> dashboardItems = new ArrayList<>();
    /**
     * Target of every card and grid-item click; it stays null until setData has bound data, and it
     * is passed as is to ClickUtils.openPathWithConfig.
     */
    public OpenPathModel jumpModel;
    public DataGridAdapter gridAdapter;
    public TradeDirectionModel tradeDirection;
    public HomeRequest homeRequest;

    public DataDailyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DataDailyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns without changes when the model or its dashboard is null or empty, so the previous
     * content stays on screen. Any exception is caught and printed, so a failure in one child view
     * leaves the views after it unbound.
     */
    private void setData(DataDailyModel data) {
        try {
            if (data == null || ListUtil.isEmpty(data.getDashboard())) {
                return;
            }
            if (data.getIsNew() == 1) {
                newIcon.setVisibility(VISIBLE);
            } else {
                newIcon.setVisibility(GONE);
            }
            if (data.getHasBlock() == 1) {
                NotificationUtils.setHasBlock(true);
            } else {
                NotificationUtils.setHasBlock(false);
            }
            // Copies the card-level hasDaily value onto every dashboard item before the grid
            // adapter receives them.
            for (DataDailyModel.DashboardItem model : data.getDashboard()) {
                model.setHasDaily(data.getHasDaily());
            }
            jumpModel = data.getJump();
            // With an empty date the previous update-time text is kept.
            if (!TextUtils.isEmpty(data.getDate())) {
                updateTimeTv.setText("更新时间" + data.getDate());
            }
            setDataLayout(data.getDashboard());
            noticeView.setData(data.getBar());
            bannerView.setData(data.getBanner());
            inquiryView.setData(data.getInquiry());
            baseInfoView.setData(data.getShop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getDailyCardView() {
        return findViewById(R.id.dataDailyCard);
    }

    @Override
    public void bindData(DataDailyModel data) {
        setData(data);
    }

    @Override
    public void showLoadFail() {
        // After a successful load, a later failure keeps the grid on screen; the grid is hidden
        // only if no load has succeeded yet.
        if (loaded) {
            return;
        }
        gridView.setVisibility(GONE);
    }

    private void setDataLayout(List<DataDailyModel.DashboardItem> items) {
        // A null list keeps the previously held items instead of clearing them.
        if (items != null) {
            dashboardItems.clear();
            dashboardItems.addAll(items);
        }
        // Exactly four items give one row of four columns; any other count uses three columns, so
        // five items wrap to 3 + 2.
        if (dashboardItems.size() == 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(3);
        }
        if (dashboardItems.size() == 0) {
            // INVISIBLE rather than GONE keeps the grid's space in the layout.
            gridView.setVisibility(INVISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        // The adapter is created and attached once; later binds only hand it the same list through
        // setItems.
        if (gridAdapter == null) {
            gridAdapter = new DataGridAdapter(getContext(), dashboardItems);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.setItems(dashboardItems);
        }
    }

    public void refresh() {
        loadData();
    }

    public void refreshNotice() {
        if (noticeView != null) {
            noticeView.refreshNotification();
        }
    }

    public void reloadIfNeeded() {
        // A null adapter means setData has never bound data, so a pending refresh is ignored until
        // a first load has succeeded.
        if (gridAdapter == null) {
            return;
        }
        if (needRefresh) {
            loadData();
            // The flag is cleared as soon as the request is sent, not when it completes, so a
            // failed reload is not retried by this method.
            needRefresh = false;
        }
    }

    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    public void initView(Context context) {
        // homeRequest must exist before findViews, because findViews ends with loadTradeDirection,
        // which uses it.
        homeRequest = new HomeRequest(context);
        LayoutInflater.from(context).inflate(R.layout.data_daily_layout, this, true);
        findViews();
    }

    public final void findViews() {
        baseInfoView = findViewById(R.id.home_base_info_view);
        newIcon = findViewById(R.id.new_icon);
        gridView = findViewById(R.id.grid_View);
        noticeView = findViewById(R.id.noticeView);
        bannerView = findViewById(R.id.home_banner_view);
        inquiryView = findViewById(R.id.message_manager_view);
        updateTimeTv = findViewById(R.id.update_time_tv);
        gridView.setOnItemClickListener(
                (parent, view, position, id) -> openBusinessPage());
        // Tapping the grid items and tapping the card do the same thing.
        findViewById(R.id.dataDailyCard).setOnClickListener(v -> openBusinessPage());

        tipLayout = findViewById(R.id.tip_layout);
        tipTv = findViewById(R.id.tip_Tv);
        cancelIv = findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(v -> tipLayout.setVisibility(View.GONE));
        tipTv.setOnClickListener(v -> {
            if (tradeDirection != null) {
                ClickUtils.openUrlWithTitle(getContext(), tradeDirection.getUrl(), "");
                // 已查看，展示次数置为超出上限
                TradeDirectionModel model = (TradeDirectionModel) DataManger.getInstance().load(TradeDirectionModel.class);
                if (model != null) {
                    model.setShowCount(4);
                    DataManger.getInstance().saveObject(model);
                }
            }
        });
        // The tip starts hidden and only the trade-direction response can reveal it; the tip views
        // are looked up before loadTradeDirection so its callback can reach them.
        tipLayout.setVisibility(GONE);
        loadTradeDirection();
    }

    /**
     * 打开“智慧商机”页面
     */
    public final void openBusinessPage() {
        // Without the sub-account permission a toast is shown and neither navigation nor click
        // tracking happens.
        if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_daily")) {
            ToastUtil.showToast("当前账号没有智慧商机查看权限，请向主账号申请开通");
            return;
        }
        ClickConfig clickConfig = new ClickConfig();
        clickConfig.setTitle("智慧商机");
        clickConfig.setShowHelp(true);
        ClickUtils.openPathWithConfig(getContext(), jumpModel, clickConfig);
        TrackingApi.trackClickOnPage(getContext(), "home", "business");
    }

    @Override
    public void loadData() {
        // 数据日报
        homeRequest.requestDataDaily(new NetworkRequestCallBack<DataDailyModel>() {

            @Override
            public void onSuccess(DataDailyModel model) {
                // A null body is treated as a failure: onFail runs (so onLoadFail is called) and
                // the block flag is reset to false.
                if (model == null) {
                    onFail(-1, "数据错误");
                    NotificationUtils.setHasBlock(false);
                    return;
                }
                setData(model);
                onLoadSuccess(model);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                onLoadFail(errMsg);
                // Each of the three checked codes calls navigateMainTab with its own tag and the
                // server message; any other code only reports the load failure.
                if (errNo == 42992) {
                    // 未订购
                    navigateMainTab("未购买", errMsg);
                }
                if (errNo == 42993) {
                    // 已到期
                    navigateMainTab("已到期", errMsg);
                }
                if (errNo == 42994) {
                    // 已退款
                    navigateMainTab("已退款", errMsg);
                }
            }
        });
    }

    public final void navigateMainTab(String tag, String message) {
        Context context = getContext();
        // Only a MainFastActivity host can show the account screen; under any other context the
        // call does nothing.
        if (context instanceof MainFastActivity) {
            ((MainFastActivity) context).getMainActivity().showIllegalAccount(tag, message);
        }
    }

    /**
     * 加载交易方向入口提示
     */
    public final void loadTradeDirection() {
        homeRequest.requestTradeDirection(new NetworkRequestCallBack<TradeDirectionModel>() {
            @Override
            public void onSuccess(TradeDirectionModel model) {
                TradeDirectionModel localModel = (TradeDirectionModel) DataManger.getInstance().load(TradeDirectionModel.class);
                // Without a saved model both counters start at 1, which is treated like a first
                // launch.
                int localShowCount = 1;
                int localVersion = 1;
                if (localModel != null) {
                    localShowCount = localModel.getShowCount();
                    localVersion = localModel.getVersion();
                }
                tradeDirection = model;
                if (model != null) {
                    int count = localShowCount;
                    // Values other than 0 and 1 leave the count as it was saved.
                    switch (model.getIsShowEntry()) {
                        case 0:
                            // 不显示
                            count = 1;
                            break;
                        case 1:
                            // Worked example: saved counts 1, 2 and 3 show the tip and save 2, 3
                            // and 4; at 4 the tip stays hidden. A click on the tip also saves 4.
                            if (localShowCount <= 3) {
                                count++;
                                tipLayout.setVisibility(VISIBLE);
                                tipTv.setText(model.getEntryTips());
                            }
                            // A server version newer than the saved one shows the tip again and
                            // sets the count to 2, whatever the saved count is.
                            if (model.getVersion() > localVersion) {
                                // 大于，展示
                                count = 2;
                                tipLayout.setVisibility(View.VISIBLE);
                                tipTv.setText(model.getEntryTips());
                            }
                            break;
                    }
                    // The server model is saved with the new count, so its version becomes the
                    // local version for the next comparison.
                    model.setShowCount(count);
                    DataManger.getInstance().saveObject(model);
                }
            }
        });
    }

}
