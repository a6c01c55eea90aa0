/*
 * Intro page for product inspection built around a full-width, tappable image. When the page
 * opens, initData stores false under the preference KEY_INSPECT_FIRST. A tap on the image routes
 * to "inspect" and closes this page. The base title bar is hidden and the layout's own one is
 * used, styled white on transparent and pushed below the status bar.
 */
package com.baidu.newbridge.inspect.home.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.barouter.BARouter;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;

public class InspectFirstEnterActivity extends LoadingBaseActivity {
    public static final String KEY_INSPECT_FIRST = "";
    public boolean enterClicked = false;

    /**
     * Returns true only after the image was tapped, that is, once the page is leaving through the
     * route.
     */
    @Override
    public boolean customPushBack() {
        return enterClicked;
    }

    public final void initTitleBar() {
        hideTitleBar();
        BGATitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText("商品体检");
        titleBar.hideBottomLine();
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.getTitleCtv().setTextColor(Color.WHITE);
        Drawable drawable = getResources().getDrawable(com.baidu.crm.bigimage.R.drawable.img_arrow_left).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        titleBar.setLeftDrawable(drawable);
        // The bar is padded by the status bar height and grown by the same amount, so its contents
        // stay below the status bar. For example, with a 72 px status bar the bar becomes 72 px
        // plus titlebar_height.
        int height = ViewUtils.getStatusBarHeight(this);
        titleBar.setPadding(0, height, 0, 0);
        titleBar.getLayoutParams().height = (int) (height + getResources().getDimension(R.dimen.titlebar_height));
        titleBar.requestLayout();
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_inspect_first_enter;
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    @Override
    public void initActivity() {
        initTitleBar();
        ImageView bgImg = findViewById(com.necer.R.id.image);
        bgImg.setOnClickListener(this::onEnterClick);
        int height;
        // Screens under 1280 px tall get the smaller image. The height is the screen width times
        // 1.78 or 2.17, truncated, so a 720 px wide small screen gives 1281 px.
        if (ScreenUtil.getScreenHeight(this) < 1280) {
            bgImg.setImageResource(com.baidu.crm.app.aipurchase.R.drawable.img_inspect_first_enter_bg_s);
            height = (int) (ScreenUtil.getScreenWidth(this) * 1.78f);
        } else {
            bgImg.setImageResource(com.baidu.crm.app.aipurchase.R.drawable.img_inspect_first_enter_bg);
            height = (int) (ScreenUtil.getScreenWidth(this) * 2.17f);
        }
        bgImg.getLayoutParams().height = height;
        bgImg.requestLayout();
    }

    @Override
    public void initData() {
        setPageLoadingViewGone();
        PreferencesUtil.putBoolean(KEY_INSPECT_FIRST, false);
    }

    private void onEnterClick(View view) {
        enterClicked = true;
        BARouter.route(this, "inspect");
        finish();
    }

}
