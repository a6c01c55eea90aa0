/*
 * Shows a buyer's contact options for an inquiry and places calls. bindInquiry stores the item and
 * its message content, then showContactDialog picks a path. With no buyer mobile it shows a WeChat
 * dialog. An item with isSjt 1 gets a server-fetched phone list, one with a dispId gets a number
 * from requestCall, and any other gets the buyer mobile directly. Every phone path ends in
 * showCallPhoneDialog, whose call button dials and notifies callListener. Network steps use the
 * BaseFragActivity loading dialog, so the context must be one, and each failed request falls back
 * to the buyer mobile.
 */
package com.baidu.newbridge.inquiry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.add.AddLinearLayout;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.dialog.DialogConfig;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.te.share.listener.OnImgDownloadListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.inquiry.model.CallModel;
import com.baidu.newbridge.inquiry.model.InquiryPhoneModel;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerMsgContentModel;
import com.baidu.newbridge.utils.ImageUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * Describe: 联系方式弹窗
 */
public class PhoneListDialog {

    public Context context;
    /**
     * Holds whichever phone-list or WeChat dialog was shown last; both close handlers dismiss
     * through it.
     */
    public Dialog dialog;
    /**
     * Set by bindInquiry and read without null checks by the later steps, so bindInquiry must run
     * first.
     */
    public InquiryManagerMsgContentModel msgContent;
    public InquiryManagerItemModel itemModel;
    public AddLinearLayout phoneContainer;
    /**
     * Optional; when null, callNumber dials without notifying anyone.
     */
    public OnCallListener callListener;

    public PhoneListDialog(Context context) {
        this.context = context;
    }

    /**
     * 点击拨打电话
     */
    private void onPhoneItemClick(String phone, View view) {
        // The list dialog closes before the lookup starts, so only the loading dialog and then the
        // call dialog remain.
        dialog.dismiss();
        requestRealPhone(phone);
    }

