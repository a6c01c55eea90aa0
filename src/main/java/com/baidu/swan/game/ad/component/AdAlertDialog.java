/*
 * Builds and shows a modal alert dialog from a fixed layout. The Builder creates the dialog, whose
 * constructor sets the content view, then gathers the inflated child views into a DialogElement.
 * Builder setters change those views directly or store listeners and color overrides in the
 * DialogElement; create() copies the stored settings onto the dialog, applies colors and
 * backgrounds, then runs an optional decorator, and createAndShow() also shows it. Positive and
 * negative clicks call onButtonClicked, then dismiss, then the caller's listener, in that order.
 * Setters dereference elements, which stays null if the dialog had no window.
 */
package com.baidu.swan.game.ad.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.baidu.swan.game.ad.R;

/**
 * Alert dialog with a title, a message and up to three buttons.
 */
public class AdAlertDialog extends Dialog {

    /**
     * Builder linked to this dialog; set in the Builder constructor and again in create(), and
     * used by setMessage to forward text.
     */
    public AdAlertDialog.Builder builder;

    /**
     * Hook run last in Builder.create(), after applyColors, so whatever styling a decorator
     * applies is not overwritten by the defaults.
     */
    public interface IDecorate {
        void decorate(AdAlertDialog dialog, DialogElement elements);
    }

    /**
     * resId is the style passed to Dialog; the content view is set right away so the views exist
     * before a Builder looks them up through the decor view.
     */
    public AdAlertDialog(Context context, int resId) {
        super(context, resId);
        initLayout();
    }

