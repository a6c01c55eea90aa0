/*
 * Help page showing a single image sized to the full screen width and 6.2 times as tall; it loads
 * no data.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;

public class SubAccountHelpActivity extends LoadingBaseActivity {

    @Override
    public void initActivity() {
        setSubtitle("帮助");
        ImageView imageView = (ImageView) findViewById(R.id.help_view);
        int width = ScreenUtil.getScreenWidth(context);
        // Example: a 1080-pixel-wide screen gives a height of 1080 × 6.2 = 6696 pixels, and any
        // fractional part of the float product is truncated by the int cast.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (width * 6.2f));
        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sub_account_help;
    }

    @Override
    public void initData() {

    }
}
