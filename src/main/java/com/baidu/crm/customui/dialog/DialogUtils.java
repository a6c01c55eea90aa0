/*
 * Builds bottom-anchored dialogs from the ba_bottom_show_dialog layout, plus one centered message
 * dialog made with CustomAlertDialog.Builder. Most public factories only fill in defaults and
 * delegate. The chain ends in createDialogConfigured, which packs the arguments into a
 * DialogConfig for buildDialog. buildDialog inflates the layout, fills in the title or custom
 * view, the cancel button and the divider, then hands the view to createWindowDialog for window
 * placement. Every factory that reaches showStyledDialog shows the dialog before returning it,
 * while createActionSheet and the createDialog chain only build it.
 */
package com.baidu.crm.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.NavigationUtils;

public class DialogUtils {

    /**
     * Shows a text with one button that closes it, e.g. an explanation behind a help icon.
     */
    public static Dialog showMessageDialog(Context context, String message) {
        // No title is set, so Params.apply hides the title panel. The positive button has no
        // listener, so tapping it only dismisses. The dialog is shown before it is returned.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", null);
        CustomAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog createActionSheet(Context context, View customView) {
        // Passes adaptNavigate false, so the cancel button and divider stay hidden, while
        // createDialogWithListener sets showCancelButton true. When a navigation bar height is
        // reported, the custom view gets that height as extra bottom padding and the window draws
        // behind the bars.
        return createDialogWithListener(context, null, customView, false, null, false,
                R.style.Bridge_ActionSheetDialogStyle, null);
    }

    /**
     * 底部显示dialog
     */
    public static Dialog createWindowDialog(Context context, View view, int styleId, boolean showNavigationBar) {
        // Places the dialog at the bottom, at full width and wrapped height, on a transparent
        // window. On API 28 and above it may extend into a display cutout. Tapping outside cancels
        // it.
        Dialog dialog = new Dialog(context, styleId);
        Window window = dialog.getWindow();
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // On API 21 and above with showNavigationBar set, the window is laid out without limits
        // behind transparent status and navigation bars. Content can then fall under the
        // navigation bar, which is why buildDialog adds the bar height as bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && showNavigationBar) {
            lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(lp);
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns null for a null config. The config is changed in place: showCancelButton is cleared
     * when NavigationUtils reports a height of 0 or less, and that change stays on the caller's
     * object.
     */
    public static Dialog buildDialog(Context context, final DialogConfig config) {
        if (config == null) {
            return null;
        }
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.ba_bottom_show_dialog, null);

        int navigationBarHeight = NavigationUtils.getNavigationBarHeight();
        if(config.isShowCancelButton() && navigationBarHeight <= 0){
            config.setShowCancelButton(false);
        }

        View dialogContent = viewDialog.findViewById(R.id.ba_dialog_content);

        if (config.isTransparentBackground() && dialogContent != null) {
            dialogContent.setBackground(null);
        }
        TextView title = (TextView) viewDialog.findViewById(R.id.ba_msg);
        // A custom view replaces the title text. The bar height is added to the view's current
        // bottom padding: a 16 px padding with a 126 px bar becomes 142, and building again with
        // the same view adds the height again. The view is detached from any earlier parent first,
        // so a view that is already attached can still be added.
        if (config.getCustomView() != null) {
            title.setVisibility(View.GONE);
            FrameLayout customContent = (FrameLayout) viewDialog.findViewById(R.id.ba_dialog_view_content);
            if(config.isShowCancelButton() && !config.isAdaptToNavigationBar() && config.isNavigationBarPaddingEnabled() && !NavigationUtils.navigationBarHidden){
                config.getCustomView().setPadding(config.getCustomView().getPaddingLeft(),
                        config.getCustomView().getPaddingTop(), config.getCustomView().getPaddingRight(),
                        config.getCustomView().getPaddingBottom() + navigationBarHeight);
            }
            if (config.getCustomView().getParent() instanceof ViewGroup) {
                ((ViewGroup) config.getCustomView().getParent()).removeView(config.getCustomView());
            }
            customContent.addView(config.getCustomView());
        } else {
            title.setText(config.getTitle());
        }
        // ba_dialog_line is hidden here when showLine is false, and again below when
        // adaptToNavigationBar is false, so it shows only when both are true.
        if (!config.isShowLine()) {
            viewDialog.findViewById(R.id.ba_dialog_line).setVisibility(View.GONE);
        }

        final Dialog dialog = createWindowDialog(context, viewDialog, config.getTheme(), config.isShowCancelButton());
        if (!config.isCancelable()) {
            dialog.setCancelable(false);
        }

        final TextView btnCancel = (TextView) viewDialog.findViewById(R.id.ba_cancel_btn);
        if (!TextUtils.isEmpty(config.getCancelText())) {
            btnCancel.setText(config.getCancelText());
        }

        // The bar padding goes to at most one view: the custom view when not adapting, the cancel
        // button when adapting.
        if (config.isAdaptToNavigationBar()) {
            if (config.isShowCancelButton() && config.isNavigationBarPaddingEnabled() && !NavigationUtils.navigationBarHidden) {
                btnCancel.setPadding(btnCancel.getPaddingLeft(), btnCancel.getPaddingTop(),
                        btnCancel.getPaddingRight(), btnCancel.getPaddingBottom() + navigationBarHeight);
            }
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            viewDialog.findViewById(R.id.ba_dialog_line).setVisibility(View.GONE);
        }
        // The config's listener runs before the dismiss. A failing dismiss is caught and printed,
        // so the click handler does not throw from it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.getCancelListener() != null) {
                    config.getCancelListener().onClick(v);
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return dialog;
    }

    /**
     * 创建一个弹框
     *
     * @param title         标题
     * @param customView    自定义view
     * @param showLine      title是否显示分割线
     * @param cancelString  取消名字
     * @param adaptNavigate 是否适配底部导航栏，如果该参数传入ture的话，弹框底部会默认展示一个取消按钮。
     */
    public static Dialog createDialogWithListener(Context context, String title, View customView,
                                                  boolean showLine, String cancelString, boolean adaptNavigate,
                                                  int theme, View.OnClickListener cancelListener) {
        // Always passes isShowCancel true.
        return createDialogCancelable(context, title, customView, showLine,
                cancelString, adaptNavigate, theme, true, cancelListener);
    }

    public static Dialog createDialogCancelable(Context context, String title, View customView,
                                                boolean showLine, String cancelString, boolean adaptNavigate,
                                                int theme, boolean isShowCancel, View.OnClickListener cancelListener) {
        // Always passes transparentBackground false.
        return createDialogConfigured(context, title, customView, showLine,
                cancelString, adaptNavigate, theme, isShowCancel, false, cancelListener);
    }

    public static Dialog createDialogConfigured(Context context, String title, View customView,
                                                boolean showLine, String cancelString, boolean adaptNavigate,
                                                int theme, boolean isShowCancel, boolean transparentBackground,
                                                View.OnClickListener cancelListener) {
        // cancelable keeps DialogConfig's default of true, so these dialogs stay cancelable.
        DialogConfig config = new DialogConfig();
        config.setTitle(title);
        config.setCustomView(customView);
        config.setShowLine(showLine);
        config.setAdaptToNavigationBar(adaptNavigate);
        config.setTheme(theme);
        config.setCancelText(cancelString);
        config.setTransparentBackground(transparentBackground);
        config.setShowCancelButton(isShowCancel);
        config.setCancelListener(cancelListener);
        Dialog dialog = buildDialog(context, config);
        return dialog;
    }

    public static Dialog createBottomSheet(Context context, View customView) {
        // Passes showLine true but adaptNavigate false, so the divider is still hidden. The dialog
        // is already showing when it is returned.
        return createStyledDialog(context, null, customView, true, null, false);
    }

    public static Dialog createBottomSheetText(Context context, View customView, String cancelString) {
        // adaptNavigate true shows the cancel button with the given text. The dialog is shown
        // before it is returned.
        return createStyledDialog(context, null, customView, false, cancelString, true);
    }

    public static Dialog createBottomSheetTextListener(Context context, View customView, String cancelString,
                                                       View.OnClickListener cancelListener) {
        // The cancel listener runs before the dialog dismisses. The dialog is shown before it is
        // returned.
        return createDefaultStyleDialog(context, null, customView, false, cancelString, true, cancelListener);
    }

    public static Dialog createBottomSheetStyled(Context context, View customView,
                                                 boolean showLine, boolean adaptNavigate, int theme) {
        // The caller picks the theme, and the cancel label comes from the layout. The dialog is
        // shown before it is returned.
        return createStyledDialogListener(context, null, customView, showLine,
                null, adaptNavigate, theme, null);
    }

    /**
     * 显示弹框
     */
    public static Dialog showDialog(Context context, final DialogConfig config) {
        if (config == null) {
            return null;
        }
        // The dialog is returned even when show throws; the exception is only printed.
        final Dialog dialog = buildDialog(context, config);
        try {
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }


    public static Dialog createTextBottomSheet(Context context, String title) {
        // A title only. Its divider and cancel button are both visible because showLine and
        // adaptNavigate are true. The dialog is shown before it is returned.
        return createStyledDialog(context, title, null, true, null, true);
    }

    public static Dialog createStyledDialog(Context context, String title, View customView,
                                            boolean showLine, String cancelString, boolean adaptNavigate) {
        // Fixes the theme to Bridge_ActionSheetDialogStyle and passes no cancel listener.
        return createStyledDialogListener(context, title, customView, showLine,
                cancelString, adaptNavigate, R.style.Bridge_ActionSheetDialogStyle, null);
    }

    public static Dialog createStyledDialogListener(Context context, String title, View customView,
                                                    boolean showLine, String cancelString, boolean adaptNavigate, int theme,
                                                    View.OnClickListener cancelListener) {
        // Always passes isShowCancelBtn true.
        return showStyledDialog(context, title, customView, showLine, cancelString,
                adaptNavigate, theme, true, cancelListener);
    }

    /**
     * Builds through createDialogCancelable and shows the result. A failed show is printed, and
     * the unshown dialog is still returned.
     */
    public static Dialog showStyledDialog(Context context, String title, View customView,
                                          boolean showLine, String cancelString, boolean adaptNavigate,
                                          int theme, boolean isShowCancelBtn, View.OnClickListener cancelListener) {
        final Dialog dialog = createDialogCancelable(context, title, customView, showLine,
                cancelString, adaptNavigate, theme, isShowCancelBtn, cancelListener);
        try {
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }

        return dialog;
    }

    public static Dialog createDefaultStyleDialog(Context context, String title, View customView, boolean showLine,
                                                  String cancelString, boolean adaptNavigate, View.OnClickListener cancelListener) {
        // Fixes the theme to Bridge_ActionSheetDialogStyle.
        return createStyledDialogListener(context, title, customView, showLine, cancelString,
                adaptNavigate, R.style.Bridge_ActionSheetDialogStyle, cancelListener);
    }
}