    /**
     * Inflates the alert layout and stretches the window to match its parent in both directions,
     * so where the dialog body sits is decided by the layout.
     */
    public void initLayout() {
        setContentView(R.layout.ng_game_alert_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setBuilder(AdAlertDialog.Builder builder) {
        this.builder = builder;
    }

    /**
     * Forwards to the builder's setMessage; does nothing when no builder is attached.
     */
    public void setMessage(String msg) {
        if (builder != null) {
            builder.setMessage(msg);
        }
    }

    /**
     * Empty hook that each button click listener calls before dismiss(), passing an id such as
     * DialogInterface.BUTTON_POSITIVE; subclasses can override it to react to a button.
     */
    public void onButtonClicked(int which) { }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Fluent builder whose setters return this. The dialog is created in the constructor and kept
     * in a final field, so one Builder configures one dialog and create() returns that same
     * instance on every call.
     */
    public static class Builder {

        /**
         * Child views found in the decor view plus pending settings; stays null if the dialog had
         * no window, and every setter then throws NullPointerException.
         */
        public DialogElement elements = null;

        public final AdAlertDialog dialog;

        public Context context;

        /**
         * When true, createAndShow() sets the window type to TYPE_SYSTEM_ALERT before showing.
         */
        public boolean systemAlert = false;

        /**
         * Pixel height of the button panel, read once from a dimension resource and reused by
         * updateButtonPanelLayout.
         */
        public int buttonHeight;

        public Builder(Context context) {
            // createDialog is an overridable factory; it runs before this.context is assigned, so
            // an override must use its parameter, not the field.
            dialog = createDialog(context);
            dialog.setBuilder(this);
            this.context = context;
            buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.swan_ad_dialog_btns_height);
            // The decor view contains the content view set in the dialog constructor, so
            // DialogElement's findViewById calls can reach every child by id.
            if (dialog.getWindow() != null) {
                elements = new DialogElement((ViewGroup) dialog.getWindow().getDecorView());
            }

        }

        public AdAlertDialog createDialog(Context context) {
            return new AdAlertDialog(context, R.style.AdNoTitleDialog);
        }

        /**
         * Only stored here; the dialog receives it in create(), so calling this after create() has
         * no effect unless create() runs again.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) {
            elements.onDismissListener = l;
            return this;
        }

        public Resources getResources() {
            return context.getResources();
        }

        /**
         * Set the dialog's message content
         * @param message    message to display
         * @return this builder
         */
        public Builder setMessage(String message) {
            // The message container is made visible even when message is null; a null message only
            // reveals the area and leaves the text and button layout unchanged.
            View historyContent = elements.messageContent;
            if (historyContent.getVisibility() != View.VISIBLE) {
                historyContent.setVisibility(View.VISIBLE);
            }
            if (message != null) {
                elements.messageView.setText(message);
                // Re-anchors the button panel below the message content each time text is set.
                updateButtonPanelLayout();
            }
            return this;
        }

        /**
         * Replaces the panel's layout params with new full-width RelativeLayout params of
         * buttonHeight pixels placed below dialog_message_content; any other rules the panel had
         * are dropped.
         */
        public final void updateButtonPanelLayout() {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            lp.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            elements.buttonPanel.setLayoutParams(lp);
        }

        /**
         * Shows the title panel when {@code visible} is true, hides it otherwise
         * @return this builder
         */
        public Builder setTitleVisible(boolean visible) {
            // GONE removes the title panel from layout, so the content below moves up rather than
            // leaving a blank gap.
            elements.titlePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Set the padding of the dialog root
         * @return this builder
         */
        public Builder setMessagePadding(int left, int top, int right, int bottom) {
            elements.dialogRoot.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * Create a dialog
         */
        public AdAlertDialog create() {
            // cancelable is a Boolean and is unboxed here and on the next line; a null value would
            // throw NullPointerException.
            dialog.setCancelable(elements.cancelable);
            // A cancelable dialog still cancels on back press but ignores taps outside its window.
            if (elements.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Listeners are copied even when null, which clears any set earlier directly on the
            // dialog; only the key listener is skipped when null.
            dialog.setOnCancelListener(elements.onCancelListener);
            dialog.setOnDismissListener(elements.onDismissListener);
            dialog.setOnShowListener(elements.onShowListener);
            if (elements.onKeyListener != null) {
                dialog.setOnKeyListener(elements.onKeyListener);
            }
            // Colors are reset from resources before the decorator runs, so decorator changes
            // survive.
            applyColors();
            if (elements.decorator != null) {
                elements.decorator.decorate(dialog, elements);
            }
            // Re-links this builder so dialog.setMessage reaches it even if setBuilder was called
            // with another builder in between.
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Create and show a dialog
         * @return Dialog
         */
        public AdAlertDialog createAndShow() {
            final AdAlertDialog dialog = this.create();
            // The window type has to be set before show() for it to apply to the new window.
            if (systemAlert && dialog.getWindow() != null) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // show() throws BadTokenException when the context's window token is gone, for example
            // a finished Activity; it is swallowed and the unshown dialog is still returned, so
            // callers cannot tell from the return value.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // the window token is no longer valid; the dialog is not shown
            }
            return dialog;
        }

        /**
         * Resets title, message, button and divider colors and button backgrounds from resources,
         * keeping only overrides stored in elements. A stored color counts as an override only
         * when it differs from the default read here, so setting a color equal to the default is
         * the same as not setting it.
         */
        public final void applyColors() {

            int commonTitleTextColor = this.getResources().getColor(R.color.swan_ad_dialog_title_text_color);
            int commonButtonTextColor = this.getResources().getColor(R.color.swan_ad_dialog_btn_text_color);
            int defaultPositiveBtnTextColor = commonButtonTextColor;
            int commonMessageTextColor = this.getResources().getColor(R.color.swan_ad_box_dialog_message_text_color);
            int commonDividerColor = this.getResources().getColor(R.color.swan_ad_dialog_gray);

            int frameBgResId = elements.backgroundResId;
            // -1 means no background chosen, and the white background drawable is used.
            if (frameBgResId == -1) {
                frameBgResId = R.drawable.swan_ad_dialog_bg_white;
            }
            int buttonsColor = commonButtonTextColor;
            int positiveBntColor = defaultPositiveBtnTextColor;
            // Despite its name, bgColor holds a drawable resource id, resolved with getDrawable
            // below.
            int bgColor = frameBgResId;
            int dividerColor = commonDividerColor;
            int titleTextColor = commonTitleTextColor;
            int messageColor = commonMessageTextColor;

            elements.dialogLayout.setBackground(this.getResources().getDrawable(bgColor));

            elements.titleView.setTextColor(titleTextColor);

            elements.messageView.setTextColor(messageColor);

            // Both branches give the same value when positiveTextColor equals the default, so the
            // button ends up with elements.positiveTextColor either way.
            elements.positiveButton.setTextColor(
                    elements.positiveTextColor != defaultPositiveBtnTextColor ? elements.positiveTextColor :positiveBntColor);

            // Precedence for the negative button: an int color different from the default, then a
            // ColorStateList resource id, then the default. An int color equal to the default
            // falls through to the list id when one is set.
            if (elements.negativeTextColor != buttonsColor) {
                elements.negativeButton.setTextColor(elements.negativeTextColor);
            } else if (elements.negativeTextColorListId!= -1) {
                elements.negativeButton.setTextColor(
                        AppCompatResources.getColorStateList(context, elements.negativeTextColorListId));
            } else {
                elements.negativeButton.setTextColor(buttonsColor);
            }

            // The neutral button has no override field and takes the default button color.
            elements.neutralButton.setTextColor(buttonsColor);

            // -1 means no override; otherwise the resolved color is used for all three dividers.
            if (elements.dividerColorResId != -1) {
                dividerColor = this.getResources().getColor(elements.dividerColorResId);
            }

            elements.divider2.setBackgroundColor(dividerColor);

            elements.divider3.setBackgroundColor(dividerColor);

            elements.divider4.setBackgroundColor(dividerColor);

            Resources resources = this.getResources();

                // Backgrounds are reset on every create(): positive, negative and neutral get the
                // selectors whose names mark right, left and all sides.
                elements.positiveButton.setBackground(
                        resources.getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_right_selector));
                elements.negativeButton.setBackground(
                        resources.getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_left_selector));
                elements.neutralButton.setBackground(
                        resources.getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_all_selector));

            // When exactly one button is visible it gets the all-sides selector, or no background
            // if singleButtonBackground is false, replacing the selector set just above.
            TextView singleBtn = getSingleVisibleButton();
            if (singleBtn != null) {
                singleBtn.setBackground(elements.singleButtonBackground ?
                        this.getResources().getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_all_selector) : null);
            }
        }

        /**
         * Resolves the string resource and delegates to the CharSequence overload.
         */
        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            // Null or empty text hides the button; divider3 is hidden only while the positive
            // button is visible, otherwise its state is left as it was.
            if (TextUtils.isEmpty(text)) {
                elements.negativeButton.setVisibility(View.GONE);
                if (elements.positiveButton.getVisibility() == View.VISIBLE) {
                    elements.divider3.setVisibility(View.GONE);
                }
                return this;
            }
            elements.negativeButton.setVisibility(View.VISIBLE);
            // divider3 is shown only when both buttons are visible. If negative is set first while
            // positive is still hidden, the later setPositiveButton call shows the divider.
            if (elements.positiveButton.getVisibility() == View.VISIBLE) {
                elements.divider3.setVisibility(View.VISIBLE);
            }
            elements.negativeButton.setText(text);
            // Runs the hook, then dismisses, then calls the listener, so the listener sees an
            // already dismissed dialog; with a null listener the click only dismisses.
            elements.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            // Same hiding and divider3 rules as setNegativeButton, checked against the negative
            // button.
            if (TextUtils.isEmpty(text)) {
                elements.positiveButton.setVisibility(View.GONE);
                if (elements.negativeButton.getVisibility() == View.VISIBLE) {
                    elements.divider3.setVisibility(View.GONE);
                }
                return this;
            }
            elements.positiveButton.setVisibility(View.VISIBLE);
            if (elements.negativeButton.getVisibility() == View.VISIBLE) {
                elements.divider3.setVisibility(View.VISIBLE);
            }
            elements.positiveButton.setText(text);
            // Same click order as the negative button: hook, dismiss, then the optional listener
            // with BUTTON_POSITIVE.
            elements.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClicked(DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return this;
        }

        public Builder setPositiveTextColorRes(int colorId) {
            return setPositiveTextColor(getResources().getColor(colorId));
        }

        /**
         * Storing the color keeps it when applyColors runs in create(); it is also applied at
         * once.
         */
        public Builder setPositiveTextColor(int color) {
            elements.positiveTextColor = color;
            elements.positiveButton.setTextColor(color);
            return this;
        }

        /**
         * Counts visible buttons among the three, skipping null views, and returns the last one
         * found only when the count is exactly 1. Example: positive visible, negative and neutral
         * GONE gives count 1 and returns positive; two visible gives null.
         */
        public TextView getSingleVisibleButton() {
            int count = 0;
            TextView btn = null;
            if (elements.positiveButton != null &&
                    elements.positiveButton.getVisibility() == View.VISIBLE) {
                count++;
                btn = elements.positiveButton;
            }
            if (elements.negativeButton != null &&
                    elements.negativeButton.getVisibility() == View.VISIBLE) {
                count++;
                btn = elements.negativeButton;
            }
            if (elements.neutralButton != null &&
                    elements.neutralButton.getVisibility() == View.VISIBLE) {
                count++;
                btn = elements.neutralButton;
            }
            if (count == 1) {
                return btn;
            }
            return null;
        }

    }

