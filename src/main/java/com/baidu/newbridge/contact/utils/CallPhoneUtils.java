/*
 * Shows the phone UI for a contact: a rounded list popup of numbers, optionally led by a "隐私电话"
 * entry, and a confirm dialog that shows one number and dials it on "呼叫". A list selection is
 * routed by its text. The private-call label goes to onPrivatePhoneSelected, and any other text is
 * passed as the number to onPhoneSelected. Dialing goes through CallUtils.callWithTitle.
 */
package com.baidu.newbridge.contact.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.newbridge.contact.view.RoundCustomListView;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneUtils implements ICallPhoneUtils {

    @Override
    public void showPhoneSelectPopup(Activity activity, View view, List<String> phones, boolean isShowPrivate, IPopwindowUtils utils, final OnPhoneSelectListener listener) {
        RoundCustomListView roundListView = new RoundCustomListView(activity);
        List<RoundCustomListView.RoundListItemData> roundItemDataList = buildPhoneOptions(isShowPrivate, phones);
        // The delegate returned by the popup helper is kept so onCancel can dismiss the popup; it
        // may be null, which onCancel checks.
        final IPopwindowUtils.PopwindowDelegate popwindowDelegate = utils.showPopwindow(activity, view, roundListView);
        roundListView.setOnItemClickListener(new RoundCustomListView.OnItemClickListener() {
            @Override
            public void onItemSelected(String text) {
                // 第一位隐私电话
                if (null != listener && "隐私电话".equals(text)) {
                    listener.onPrivatePhoneSelected();
                } else {
                    if (null != listener) {
                        listener.onPhoneSelected(text);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (null != popwindowDelegate) {
                    popwindowDelegate.dismiss();
                }
            }
        });
        roundListView.showListView(roundItemDataList, true);
    }

    @Override
    public void showCallPhonePopup(final Activity activity, View view, final String phoneNumber) {
        // A null activity makes the call a no-op, with no dialog shown.
        if (null == activity) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(phoneNumber);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        // 30 dp is converted to pixels for the device, and that padding is applied above and below
        // the number only.
        int padding = ScreenUtil.dip2px(activity, 30);
        textView.setPadding(0, padding, 0, padding);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity).setCustomView(textView);
        // 直接拨打电话
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone(activity, phoneNumber);
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * 拨打电话
     */
    @Override
    public void callPhone(Context context, String phoneNumber) {
        CallUtils.callWithTitle(context, phoneNumber);
    }

    /**
     * 呼叫电话按钮的时候需要拼接使用
     *
     * @param phones List<String>
     * @return List<RoundListItemData>
     */
    public final List<RoundCustomListView.RoundListItemData> buildPhoneOptions(boolean isShowPrivate, List<String> phones) {
        // Order is the private entry first, then the numbers as given. For example, isShowPrivate
        // true with phones [a, b] gives [隐私电话, a, b], and null or empty phones gives just the
        // private entry or an empty list.
        List<RoundCustomListView.RoundListItemData> roundItemDataList = new ArrayList<>();
        // 是否显示隐私电话选项
        if (isShowPrivate) {
            RoundCustomListView.RoundListItemData privatePhone = new RoundCustomListView.RoundListItemData();
            privatePhone.setText("隐私电话");
            // Only the private entry gets an icon; number entries carry text alone.
            privatePhone.setLeftDrawable(ResourcesManager.getDrawableByName("icon_private_num"));
            roundItemDataList.add(privatePhone);
        }
        if (null == phones || phones.size() <= 0) {
            return roundItemDataList;
        }
        for (int i = 0; i < phones.size(); i++) {
            RoundCustomListView.RoundListItemData phoneNumber = new RoundCustomListView.RoundListItemData();
            phoneNumber.setText(phones.get(i));
            roundItemDataList.add(phoneNumber);
        }
        return roundItemDataList;
    }
}
