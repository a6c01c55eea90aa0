/*
 * Shows a bottom-anchored picker sheet with a title, positive and negative buttons and a frame for
 * caller-supplied content. The Builder creates its dialog at construction through the overridable
 * createDialog, binds itself to it, and wraps the dialog's decor view in a PickerElement that
 * holds the looked-up views and pending listeners. Builder setters change those views right away.
 * Cancel, dismiss and show listeners stored on the element reach the dialog only when create()
 * runs. show() calls create(), can make the window a system alert, and then displays it.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.apps.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwanAppPickerDialog extends BaseDialog {

    public Builder builder;

    public SwanAppPickerDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Called from the constructor, so the layout is inflated before a Builder builds its
     * PickerElement from the decor view; getWindow() is used here without a null check.
     */
    public void initView() {
        setContentView(R.layout.swanapp_picker_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setDecorEnabled(false);
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        public final PickerElement element;
        public final SwanAppPickerDialog dialog;

        public boolean overlay = false;
        public Context context;

        public Builder(Context context) {
            // createDialog runs before context is assigned and, for subclasses, before their own
            // field initializers, so an override must work from its parameter alone.
            dialog = createDialog(context);

            dialog.setBuilder(this);

            // The lookups work because the dialog constructor already set the content view. Any id
            // missing from the layout leaves the matching element field null.
            element = new PickerElement((ViewGroup) dialog.getWindow().getDecorView());

            this.context = context;
        }

        /**
         * Creates an {@link SwanAppPickerDialog} with the arguments supplied to this builder. It does not {@link
         * android.app.Dialog#show()} the dialog. This allows the user to do any extra processing before displaying the dialog.
         * Use {@link #show()} if you don't have any other processing to do and want this to be created and
         * displayed.
         */
        public SwanAppPickerDialog create() {
            // Listeners are copied from the element at this moment, so setOnCancelListener must be
            // called before create(). Later changes to the element are not seen by the dialog
            // until create() runs again.
            dialog.setOnCancelListener(element.cancelListener);
            dialog.setOnDismissListener(element.dismissListener);
            dialog.setOnShowListener(element.showListener);

            dialog.setBuilder(this);

            return dialog;
        }

        public SwanAppPickerDialog createDialog(Context context) {
            return new SwanAppPickerDialog(context, R.style.SwanAppNoTitleDialog);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // 控制点击弹窗以外的位置是否可取消弹框
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public Builder setNegativeButton(
                int textId, final DialogInterface.OnClickListener listener) {
            // Resolves the resource through the builder's context, which the constructor sets.
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text
         *         The text to display in the negative button
         * @param listener
         *         The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButton(
                CharSequence text, final DialogInterface.OnClickListener listener) {
            element.negativeButton.setText(text);
            element.negativeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Dismisses before calling the caller's listener, so that listener
                            // sees an already-dismissed dialog. A null listener just dismisses.
                            // The click is reported to the analytics helper last.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            element.cancelListener = onCancelListener;
            return this;
        }

        public Builder setTitle(String text) {
            element.titleView.setText(text);
            return this;
        }

        public Builder setPositiveButton(
                int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(
                CharSequence text, final DialogInterface.OnClickListener listener) {
            element.positiveButton.setText(text);
            element.positiveButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Same order as the negative button, but passes BUTTON_POSITIVE to the
                            // caller.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            return this;
        }

        public Builder setContentView(View v) {
            // Replaces whatever was in the custom frame, so repeated calls keep just the last
            // view; TimePickerDialog uses this in onCreate to insert its picker.
            element.customContent.removeAllViews();
            element.customContent.addView(v);
            return this;
        }

        public SwanAppPickerDialog show() {
            final SwanAppPickerDialog dialog = create();

            // The window type must be set before show(). TYPE_SYSTEM_ALERT needs the overlay
            // permission on Android.
            if (overlay) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            // If the window token is invalid, for example because the activity is finishing, the
            // exception is dropped and the unshown dialog is still returned.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // Ignore
            }
            return dialog;
        }
    }

    /**
     * Holds references found by id in the decor view, plus the listeners that create() applies.
     * Any view whose id is absent stays null.
     */
    public static class PickerElement {

        public View contentPanel;
        public FrameLayout customContent;

        public TextView titleView;

        // Button fields
        public TextView positiveButton;
        public TextView negativeButton;

        public View nightModeMask;

        public OnCancelListener cancelListener;
        public OnDismissListener dismissListener;
        public OnShowListener showListener;

        public View customPanel;

        @SuppressLint("CutPasteId")
        public PickerElement(ViewGroup decor) {
            FrameLayout rootView = decor.findViewById(R.id.dialog_root);

            titleView = decor.findViewById(R.id.title_picker);

            positiveButton = decor.findViewById(R.id.positive_button);
            negativeButton = decor.findViewById(R.id.negative_button);

            customPanel = decor.findViewById(R.id.dialog_customPanel);

            customContent = decor.findViewById(R.id.dialog_custom_content);

            RelativeLayout pickerLayout = decor.findViewById(R.id.searchbox_alert_dialog);
            LinearLayout mButtonPanel = decor.findViewById(R.id.btn_panel);
            contentPanel = decor.findViewById(R.id.dialog_customPanel);

            FrameLayout mCustom = decor.findViewById(R.id.dialog_root);
            nightModeMask = decor.findViewById(R.id.nightmode_mask);
        }
    }
}
