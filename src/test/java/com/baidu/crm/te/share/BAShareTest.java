/*
 * Checks the share dialog end to end under Robolectric: a WeChat channel registered through
 * BAShareManager and a copy-link channel added to this BAShare appear as item views in the
 * dialog's content view, in that order. Tapping an item drives the channel and reports to the
 * OnShareListener, whose callbacks are recorded as strings in a list so that their order and
 * arguments can be asserted.
 */
package com.baidu.crm.te.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.te.share.channel.BACopyUrlChannel;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.crm.te.share.view.BAShareItemView;
import com.baidu.crm.utils.app.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel lists the WeChat channel registered at start-up and the copy-link
 * channel of this share; copy link puts the URL on the clipboard, WeChat without its app fails
 * with NOT_WECHAT and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class BAShareTest {

    @Test
    public void sharePanelCopiesLinkAndReportsMissingWeChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourcesManager.init(activity.getApplication(), false); // as the application's start does
        // Robolectric installs no WeChat package, so this channel is the one the test later
        // expects to fail.
        BAShareManager.shareToWeChatFriend(activity, "wx_test_app_id");

        final List<String> events = new ArrayList<>();
        BAShare share = new BAShare(activity);
        share.addChannel(new BACopyUrlChannel());
        share.setShareListener(new OnShareListener() {
            @Override
            public void onShareError(int type, int code, String msg) {
                events.add("error " + type + " " + msg);
            }

            @Override
            public void onShareCancel(int type) {
                events.add("done " + type);
            }
        });
        // Opens the dialog; the null and 0 arguments leave the remaining share options empty.
        share.shareUrl("店铺", "https://shop.example/1", null, 0);

        // Only BAShareItemView children are collected, so any other view in the container does not
        // shift the indices used below.
        ViewGroup items = share.shareDialog.findViewById(com.baidu.crm.te.share.R.id.contentView);
        List<BAShareItemView> itemViews = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof BAShareItemView) {
                itemViews.add((BAShareItemView) items.getChildAt(i));
            }
        }
        assertEquals(2, itemViews.size());
        assertEquals("微信好友", itemViews.get(0).title.getText().toString());
        assertEquals("复制链接", itemViews.get(1).title.getText().toString());

        // Copying ends through onShareCancel rather than a success callback: the only event
        // expected is "done -102", and the dialog must be closed afterwards.
        itemViews.get(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[done -102]", events.toString());
        assertFalse(share.shareDialog.isShowing());

        // The first dialog was dismissed, so the URL is shared again to rebuild the items; the
        // first item found is the WeChat channel.
        share.shareUrl("店铺", "https://shop.example/1", null, 0);
        ViewGroup again = share.shareDialog.findViewById(com.baidu.crm.te.share.R.id.contentView);
        for (int i = 0; i < again.getChildCount(); i++) {
            if (again.getChildAt(i) instanceof BAShareItemView) {
                again.getChildAt(i).performClick();
                break;
            }
        }
        // Index 1 is used because index 0 still holds the copy-link event; the error's msg is also
        // the text of the toast shown to the user.
        assertEquals("error -100 未安装微信", events.get(1));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