    /**
     * Holds the dialog's child views, each found once by id, plus settings the Builder stores and
     * create() later applies. Views are cast straight to layout classes, so a view of another type
     * under the same id throws ClassCastException.
     */
    public static class DialogElement {
        public LinearLayout titlePanel;
        public TextView titleView;
        public TextView messageView;
        public LinearLayout messageContent;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
        public View divider2;
        public View divider3;
        public View divider4;
        /**
         * Boxed flag, unboxed in create(); defaults to TRUE.
         */
        public Boolean cancelable = Boolean.TRUE;
        public DialogInterface.OnCancelListener onCancelListener;

        public ViewGroup rootView;
        public LinearLayout buttonPanel;
        public RelativeLayout dialogLayout;
        public View customPanel;

        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnShowListener onShowListener;
        public DialogInterface.OnKeyListener onKeyListener;
        /**
         * Starts at the default button color from the constructor; applyColors treats that value
         * as not overridden.
         */
        public int positiveTextColor;
        public int negativeTextColor;
        /**
         * -1 means no ColorStateList override for the negative button.
         */
        public int negativeTextColorListId = -1;
        public FrameLayout dialogRoot;
        /**
         * -1 makes applyColors use the white background drawable.
         */
        public int backgroundResId = -1;


        public IDecorate decorator;
        public View nightModeMask;
        /**
         * -1 means dividers keep the default gray.
         */
        public int dividerColorResId = -1;
        /**
         * When true, a lone visible button gets the all-sides selector background.
         */
        public boolean singleButtonBackground = true;

