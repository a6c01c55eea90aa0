/*
 * Builds bottom-sheet dialogs that list phone numbers or actions on one number. Each dialog
 * inflates bottom_show_call_dialog and adds rows by hand to its content LinearLayout.
 * showCallDialog and showPhoneDialog build those rows with createItemView, createTipView and
 * createDividerView. Each row gets the content layout's child count at the time it is added as its
 * position, so only the row at index 0 gets the first-row background. After DialogUtils creates
 * the dialog, every child of the content layout is tagged with it. A row's click handler reads
 * that tag to dismiss the dialog, so the tagging loop must follow dialog creation.
 */
package com.baidu.newbridge.communication.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.poly.R;

import java.util.ArrayList;

/**
 * 拨打电话对话框
 */
public class CallDialog {

    /**
     * 复制到剪切板
     */
    public static void copyText(Context context, String content) {
        // Replaces the current primary clip on the system clipboard with content as a plain-text
        // clip.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Builds one clickable row. With a nonzero iconResource, the text view wraps its text and
     * draws the icon on its left, and it is centred inside a full-width LinearLayout, which is the
     * row returned. With 0, the text view fills the width and is returned itself. In both cases a
     * click calls callListener with position 0 and the given phone, then dismisses the Dialog held
     * in the clicked view's tag.
     */
    public static View createItemView(Context context, String title, int iconResource, int position, final String phone,
                                      final OnCallClickListener callListener) {
        TextView itemView = new TextView(context);
        // The icon gets explicit bounds from its intrinsic size because setCompoundDrawables draws
        // a drawable only within the bounds it already has.
        if (iconResource != 0) {
            Drawable drawable = context.getResources().getDrawable(iconResource);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            itemView.setCompoundDrawables(drawable, null, null, null);
            itemView.setCompoundDrawablePadding(20);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemView.setPadding(0, ScreenUtil.dip2px(context, 18),
                0, ScreenUtil.dip2px(context, 18));
        itemView.setTextSize(16);
        itemView.setTextColor(context.getResources().getColor(R.color.black));
        itemView.setText(title);
        itemView.setGravity(Gravity.CENTER);
        // The background and the listener go on whichever view is returned, because that is the
        // view added to the content layout and later tagged with the dialog.
        if (iconResource != 0) {
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            layout.addView(itemView);
            // Position 0 means the row is the first child of the content layout, such as the
            // private-number row in showCallDialog; later rows get the normal background.
            if (position == 0) {
                layout.setBackgroundResource(com.baidu.crm.app.aipurchase.R.drawable.bg_bottom_dialog_item_first_select);
            } else {
                layout.setBackgroundResource(com.baidu.hybrid.R.drawable.bg_bottom_dialog_item_normal_select);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null) {
                        callListener.onCallClick(0, phone);
                    }
                    // The tag is set by showCallDialog or showPhoneDialog once the dialog exists;
                    // a row with no tag only calls the listener.
                    final Dialog dialog = (Dialog) v.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            return layout;
        } else {
            if (position == 0) {
                itemView.setBackgroundResource(com.baidu.crm.app.aipurchase.R.drawable.bg_bottom_dialog_item_first_select);
            } else {
                itemView.setBackgroundResource(com.baidu.hybrid.R.drawable.bg_bottom_dialog_item_normal_select);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null) {
                        callListener.onCallClick(0, phone);
                    }
                    final Dialog dialog = (Dialog) v.getTag();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * Header row for showPhoneDialog: the number followed by a short prompt for the actions below.
     * It uses small gray text and the first-row background, and has no click listener.
     */
    public static TextView createTipView(Context context, String phone) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(0, ScreenUtil.dip2px(context, 20),
                0, ScreenUtil.dip2px(context, 20));
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(com.baidu.crm.app.aipurchase.R.color.bridge_text_light_gray));
        textView.setText(phone + "可能是个电话号码，你可以");
        textView.setBackgroundResource(com.baidu.crm.app.aipurchase.R.drawable.bg_bottom_dialog_item_first_select);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static View createDividerView(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(com.baidu.hybrid.R.color.label_line);
        return divider;
    }

    /**
     * pos is ignored; dialling goes through CallUtils.callWithTitle.
     */
    public static void callPhone(Context context, int pos, String phone) {
        CallUtils.callWithTitle(context, phone);
    }

    /**
     * Copies the number, then shows a toast confirming the copy.
     */
    public static void copyPhone(Context context, int pos, String phone) {
        copyText(context, phone);
        ToastUtil.showToast("复制成功");
    }

    /**
     * Only a ChatActivity context can take the number; with any other context this does nothing.
     */
    public static void addPhoneToContact(Context context, int pos, String phone) {
        if (context instanceof ChatActivity) {
            ((ChatActivity) context).addPhoneToCus(phone);
        }
    }

    /**
     * 展示电话对话框
     */
    public static void showCallDialog(Context context, PrivateCallModel phoneModel,
                                      OnCallClickListener callListener) {
        // A null model shows no dialog.
        if (phoneModel == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.bottom_show_call_dialog, null);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(com.necer.R.id.content);
        // A private-number row is added when mobilePhoneSecret exists and secretflag is 1 or 0. At
        // most one of these two checks can hold, so at most one such row appears, and it sits at
        // position 0.
        if (phoneModel.mobilePhoneSecret != null && phoneModel.mobilePhoneSecret.secretflag == 1) {
            contentLayout.addView(createItemView(context, "隐私电话", com.baidu.crm.app.aipurchase.R.drawable.icon_private_call, contentLayout.getChildCount(),
                    phoneModel.mobilePhoneSecret.valueText, callListener));
            contentLayout.addView(createDividerView(context));
        }
        if (phoneModel.mobilePhoneSecret != null && phoneModel.mobilePhoneSecret.secretflag == 0) {
            contentLayout.addView(createItemView(context, "隐私电话", com.baidu.crm.app.aipurchase.R.drawable.icon_private_call, contentLayout.getChildCount(),
                    phoneModel.mobilePhoneSecret.valueText, callListener));
            contentLayout.addView(createDividerView(context));
        }
        // Each plain number adds a row followed by a divider, so positions rise in steps of two.
        // With a private row present, the first number is at position 2; without one, it is at 0.
        ArrayList<String> mobilePhone = phoneModel.mobilePhone;
        if (mobilePhone != null) {
            for (String phone : mobilePhone) {
                contentLayout.addView(createItemView(context, phone, 0, contentLayout.getChildCount(), phone,
                        callListener));
                contentLayout.addView(createDividerView(context));
            }
        }
        // With no private number and a null or empty list, the method returns before any dialog is
        // created.
        if (contentLayout.getChildCount() == 0) {
            return;
        }
        // No cancel listener is passed here, unlike in showPhoneDialog.
        Dialog dialog = DialogUtils.createBottomSheetTextListener(context, view, "取消", null);
        // Dividers are tagged as well; only rows with click listeners read the tag.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            contentLayout.getChildAt(i).setTag(dialog);
        }
    }

    /**
     * 号码操作对话框：呼叫、复制号码、添加到联系人
     */
    public static void showPhoneDialog(final Context context, String number) {
        // Rows go in a fixed order: tip, call, copy, and then add-to-contact only for a
        // ChatActivity whose canAddCus is true, each followed by a divider. The tip and its
        // divider come first, so the call row gets position 2 and the normal background, while the
        // tip carries the first-row background.
        View view = LayoutInflater.from(context).inflate(com.baidu.crm.app.aipurchase.R.layout.bottom_show_call_dialog, null);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(com.necer.R.id.content);
        contentLayout.addView(createTipView(context, number));
        contentLayout.addView(createDividerView(context));
        contentLayout.addView(createItemView(context, "呼叫", 0, contentLayout.getChildCount(), number,
                (pos, phone) -> callPhone(context, pos, phone)));
        contentLayout.addView(createDividerView(context));
        contentLayout.addView(createItemView(context, "复制号码", 0, contentLayout.getChildCount(), number,
                (pos, phone) -> copyPhone(context, pos, phone)));
        contentLayout.addView(createDividerView(context));
        if (context instanceof ChatActivity && ((ChatActivity) context).canAddCus()) {
            contentLayout.addView(createItemView(context, "添加到联系人", 0, contentLayout.getChildCount(), number,
                    (pos, phone) -> addPhoneToContact(context, pos, phone)));
            contentLayout.addView(createDividerView(context));
        }
        // The cancel callback goes to onCancelClick, whose body is empty.
        Dialog dialog = DialogUtils.createBottomSheetTextListener(context, view, "取消", view1 -> onCancelClick(view1));
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            contentLayout.getChildAt(i).setTag(dialog);
        }
    }

    public static void onCancelClick(View view) {

    }

}
