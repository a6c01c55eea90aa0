/*
 * Shows an authorization prompt as a full-width sheet anchored to the bottom of the screen,
 * restyling the base alert dialog's builder in onCreate. The nested Builder produces this dialog
 * type, and its click listeners share the builder's checkBox and rememberDeny fields. Each click
 * listener calls the dialog's button hook, dismisses the dialog and then forwards to the caller's
 * listener. The two negative listeners also write the "request_draw_overlays_deny" preference
 * between the dismiss and the forward. A separate checked-change listener swaps the checkbox text
 * between its checked and unchecked strings.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;

/**
 * 底部弹出的授权提示弹窗
 */
public class SwanAppAuthHoverDialog extends SwanAppAlertDialog {

    public SwanAppAuthHoverDialog(Context context) {
        super(context, R.style.SwanAppNoTitleDialog);
        setDecorEnabled(false);

        // Window setup happens in the constructor so gravity, size and animation are in place
        // before the first show; the null check skips it when the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.action_sheet_animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so this sheet styling is applied on top of the base setup
        // rather than being overwritten by it.
        getBuilder().setBackgroundRes(R.drawable.aiapps_action_sheet_bg)
                .setFullWidth(true)
                .setButtonDividerVisible(false)
                .hideIcon()
                .setRoundCorner(false);
    }

    public interface AuthHoverListener {
    }

    public static class Builder extends SwanAppAlertDialog.Builder {

        /**
         * Read through isNotTipVisible; when false, neither negative listener touches the stored
         * preference, whatever the checkbox state.
         */
        public boolean rememberDeny;

        public CheckBox checkBox;

        public static CheckBox getNotTipCheckBox(SwanAppAuthHoverDialog.Builder builder) {
            return builder.checkBox;
        }

        public static boolean isNotTipVisible(SwanAppAuthHoverDialog.Builder builder) {
            return builder.rememberDeny;
        }

        protected Builder() {
            super(null);
        }

        @Override
        public SwanAppAuthHoverDialog createDialog(Context context) {
            return new SwanAppAuthHoverDialog(context);
        }

        @Override
        public SwanAppAuthHoverDialog create() {
            return (SwanAppAuthHoverDialog) super.create();
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            super.setOnCancelListener(onCancelListener);
            return this;
        }

        static class NotTipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
            public SwanAppAuthHoverDialog.Builder builder;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The builder field must be assigned before the box is toggled. Checking the box
                // shows the checked string, and unchecking it restores the default one.
                SwanAppAuthHoverDialog.Builder.getNotTipCheckBox(this.builder).setText(isChecked ? R.string.swanapp_hover_dialog_not_tip_checked : R.string.swanapp_hover_dialog_not_tip);
            }
        }

        /**
         * Negative click: hook, dismiss, then the caller's listener.
         */
        static class NegativeClickStoringDenyListener implements View.OnClickListener {
            public DialogInterface.OnClickListener clickListener;
            public SwanAppAuthHoverDialog.Builder builder;

            @Override
            public void onClick(View v) {
                // The preference is written after dismiss but before the caller's listener, so
                // that listener can already read the stored value.
                this.builder.dialog.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
                this.builder.dialog.dismiss();
                // Stores true only while the not-tip box is visible and checked.
                if (SwanAppAuthHoverDialog.Builder.isNotTipVisible(this.builder)
                        && SwanAppAuthHoverDialog.Builder.getNotTipCheckBox(this.builder).isChecked()) {
                    SwanAppSpHelper.getInstance().putBoolean("request_draw_overlays_deny", true);
                }
                // A null caller listener still leaves the hook called and the dialog dismissed.
                if (this.clickListener != null) {
                    this.clickListener.onClick(this.builder.dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }

        /**
         * Negative click: hook, dismiss, then the caller's listener.
         */
        static class NegativeClickStoringNotTipListener implements View.OnClickListener {
            public DialogInterface.OnClickListener clickListener;
            public SwanAppAuthHoverDialog.Builder builder;

            @Override
            public void onClick(View v) {
                this.builder.dialog.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
                this.builder.dialog.dismiss();
                // Unlike the deny-storing listener, this writes the checked state either way. With
                // the box visible and unchecked it stores false, clearing an earlier true. With
                // rememberDeny false nothing is written.
                if (SwanAppAuthHoverDialog.Builder.isNotTipVisible(this.builder)) {
                    SwanAppSpHelper.getInstance().putBoolean("request_draw_overlays_deny", SwanAppAuthHoverDialog.Builder.getNotTipCheckBox(this.builder).isChecked());
                }
                if (this.clickListener != null) {
                    this.clickListener.onClick(this.builder.dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }

        /**
         * Positive click: hook, dismiss, then the caller's listener; no preference is written.
         */
        static class PositiveClickListener implements View.OnClickListener {
            public DialogInterface.OnClickListener clickListener;
            public SwanAppAuthHoverDialog.Builder builder;

            @Override
            public void onClick(View v) {
                this.builder.dialog.onButtonClicked(DialogInterface.BUTTON_POSITIVE);
                this.builder.dialog.dismiss();
                if (this.clickListener != null) {
                    this.clickListener.onClick(this.builder.dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        }
    }
}
