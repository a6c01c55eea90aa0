package com.baidu.crm.customui.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.order.list.view.OrderInfoData;
import com.baidu.newbridge.order.list.view.OrderInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The recycled row list of the UI kit, as the order pages fill it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleLinearLayoutTest {

    // Rows given to a list already laid out on screen are laid out too: the order number's copy
    // button takes a tap.
    @Test
    public void rowsGivenToAListOnScreenAreLaidOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfoView list = new OrderInfoView(activity, null);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        OrderInfoData number = new OrderInfoData();
        number.setLabel("订单编号：");
        number.setValue("5001");
        number.setCopyable(true);
        list.renderData(Collections.singletonList(number));
        AppJob.tap(AppJob.find(list, "复制"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