        /**
         * Looks up every view by id in container; an id missing from the layout leaves its field
         * null.
         */
        public DialogElement(ViewGroup container) {
            rootView = container;
            titlePanel = (LinearLayout) rootView.findViewById(R.id.title_panel);
            titleView = (TextView) rootView.findViewById(R.id.dialog_title);
            messageView = (TextView) rootView.findViewById(R.id.dialog_message);
            messageContent = (LinearLayout) rootView.findViewById(R.id.dialog_message_content);
            positiveButton = (TextView) rootView.findViewById(R.id.positive_button);
            negativeButton = (TextView) rootView.findViewById(R.id.negative_button);
            neutralButton = (TextView) rootView.findViewById(R.id.neutral_button);
            divider3 = rootView.findViewById(R.id.divider3);
            divider4 = rootView.findViewById(R.id.divider4);
            FrameLayout customFrame = (FrameLayout) rootView.findViewById(R.id.dialog_custom_content);
            ImageView iv = (ImageView) rootView.findViewById(R.id.dialog_icon);
            dialogLayout = (RelativeLayout) rootView.findViewById(R.id.searchbox_alert_dialog);
            divider2 = rootView.findViewById(R.id.divider2);
            AdScrollView messageScrollView = (AdScrollView) rootView.findViewById(R.id.message_scrollview);
            buttonPanel = (LinearLayout) rootView.findViewById(R.id.btn_panel);
            customPanel = rootView.findViewById(R.id.dialog_customPanel);
            dialogRoot = (FrameLayout) rootView.findViewById(R.id.dialog_root);
            nightModeMask = rootView.findViewById(R.id.nightmode_mask);
            // Both text colors start at the shared default so applyColors can spot overrides by
            // comparing against it.
            positiveTextColor = rootView.getResources().getColor(R.color.swan_ad_dialog_btn_text_color);
            negativeTextColor = positiveTextColor;
        }

    }
}
