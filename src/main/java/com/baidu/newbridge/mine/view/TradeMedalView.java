/*
 * Shows the user's trade-medal level as text with a tinted arrow beside it, and opens the medal
 * web page when tapped. setData picks the text, the selected state and the arrow color from the
 * level, then sets the click action. initView looks up the two child views that setData relies on.
 */
package com.baidu.newbridge.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.net.BridgeGatewayApi;

public class TradeMedalView extends BaseView {
    public TextView medalText;
    public ImageView medalImage;

    public TradeMedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeMedalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_trade_mdeal_layout;
    }

    @Override
    public void initView(Context context) {
        medalText = findViewById(R.id.medal_text);
        medalImage = findViewById(R.id.medal_image);
    }

    public void setData(int level) {
        // A level of zero or below, negatives included, shows the fixed title, unselected, with a
        // grey arrow. A positive level shows "Lv." plus the number, selected, with an orange
        // arrow; for example, 3 shows "Lv.3".
        if (level <= 0) {
            medalText.setSelected(false);
            medalImage.setSelected(false);
            medalText.setText("交易勋章");
            // mutate() gives this view its own drawable state, so the color filter does not tint
            // other uses of the same resource.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_system_notice).mutate();
            drawable.setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.SRC_ATOP);
            // setCompoundDrawables draws with the drawable's own bounds, so a 10 dp square must be
            // set first or the arrow is not sized.
            drawable.setBounds(0, 0, ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
            medalText.setCompoundDrawables(null, null, drawable, null);
        } else {
            medalText.setSelected(true);
            medalImage.setSelected(true);
            medalText.setText("Lv." + level);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_system_notice).mutate();
            drawable.setColorFilter(Color.parseColor("#F6A435"), PorterDuff.Mode.SRC_ATOP);
            drawable.setBounds(0, 0, ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
            medalText.setCompoundDrawables(null, null, drawable, null);
        }
        // The listener is set on every call and replaces the previous one, so taps open nothing
        // until setData has run.
        setOnClickListener(view -> openMedalPage(view));
    }

    private void openMedalPage(View view) {
        String url = BridgeGatewayApi.getBaseUrl() + "/affview/trademedal";
        ClickUtils.openUrlWithTitle(getContext(), url, "我的交易勋章");
    }

    public void setPageId(String pageId) {
    }
}
