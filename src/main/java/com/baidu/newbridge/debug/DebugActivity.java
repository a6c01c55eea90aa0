/*
 * Debug menu screen: init gives the title bar a back button that closes the page and fills the
 * LabelView with one labelled entry per tool, separated by thin line views. It then registers one
 * click listener that dispatches on the position value reported for the tapped entry. Each
 * LabelData is built with a number from 1 to 12, and the handler matches on that number, so the
 * numbers rather than the order of adding choose the action. Most entries start another Activity,
 * while 3 clears the Fresco cache and shows a toast. The other BaseFragActivity hooks are left
 * empty.
 */
package com.baidu.newbridge.debug;

import android.content.Intent;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.customui.label.LabelItemView;
import com.baidu.crm.customui.label.LabelThinLineView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.customui.label.OnLabelItemClick;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.debug.bnjs.BNJSDebugActivity;
import com.baidu.newbridge.debug.data.DataMangerDebug;
import com.baidu.newbridge.debug.domain.DoMainActivity;
import com.baidu.newbridge.debug.h5.H5DebugActivity;
import com.baidu.newbridge.debug.live.DebugLiveActivity;
import com.baidu.newbridge.debug.mock.MockActivity;
import com.baidu.newbridge.debug.swan.SwanDebugActivity;
import com.baidu.newbridge.debug.workdomain.WorkDoMainActivity;
import com.baidu.newbridge.debug.x5.X5DebugActivity;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.sail.activity.SailDetailActivity;

/**
 * 调试页面
 */
public class DebugActivity extends BaseFragActivity {

    /**
     * Receives every entry in init and reports their clicks to the listener registered there.
     */
    public LabelView labelView;

    @Override
    public int getLayoutId() {
        // The layout must contain title_bar and label_view, because init looks both up by id and
        // casts them.
        return R.layout.activity_debug;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void init() {
        // Only the left button has behaviour; it finishes this Activity.
        BGATitleBar titleBar = (BGATitleBar) findViewById(R.id.title_bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }
        });
        labelView = (LabelView) findViewById(R.id.label_view);

        // The first argument is the value later compared in onItemClick; entries are added out of
        // numeric order (1, 6, 9, 2, 7, ...), and dispatch still works because it tests the value.
        LabelData labelData = new LabelData(1, "网络mock", R.drawable.icon_network);
        LabelItemView labelItemView = new LabelItemView(this, labelData);
        labelView.addItem(labelItemView);
        // A thin line view follows each entry except the final one.
        labelView.addItem(new LabelThinLineView(this));


        // The value 6 is handled by the branch that opens DoMainActivity.
        LabelData labelData10 = new LabelData(6, "爱采购域名", R.drawable.icon_network);
        LabelItemView labelItemView5 = new LabelItemView(this, labelData10);
        labelView.addItem(labelItemView5);
        labelView.addItem(new LabelThinLineView(this));

        // The value 9 opens WorkDoMainActivity; the handler tests it right after 6.
        LabelData labelData16 = new LabelData(9, "商户后台域名", R.drawable.icon_network);
        LabelItemView labelItemView18 = new LabelItemView(this, labelData16);
        labelView.addItem(labelItemView18);
        labelView.addItem(new LabelThinLineView(this));

        LabelData labelData1 = new LabelData(2, "H5_debug", R.drawable.icon_debug_h5);
        LabelItemView labelItemView1 = new LabelItemView(this, labelData1);
        labelView.addItem(labelItemView1);
        labelView.addItem(new LabelThinLineView(this));

        LabelData labelData5 = new LabelData(7, "X5_debug", R.drawable.icon_debug_h5);
        LabelItemView labelItemView15 = new LabelItemView(this, labelData5);
        labelView.addItem(labelItemView15);
        labelView.addItem(new LabelThinLineView(this));

