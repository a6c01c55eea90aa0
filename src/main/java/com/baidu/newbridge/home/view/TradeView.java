/*
 * A home-screen card whose visibility and label follow the online-trade settings in the cached
 * ConfigModel, and which opens the trade web page when tapped. initView starts the card hidden,
 * binds the status label and arrow, attaches the click handler and applies the current status.
 * refresh reapplies the same status logic whenever the caller wants the card to match the config
 * again.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 交易
 */
public class TradeView extends BaseView {
    /**
     * Bound in initView and written by updateTradeStatus, so they are null until the layout has
     * been bound.
     */
    private TextView statusText;
    private ImageView arrowImage;

    public TradeView(Context context) {
        super(context);
    }

    public TradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_trade;
    }

    @Override
    public void initView(Context context) {
        // Start hidden so the card never shows before a config has been checked.
        setVisibility(View.GONE);
        this.statusText = findViewById(R.id.status_tv);
        this.arrowImage = findViewById(R.id.arrow_iv);
        setOnClickListener(view -> openTradePage(view));
        updateTradeStatus();
    }

    @SensorsDataInstrumented
    private void openTradePage(View view) {
        // The URL is rebuilt from the gateway base URL on every tap rather than stored.
        String url = BridgeGatewayApi.getBaseUrl() + "/affview/trade";
        ClickUtils.openUrlWithTitle(getContext(), url, "0元开交易");
        // Click tracking runs after the page has been opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Re-reads the config from DataManger; this is useful after the config has changed.
     */
    public void refresh() {
        updateTradeStatus();
    }

    private void updateTradeStatus() {
        ConfigModel configModel = DataManger.getInstance().load(ConfigModel.class);
        // A missing config, or one without online-trade data, hides the card.
        if (configModel == null || configModel.onlineTrade == null) {
            setVisibility(View.GONE);
            return;
        }
        ConfigModel.OnlineTradeModel tradeModel = configModel.onlineTrade;
        // Only an open value of exactly 1 shows the card; for example, 0 falls to the else branch
        // and hides it.
        if (tradeModel.getOpen() == 1) {
            setVisibility(View.VISIBLE);
            // The status code is compared against each TradeStatus constant, and that constant's
            // type supplies the label. A status that matches no branch leaves the card visible
            // with its previous text and colors.
            if (tradeModel.getStatus() == ConfigModel.TradeStatus.ON.getStatus()) {
                this.statusText.setText(ConfigModel.TradeStatus.ON.getType());
                this.arrowImage.setVisibility(VISIBLE);
                this.statusText.setBackgroundResource(com.baidu.crm.te.share.R.color.transparent);
                this.statusText.setTextColor(Color.parseColor("#FF8E0C"));
            } else if (tradeModel.getStatus() == ConfigModel.TradeStatus.PASS.getStatus()) {
                // An approved trade hides the whole card even though it is open.
                setVisibility(View.GONE);
            } else if (tradeModel.getStatus() == ConfigModel.TradeStatus.NO_PASS.getStatus()) {
                this.statusText.setText(ConfigModel.TradeStatus.NO_PASS.getType());
                this.arrowImage.setVisibility(VISIBLE);
                this.statusText.setBackgroundResource(com.baidu.crm.te.share.R.color.transparent);
                this.statusText.setTextColor(Color.parseColor("#E64552"));
            } else if (tradeModel.getStatus() == ConfigModel.TradeStatus.NO_SUBMIT.getStatus()) {
                this.statusText.setText(ConfigModel.TradeStatus.NO_SUBMIT.getType());
                // The not-submitted state drops the arrow and swaps the transparent background for
                // a gradient.
                this.arrowImage.setVisibility(GONE);
                this.statusText.setBackgroundResource(com.baidu.crm.customui.R.drawable.bg_purple_to_blue_corner);
                this.statusText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            setVisibility(View.GONE);
        }
    }

}
