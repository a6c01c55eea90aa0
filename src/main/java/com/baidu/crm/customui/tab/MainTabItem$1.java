package com.baidu.crm.customui.tab;

import android.os.Handler;
import android.view.View;

import com.baidu.crm.customui.imageview.OnImageLoadListener;

/**
 * On a successful image load, hides the item's icon after delayMillis. A delay of zero or less
 * leaves the icon visible, and failure does nothing.
 */
class MainTabItem$1 implements OnImageLoadListener {
    public MainTabItem item;
    public int delayMillis;

    MainTabItem$1(MainTabItem item, int delayMillis) {
        this.item = item;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onSuccess() {
        if (delayMillis > 0) {
            // Handler() binds to the calling thread's Looper, so onSuccess must run on a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.iconImage.setVisibility(View.GONE);
                }
            }, delayMillis);
        }
    }

    @Override
    public void onFailure() {

    }
}