        // The value 3 runs an action on this screen instead of starting another one.
        LabelData labelData2 = new LabelData(3, "Fresco清理缓存", R.drawable.icon_img);
        LabelItemView labelItemView2 = new LabelItemView(this, labelData2);
        labelView.addItem(labelItemView2);
        labelView.addItem(new LabelThinLineView(this));

        LabelData labelData3 = new LabelData(4, "DataManger", com.baidu.hybrid.R.drawable.ic_mine_msg);
        LabelItemView labelItemView3 = new LabelItemView(this, labelData3);
        labelView.addItem(labelItemView3);
        labelView.addItem(new LabelThinLineView(this));


        LabelData labelData4 = new LabelData(5, "BNJS", R.drawable.icon_debug_h5);
        LabelItemView labelItemView4 = new LabelItemView(this, labelData4);
        labelView.addItem(labelItemView4);
        labelView.addItem(new LabelThinLineView(this));

        // The value 8 starts SailDetailActivity.
        LabelData labelData3_2 = new LabelData(8, "测试页面", com.baidu.hybrid.R.drawable.ic_mine_msg);
        LabelItemView labelItemView3_2 = new LabelItemView(this, labelData3_2);
        labelView.addItem(labelItemView3_2);
        labelView.addItem(new LabelThinLineView(this));

        LabelData testPage = new LabelData(10, "小程序", com.baidu.hybrid.R.drawable.ic_mine_msg);
        LabelItemView testPageItem = new LabelItemView(this, testPage);
        labelView.addItem(testPageItem);
        labelView.addItem(new LabelThinLineView(this));

        LabelData liveData = new LabelData(11, "直播测试", com.baidu.hybrid.R.drawable.ic_mine_msg);
        LabelItemView liveItemView = new LabelItemView(this, liveData);
        labelView.addItem(liveItemView);
        labelView.addItem(new LabelThinLineView(this));

        // As the final entry, it gets no thin line after it; the value 12 starts MaterialActivity.
        LabelData passLoginData = new LabelData(12, "PASS登录测试", com.baidu.hybrid.R.drawable.ic_mine_msg);
        LabelItemView passLoginItemView = new LabelItemView(this, passLoginData);
        labelView.addItem(passLoginItemView);

        // Registered after all entries exist; a value outside 1 to 12 falls through every branch
        // and does nothing.
        labelView.setOnLabelItemClick(new OnLabelItemClick() {
            @Override
            public void onItemClick(int position, View view) {
                if (position == 1) {
                    startActivity(new Intent(DebugActivity.this, MockActivity.class));
                } else if (position == 2) {    //位置决定于你设置的ID值，绑定的时候，当成不同页面也行
                    startActivity(new Intent(DebugActivity.this, H5DebugActivity.class));
                } else if (position == 3) {
                    // Clears the image cache and confirms with a toast, staying on this screen.
                    FrescoUtils.clearCache();
                    ToastUtil.showToast("缓存清理成功");
                } else if (position == 4) {
                    startActivity(new Intent(DebugActivity.this, DataMangerDebug.class));
                } else if (position == 5) {
                    startActivity(new Intent(DebugActivity.this, BNJSDebugActivity.class));
                } else if (position == 6) {
                    startActivity(new Intent(DebugActivity.this, DoMainActivity.class));
                } else if (position == 9) {
                    startActivity(new Intent(DebugActivity.this, WorkDoMainActivity.class));
                } else if (position == 7) {
                    startActivity(new Intent(DebugActivity.this, X5DebugActivity.class));
                } else if (position == 8) {
                    startActivity(new Intent(DebugActivity.this, SailDetailActivity.class));
                } else if (position == 10) {
                    startActivity(new Intent(DebugActivity.this, SwanDebugActivity.class));
                } else if (position == 11) {
                    startActivity(new Intent(DebugActivity.this, DebugLiveActivity.class));
                } else if (position == 12) {
                    startActivity(new Intent(DebugActivity.this, MaterialActivity.class));
                }
            }
        });
    }

    /**
     * Left empty; all click wiring happens in init.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