    /**
     * 显示电话列表
     */
    public final void showPhoneListDialog(List<String> phoneList) {
        View contentView = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.dialog_phone_list, null);
        phoneContainer = contentView.findViewById(com.baidu.push.R.id.container);
        contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.close).setOnClickListener(view -> {
            closePhoneList(view);
        });
        if (phoneContainer != null) {
            // Each number adds a tappable row followed by a 2-pixel divider; the container is
            // emptied first.
            phoneContainer.removeAllViews();
            for (String phone : phoneList) {
                TextView textView = createPhoneItem(phone);
                phoneContainer.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                View line = createLineView();
                phoneContainer.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
            }
        }
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setShowCancelButton(true);
        dialogConfig.setCustomView(contentView);
        // The returned dialog replaces the field, so closePhoneList dismisses this one.
        dialog = DialogUtils.showDialog(context, dialogConfig);
    }

    /**
     * 点击拨打电话
     */
    private void callNumber(String phone, CustomAlertDialog dialog, View view) {
        // Spaces are removed from the number before dialing.
        CallUtils.callWithTitle(context, phone.replaceAll(" ", ""));
        dialog.dismiss();
        // The listener fires after the dial request, and only if one was set.
        if (callListener != null) {
            callListener.onCall();
        }
    }

    /**
     * 关闭弹窗
     */
    public static void closeDialog(CustomAlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    private void closePhoneList(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void closeWechatDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Uses msgContent, so this works only after bindInquiry; only the success callback is handled,
     * and it shows a toast.
     */
    private void saveWechatImg(View view) {
        ImageUtils.downloadImage(context, msgContent.getWechatImg(), new OnImgDownloadListener() {

            @Override
            public void onDownloadSuccess(Bitmap img) {
                ToastUtil.showToast("保存成功");
            }
        });
    }

    private void copyWechat(View view) {
        // Copies the raw WeChat id, not the masked text shown in the dialog.
        ActivityUtils.copyToClipboard(context, msgContent.getWechat());
        ToastUtil.showToast("复制成功");
    }

    /**
     * The row displays the number through maskPhone, but its click handler passes the unmasked
     * number on.
     */
    public final TextView createPhoneItem(String phone) {
        TextView textView = new TextView(context);
        textView.setText(maskPhone(phone));
        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.text_color));
        // mutate gives this row its own drawable state, and setCompoundDrawables needs explicit
        // bounds before the icon appears.
        Drawable drawable = context.getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.icon_telephone).mutate();
        drawable.setBounds(0, 0, ScreenUtil.dp2px(20f), ScreenUtil.dp2px(20f));
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setPadding(0, ScreenUtil.dp2px(16f), 0, ScreenUtil.dp2px(16f));
        textView.setOnClickListener(view -> {
            onPhoneItemClick(phone, view);
        });
        return textView;
    }

    public final View createLineView() {
        View view = new View(context);
        view.setBackgroundResource(com.baidu.crm.app.aipurchase.R.color.line_bg_color);
        return view;
    }

    public void bindInquiry(InquiryManagerItemModel item) {
        // Returns before showing any dialog; with null content, itemModel is still replaced and
        // msgContent becomes null.
        if (item == null) {
            return;
        }
        itemModel = item;
        msgContent = item.getMsgContent();
        if (msgContent == null) {
            return;
        }
        showContactDialog();
    }

    public final void showContactDialog() {
        // A missing buyer mobile selects the WeChat path before any phone logic runs.
        if (TextUtils.isEmpty(msgContent.getBuyerMobile())) {
            // 微信
            showWechatDialog();
        } else {
            // An isSjt value of 1 selects the server phone-list path; any other value goes on to
            // the dispId check.
            if (itemModel.getIsSjt() == 1) {
                requestSjtPhones();
            } else {
                // With a dispId the server may supply another number; an empty phone in its reply
                // falls back to the buyer mobile.
                if (!TextUtils.isEmpty(itemModel.getDispId())) {
                    ((BaseFragActivity) context).showDialog(null);
                    new MessageRequest(null).requestCall(itemModel.getDispId(), new NetworkRequestCallBack<CallModel>() {
                        @Override
                        public void onSuccess(CallModel callModel) {
                            ((BaseFragActivity) context).dismissDialog();
                            if (callModel != null && !TextUtils.isEmpty(callModel.getPhone())) {
                                showCallPhoneDialog(callModel.getPhone());
                            } else {
                                showCallPhoneDialog(msgContent.getBuyerMobile());
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {
                            ((BaseFragActivity) context).dismissDialog();
                            showCallPhoneDialog(msgContent.getBuyerMobile());
                        }
                    });
                } else {
                    showCallPhoneDialog(msgContent.getBuyerMobile());
                }
            }
        }
    }

    /**
     * After the loading dialog, shows the returned numbers as a list, or the single buyer mobile
     * when the reply is empty or the request fails.
     */
    public final void requestSjtPhones() {
        ((BaseFragActivity) context).showDialog(null);
        new MessageRequest(context).getInquiryPhoneList(new NetworkRequestCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> phones) {
                ((BaseFragActivity) context).dismissDialog();
                if (phones == null || ListUtil.isEmpty(phones)) {
                    showCallPhoneDialog(msgContent.getBuyerMobile());
                } else {
                    showPhoneListDialog(phones);
                }
            }

            @Override
            public void onFail(String errMsg) {
                ((BaseFragActivity) context).dismissDialog();
                showCallPhoneDialog(msgContent.getBuyerMobile());
            }
        });
    }

    // 显示联系手机号弹窗
    public final void showCallPhoneDialog(final String phone) {
        // An empty number returns without showing any dialog.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // This local dialog shadows the dialog field, so the list and WeChat close handlers never
        // touch it; its own call and cancel buttons dismiss it.
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setBackgroundRes(R.color.transparent);
        View contentView = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.layout_call_phone, null);
        TextView callTv = (TextView) contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.call);
        TextView cancelTv = (TextView) contentView.findViewById(com.baidu.swan.apps.R.id.cancel);
        callTv.setOnClickListener(v -> {
            callNumber(phone, dialog, v);
        });
        callTv.setText("呼叫 " + phone);
        cancelTv.setOnClickListener(view -> {
            closeDialog(dialog, view);
        });
        dialog.setCustomView(contentView);
        dialog.setWindowGravity(Gravity.BOTTOM);
        dialog.show();
        // The width is widened to full screen after show(); getWindow can return null, hence the
        // check.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    // 显示微信号弹框
    public final void showWechatDialog() {
        View contentView = null;
        // Having both a WeChat id and an image gives the combined layout, and having one gives
        // that one's layout. Having neither leaves contentView null, so no dialog appears.
        if (TextUtils.isEmpty(msgContent.getWechat()) || TextUtils.isEmpty(msgContent.getWechatImg())) {
            if (!TextUtils.isEmpty(msgContent.getWechat())) {
                contentView = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.dialog_wechat_num, null);
            } else if (!TextUtils.isEmpty(msgContent.getWechatImg())) {
                contentView = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.dialog_wechat_img, null);
            }
        } else {
            contentView = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.dialog_wechat_num_img, null);
        }
        if (contentView != null) {
            contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.close).setOnClickListener(view -> {
                closeWechatDialog(view);
            });
            // The three layouts hold different views, so each lookup below is null-checked and
            // only the views present are wired.
            View saveView = contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.save);
            if (saveView != null) {
                saveView.setOnClickListener(view -> {
                    saveWechatImg(view);
                });
            }
            View copyView = contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.copy);
            if (copyView != null) {
                copyView.setOnClickListener(view -> {
                    copyWechat(view);
                });
            }
            TextView numTv = contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.num);
            if (numTv != null) {
                // The WeChat id also goes through maskPhone; for example, an 8-character id
                // 'abcdefgh' shows as 'ab **** gh'.
                numTv.setText(maskPhone(msgContent.getWechat()));
            }
            CornerImageView imageView = contentView.findViewById(com.necer.R.id.image);
            if (imageView != null) {
                imageView.setCorner(ScreenUtil.dp2px(3f));
                imageView.setBorderColor(com.baidu.crm.app.aipurchase.R.color.line_bg_color, 2);
                imageView.setImageURI(msgContent.getWechatImg());
            }
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setShowCancelButton(true);
            dialogConfig.setCustomView(contentView);
            dialog = DialogUtils.showDialog(context, dialogConfig);
        }
    }

    /**
     * Eleven-character input keeps every character and gains a space after index 2 and index 6, so
     * '12345678901' becomes '123 4567 8901'. Other input longer than four characters has four
     * middle characters replaced by ' **** '; for length 9, num = 2, so 'abcdefghi' becomes 'ab
     * **** ghi'. Null, empty and inputs of up to four characters come back unchanged.
     */
    public final String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        if (phone.length() == 11) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < phone.length(); i++) {
                buffer.append(phone.charAt(i));
                if (i == 2 || i == 6) {
                    buffer.append(" ");
                }
            }
            return buffer.toString();
        } else {
            if (phone.length() > 4) {
                int num = (phone.length() - 4) / 2;
                return phone.substring(0, num) + " **** " + phone.substring(num + 4);
            } else {
                return phone;
            }
        }
    }

    /**
     * Strips the display spaces and sends the number with the item's dispId, inquiryId and billId.
     * A reply with telX offers that number and stores its expire time on the same item passed to
     * bindInquiry; otherwise the buyer mobile is offered.
     */
    public final void requestRealPhone(String phone) {
        ((BaseFragActivity) context).showDialog(null);
        new MessageRequest(null).getInquiryPhone(phone.replaceAll(" ", ""),
                itemModel.getDispId(), itemModel.getInquiryId(),
                itemModel.getBillId(), new NetworkRequestCallBack<InquiryPhoneModel>() {
                    @Override
                    public void onSuccess(InquiryPhoneModel data) {
                        ((BaseFragActivity) context).dismissDialog();
                        if (data == null || TextUtils.isEmpty(data.getTelX())) {
                            showCallPhoneDialog(msgContent.getBuyerMobile());
                        } else {
                            showCallPhoneDialog(data.getTelX());
                            itemModel.setExpireTime(data.getExpireTime());
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ((BaseFragActivity) context).dismissDialog();
                        showCallPhoneDialog(msgContent.getBuyerMobile());
                    }
                });
    }

    public void setCallListener(OnCallListener callListener) {
        this.callListener = callListener;
    }
}
