package com.baidu.crm.customui.spinner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.crm.customui.pop.BAListPopItemModel;
import com.baidu.newbridge.AppJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The spinner of the UI kit: a tap on its text drops down its choices, and a choice shows in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BASpinnerViewTest {

    // Choices given after the list was first dropped down are the ones it drops down next.
    @Test
    public void theListDropsDownTheChoicesLastGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BASpinnerView spinner = new BASpinnerView(activity, null);
        activity.setContentView(spinner);
        spinner.setData(Arrays.asList(new BAListPopItemModel("全部", true), new BAListPopItemModel("近7天", false)));
        ShadowLooper.idleMainLooper();
        AppJob.tap(spinner.getTextTv());
        AppJob.idle();
        AppJob.tap(AppJob.find(spinner.popWindow.getContentView(), "近7天"));
        assertEquals("近7天", spinner.getTextTv().getText().toString());

        spinner.setData(Arrays.asList(new BAListPopItemModel("全部", true), new BAListPopItemModel("近30天", false)));
        AppJob.tap(spinner.getTextTv());
        AppJob.idle();
        AppJob.tap(AppJob.find(spinner.popWindow.getContentView(), "近30天"));
        assertEquals("近30天", spinner.getTextTv().getText().toString());
    }
}
