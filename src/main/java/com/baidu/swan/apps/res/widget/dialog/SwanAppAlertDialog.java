/*
 * Builds and shows the mini-program's general alert dialog, a fixed layout with an optional title,
 * a scrolling message, custom content and up to three buttons. A new Builder first constructs the
 * dialog, which inflates the layout. It then wraps the window's decor view in a DialogElement
 * holding the looked-up views and pending colors, listeners and flags. Setters either change views
 * at once or only record values; create() fixes the width, wires cancel behaviour and listeners,
 * applies recorded colors and backgrounds, then runs the optional decorator. show() and dismiss()
 * each post an event after the base call.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.res.ui.SwanAppScrollView;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppAPIUtils;
import com.baidu.swan.apps.util.SwanAppActivityUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.utils.SwanAppFoldScreenAdaptUtils;

/**
 * 智能小程序通用Dialog.
 */
public class SwanAppAlertDialog extends BaseDialog {

    /**
     * Library-wide debug switch; here it only decides whether swallowed color-parse and bad-token
     * exceptions print their stack traces.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Set by the Builder constructor and again in create(), so a dialog made through a Builder can
     * hand that Builder back through getBuilder().
     */
    public Builder builder;

    /**
     * Run once at the end of create(), after applyThemeColors, so whatever it changes on the
     * element's views overrides the theme colors and backgrounds.
     */
    public interface IDecorate {
        void decorate(SwanAppAlertDialog alertDialog, DialogElement element);
    }

    /**
     * Holds every view of the inflated dialog layout plus the values create() applies later;
     * fields still at -1 or at the resource default colors count as not customised in
     * applyThemeColors.
     */
    public static class DialogElement {
        public boolean allButtonsBackground;
        public DialogInterface.OnCancelListener cancelListener;
        public Boolean cancelable;
        public RelativeLayout dialogBox;
        public View buttonPanelDivider;
        public ViewGroup decorView;
        public IDecorate decorate;
        public DialogInterface.OnDismissListener dismissListener;
        public FrameLayout dialogRoot;
        public int dividerColorRes;
        public ImageView iconView;
        public DialogInterface.OnKeyListener keyListener;
        public TextView messageView;
        public FrameLayout customContent;
        public View customPanel;
        public LinearLayout buttonPanel;
        public TextView negativeButton;
        public TextView positiveButton;
        public TextView neutralButton;
        public View positiveNegativeDivider;
        public View neutralDivider;
        public TextView titleView;
        public LinearLayout titlePanel;
        public LinearLayout messageContent;
        public SwanAppScrollView messageScrollView;
        public View nightModeMask;
        public DialogInterface.OnShowListener showListener;
        public int backgroundRes;
        public int positiveTextColor;
        public int negativeTextColor;
        public int titleTextColor;
        public int messageTextColor;
        public int negativeButtonColorRes;

        /**
         * Needs the decor view of a window whose content is already the alert layout, or the
         * lookups below return null and the setup after them fails. The -1 values mean no negative
         * color, background or divider resource has been chosen.
         */
        public DialogElement(ViewGroup decorViewGroup) {
            cancelable = Boolean.TRUE;
            negativeButtonColorRes = -1;
            backgroundRes = -1;
            dividerColorRes = -1;
            allButtonsBackground = true;
            decorView = decorViewGroup;
            titlePanel = decorView.findViewById(R.id.title_panel);
            titleView = decorView.findViewById(R.id.dialog_title);
            messageView = decorView.findViewById(R.id.dialog_message);
            messageContent = decorView.findViewById(R.id.dialog_message_content);
            positiveButton = decorView.findViewById(R.id.positive_button);
            negativeButton = decorView.findViewById(R.id.negative_button);
            neutralButton = decorView.findViewById(R.id.neutral_button);
            positiveNegativeDivider = decorView.findViewById(R.id.divider3);
            neutralDivider = decorView.findViewById(R.id.divider4);
            customContent = decorView.findViewById(R.id.dialog_custom_content);
            iconView = decorView.findViewById(R.id.dialog_icon);
            dialogBox = decorView.findViewById(R.id.searchbox_alert_dialog);
            buttonPanelDivider = decorView.findViewById(R.id.divider2);
            messageScrollView = decorView.findViewById(R.id.message_scrollview);
            buttonPanel = decorView.findViewById(R.id.btn_panel);
            customPanel = decorView.findViewById(R.id.dialog_customPanel);
            dialogRoot = decorView.findViewById(R.id.dialog_root);
            nightModeMask = decorView.findViewById(R.id.nightmode_mask);

            // Side padding for the message text only where the API helper asks for it; left and
            // right get the same dimension, top and bottom stay zero.
            if (SwanAppAPIUtils.needsTextPadding() || SwanAppAPIUtils.needsTextPaddingCompat()) {
                int marginPadding = messageView.getResources().
                        getDimensionPixelSize(R.dimen.aiapps_dialog_text_padding);
                messageView.setPadding(marginPadding, 0, marginPadding, 0);
            }

            // 折叠屏适配
            Activity activity = Swan.get().getActivity();
            // On an expanded foldable, with adaptation enabled and a live activity, the box gets
            // 80% of the screen width, centred; a 2000 px wide screen gives 1600 px, and the cast
            // drops any fraction.
            if ((SwanAppFoldScreenAdaptUtils.isFoldScreenAdaptEnabled() && SwanAppActivityUtils.isActivityAlive(activity)) &&
                    SwanAppFoldScreenAdaptUtils.isFoldScreenExpanded(activity)) {
                int screenWidth = SwanAppFoldScreenAdaptUtils.getScreenWidth(activity);
                FrameLayout.LayoutParams dialogLayoutParamsWidth = new FrameLayout.LayoutParams(
                        (int) (0.8f * screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
                dialogLayoutParamsWidth.gravity = Gravity.CENTER;
                dialogBox.setLayoutParams(dialogLayoutParamsWidth);
            }

            // These starting colors are the same resource values applyThemeColors compares
            // against, so a color left untouched counts as default there; both button colors start
            // from one shared resource.
            positiveTextColor = negativeTextColor = decorView.getResources()
                    .getColor(R.color.aiapps_dialog_btn_text_color);
            titleTextColor = decorView.getResources().getColor(R.color.aiapps_dialog_title_text_color);
            messageTextColor = decorView.getResources().getColor(R.color.aiapps_box_dialog_message_text_color);
        }

        /**
         * Caps only the scroll view around the message, so longer text scrolls instead of growing
         * the box.
         */
        public void setScrollMaxHeight(final int height) {
            messageScrollView.setMaxHeight(height);
        }
    }


    /**
     * Fluent setup for one dialog instance: the dialog exists from construction, so every setter
     * works on real views, and create() or createAndShow() finish it. Calling create() again
     * repeats the same steps on the same dialog object.
     */
    public static class Builder {
        /**
         * When true, createAndShow() turns the window into a system alert window before showing
         * it.
         */
        public boolean systemWindow = false;
        public final DialogElement element;
        public final SwanAppAlertDialog dialog;
        /**
         * Pixel height given to the button panel whenever setCustomView or updateButtonPanelLayout
         * rebuild its layout params.
         */
        public int buttonPanelHeight;
        public Context context;


        public Builder(Context context) {
            // Order matters: the dialog constructor inflates the layout, and only after that can
            // the element find its views. createDialog runs inside this constructor, so an
            // override in a subclass sees that subclass's own fields still unset.
            this.dialog = createDialog(context);
            this.dialog.setBuilder(this);
            // The decor view is the window's top view, so every id of the inflated layout is found
            // beneath it.
            this.element = new DialogElement((ViewGroup) this.dialog.getWindow().getDecorView());
            this.context = context;
            buttonPanelHeight = context.getResources().
                    getDimensionPixelSize(R.dimen.aiapps_dialog_btns_height);
        }

        /**
         * 调用默认的弹窗
         *
         * @return 弹窗对象
         */
        public SwanAppAlertDialog createDialog(Context ctx) {
            // Uses the no-title dialog style; overriding this is the way to supply another dialog
            // subclass or theme.
            return new SwanAppAlertDialog(ctx, R.style.SwanAppNoTitleDialog);
        }

        /**
         * 根据横竖屏更新弹窗宽度
         */
        public void adjustWidth() {
            // Orientation decides between the landscape rule and the plain portrait width below.
            boolean isLand = SwanAppUIUtils.isLandscape();
            // Horizontal padding of the root frame, subtracted so the box fits inside it;
            // clearContentPadding makes this zero.
            int dialogBoxPadding = element.dialogRoot.getPaddingLeft() + element.dialogRoot.getPaddingRight();
            int maxWidth = SwanAppUIUtils.getDisplayWidth(context) - dialogBoxPadding;
            // In landscape the width is either a fixed device dimension or the display height less
            // padding, capped at maxWidth. Example: a 2340x1080 display with 40 px padding per
            // side gives maxWidth 2260 and size 1000, so the box is 1000 px wide. Portrait simply
            // uses maxWidth.
            if (isLand) {
                int size;
                if (SwanAppRuntime.getLandscapeDeviceConfig().isEnabled()){
                    size = context.getResources()
                            .getDimensionPixelSize(R.dimen.swan_app_landscape_device_default_dialog_width);
                } else {
                    size = SwanAppUIUtils.getDisplayHeight(context) - dialogBoxPadding;
                }
                size = Math.min(maxWidth, size);
                setBoxWidth(size);
            } else {
                setBoxWidth(maxWidth);
            }
        }

        /**
         * Null or empty text hides the whole title panel rather than showing an empty line.
         */
        public Builder setTitle(CharSequence message) {
            if (!TextUtils.isEmpty(message)) {
                element.titleView.setText(message);
            } else {
                setTitleHidden(true);
            }
            return this;
        }

        /**
         * Unlike the CharSequence overload, this one never hides the title panel, even for an
         * empty string resource.
         */
        public Builder setTitle(int messageId) {
            element.titleView.setText(context.getText(messageId));
            return this;
        }

        /**
         * GONE takes the panel out of layout; applyThemeColors later checks this visibility to
         * restyle the message as a title.
         */
        public Builder setTitleHidden(boolean hidden) {
            element.titlePanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Stored as well as applied, because applyThemeColors sets the title color again from this
         * field.
         */
        public Builder setTitleColor(int color) {
            element.titleTextColor = color;
            element.titleView.setTextColor(color);
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            this.setTitleColor(context.getResources().getColor(colorRes));
            return this;
        }

        /**
         * Sets the message color.
         *
         * @param color the message color
         * @return the current builder
         */

        public Builder setMessageColor(int color) {
            element.messageTextColor = color;
            element.messageView.setTextColor(color);
            return this;
        }

        /**
         * 将消息文字改为左对齐
         *
         * @return  当前builder实例
         */
        public Builder alignMessageLeft() {
            // Changes only the text gravity inside the message view, not the view's position.
            element.messageView.setGravity(Gravity.LEFT);
            return this;
        }


        /**
         * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; null, empty or
         * unparsable text falls back to colorResId, and a colorResId of zero or less leaves the
         * color unchanged. Example: "#ZZZ" throws, the exception is caught, and colorResId is
         * used.
         */
        public Builder setTitleColorOrDefault(String titleColor, int colorResId) {
            if (!TextUtils.isEmpty(titleColor)) {
                try {
                    this.setTitleColor(Color.parseColor(titleColor));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorResId > 0) {
                this.setTitleColorRes(colorResId);
            }
            return this;
        }

        /**
         * Same fallback rules as setTitleColorOrDefault, applied to the message text.
         */
        public Builder setMessageColorOrDefault(String messageColor, int colorResId) {
            if (!TextUtils.isEmpty(messageColor)) {
                try {
                    this.setMessageColor(Color.parseColor(messageColor));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorResId > 0) {
                this.setMessageColor(context.getResources().getColor(colorResId));
            }
            return this;
        }


        /**
         * @param message the message to be set
         */
        public Builder setMessage(String message) {
            // Null becomes an empty string so the CharSequence overload takes its no-message
            // branch.
            if (message == null) {
                message = "";
            }
            return setMessage((CharSequence) message);
        }

        /**
         * The message block starts hidden and is shown only for non-empty text.
         */
        public Builder setMessage(CharSequence message) {
            element.messageContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                element.messageContent.setVisibility(View.VISIBLE);
                // Spanned text can carry link spans, and LinkMovementMethod makes them respond to
                // taps; plain text keeps whatever movement method was set before.
                if (message instanceof Spanned) {
                    element.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                element.messageView.setText(message);
            } else {
                // With no message the title panel shrinks to the no-content height with no top
                // margin and gets the title size, keeping a title-only dialog compact. A later
                // call with real text does not undo these changes.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) element.titlePanel.getLayoutParams();
                params.height = context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_title_height_no_content);
                params.topMargin = 0;
                element.titlePanel.setLayoutParams(params);
                element.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                        getDimensionPixelSize(R.dimen.aiapps_dialog_title_size));
            }
            // Re-anchors the button panel below the message block; setCustomView anchors it below
            // the custom panel instead, so the panel follows whichever of the two ran last.
            updateButtonPanelLayout();
            return this;
        }


        /**
         * Null goes through the String overload and ends in the empty-message layout.
         */
        public Builder setMessage(Spanned message) {
            if (message == null) {
                return setMessage("");
            }
            return setMessage((CharSequence) message);
        }


        /**
         * Resolves styled text from the resource, so any spans in it get link handling.
         */
        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }


        public Builder setIcon(int iconId) {
            element.iconView.setImageResource(iconId);
            return this;
        }


        /**
         * Only recorded here; create() applies it to the dialog.
         */
        public Builder setCancelable(boolean enabled) {
            element.cancelable = enabled;
            return this;
        }

        /**
         * The neutral divider is shown only if the positive button is already visible at this
         * moment, so the result depends on call order.
         */
        public Builder setNeutralButton(CharSequence text,
                                        OnClickListener listener) {
            element.neutralButton.setVisibility(View.VISIBLE);

            if (element.positiveButton.getVisibility() == View.VISIBLE) {
                element.neutralDivider.setVisibility(View.VISIBLE);
            }

            element.neutralButton.setText(text);
            // On click the dialog hook runs, the dialog is dismissed, and only then is the
            // caller's listener told; a null listener just dismisses. The positive and negative
            // setters and bindButtonClick use the same order.
            element.neutralButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.onButtonClicked(DialogInterface.BUTTON_NEUTRAL);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            return this;
        }


        /**
         * Text comes from the builder's context, so the resource must be in its package.
         */
        public Builder setNeutralButton(int textId,
                                        OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        /**
         * Empty text hides the positive button and, if the negative one shows, the divider between
         * them, then returns without touching text or listener.
         */
        public Builder setPositiveButton(CharSequence text,
                                         OnClickListener listener) {

            if (TextUtils.isEmpty(text)) {
                element.positiveButton.setVisibility(View.GONE);
                if (element.negativeButton.getVisibility() == View.VISIBLE) {
                    element.positiveNegativeDivider.setVisibility(View.GONE);
                }
                return this;
            }
            element.positiveButton.setVisibility(View.VISIBLE);

            // The shared divider appears only if the negative button is already visible; setting
            // the negative button later shows it from that side.
            if (element.negativeButton.getVisibility() == View.VISIBLE) {
                element.positiveNegativeDivider.setVisibility(View.VISIBLE);
            }

            element.positiveButton.setText(text);
            element.positiveButton.setOnClickListener(new View.OnClickListener() {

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


        public Builder setPositiveButton(int textId,
                                         OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * Applied now and recorded so applyThemeColors keeps it.
         */
        public Builder setPositiveTextColor(int color) {
            element.positiveTextColor = color;
            element.positiveButton.setTextColor(color);
            return this;
        }

        /**
         * Resolves the resource through the builder's context before storing the color value.
         */
        public Builder setPositiveTextColorRes(int colorRes) {
            return setPositiveTextColor(this.getResources().getColor(colorRes));
        }

        /**
         * Same parse-then-resource fallback as setTitleColorOrDefault, for the positive button.
         */
        public Builder setPositiveTextColorOrDefault(String positiveTextColor, int colorResId) {
            if (!TextUtils.isEmpty(positiveTextColor)) {
                try {
                    this.setPositiveTextColor(Color.parseColor(positiveTextColor));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorResId > 0) {
                this.setPositiveTextColorRes(colorResId);
            }
            return this;
        }

        /**
         * Mirrors setPositiveButton: empty text hides the negative button, and the shared divider
         * too when the positive one shows.
         */
        public Builder setNegativeButton(CharSequence text,
                                         OnClickListener listener) {

            if (TextUtils.isEmpty(text)) {
                element.negativeButton.setVisibility(View.GONE);
                if (element.positiveButton.getVisibility() == View.VISIBLE) {
                    element.positiveNegativeDivider.setVisibility(View.GONE);
                }
                return this;
            }
            element.negativeButton.setVisibility(View.VISIBLE);


            if (element.positiveButton.getVisibility() == View.VISIBLE) {
                element.positiveNegativeDivider.setVisibility(View.VISIBLE);
            }
            element.negativeButton.setText(text);
            element.negativeButton.setOnClickListener(new View.OnClickListener() {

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

        /**
         * Sets the negative button text and listener.
         *
         * @param textId           the negative button text resource id.
         * @param negativeListener the negative button onclick listener
         * @return the current builder
         */
        public Builder setNegativeButton(int textId,
                                         OnClickListener negativeListener) {
            return setNegativeButton(context.getText(textId), negativeListener);
        }

        /**
         * 设置取消按钮的文字颜色
         *
         * @param color the button text color
         * @return the current builder
         */

        public Builder setButtonTextColor(int color) {
            // Only stores the negative button's color; the view changes when applyThemeColors runs
            // in create(). Positive and neutral buttons are not affected.
            element.negativeTextColor = color;
            return this;
        }

        /**
         * setButtonTextColorFromRes below resolves its argument the same way.
         */
        public Builder setButtonTextColorRes(int colorRes) {
            this.setButtonTextColor(context.getResources().getColor(colorRes));
            return this;
        }

        public Builder setButtonTextColorFromRes(int color) {
            this.setButtonTextColor(context.getResources().getColor(color));
            return this;
        }

        /**
         * Used only while the negative text color is still the default; AppCompat loads it as a
         * color state list, so it can carry pressed or disabled variants.
         */
        public Builder setNegativeButtonColorRes(int colorRes) {
            element.negativeButtonColorRes = colorRes;
            return this;
        }

        /**
         * Same parse-then-resource fallback, feeding setButtonTextColor.
         */
        public Builder setButtonTextColorOrDefault(String buttonTextColor, int colorResId) {
            if (!TextUtils.isEmpty(buttonTextColor)) {
                try {
                    this.setButtonTextColor(Color.parseColor(buttonTextColor));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorResId > 0) {
                this.setButtonTextColorRes(colorResId);
            }
            return this;
        }

        public Builder setDecorator(IDecorate decorate) {
            element.decorate = decorate;
            return this;
        }

        /**
         * Resources of the context given to the builder, used for every color, dimension and
         * drawable lookup here.
         */
        public Resources getResources() {
            return context.getResources();
        }

        /**
         * Counts visible buttons among positive, negative and neutral and returns one only when
         * exactly one is visible. Example: positive and neutral visible gives a count of 2, so
         * null.
         */
        public TextView getOnlyVisibleButton() {
            TextView visibleBtn = null;
            int visibleCount = 0;
            if (element.positiveButton != null && element.positiveButton.getVisibility() == View.VISIBLE) {
                visibleBtn = element.positiveButton;
                visibleCount++;
            }
            if (element.negativeButton != null && element.negativeButton.getVisibility() == View.VISIBLE) {
                visibleBtn = element.negativeButton;
                visibleCount++;
            }

            if (element.neutralButton != null && element.neutralButton.getVisibility() == View.VISIBLE) {
                visibleBtn = element.neutralButton;
                visibleCount++;
            }

            return visibleCount == 1 ? visibleBtn : null;
        }

        /**
         * Takes a color resource id, not a color value; -1 keeps the gray default in
         * applyThemeColors.
         */
        public Builder setDividerColor(int colorRes) {
            element.dividerColorRes = colorRes;
            return this;
        }

        /**
         * Decides whether a sole visible button gets the full-width selector background or none at
         * all.
         */
        public Builder setAllButtonsBackgroundEnabled(boolean enable) {
            element.allButtonsBackground = enable;
            return this;
        }

        /**
         * Applied now and recorded, because applyThemeColors sets the box background again from
         * this field.
         */
        public Builder setBackgroundRes(int backgroundres) {
            element.backgroundRes = backgroundres;
            element.dialogBox.setBackgroundResource(backgroundres);
            return this;
        }

        /**
         * true drops the root padding and lets the box span the whole width.
         */
        public Builder setFullWidth(boolean fullWidth) {
            // false changes nothing; earlier padding and width are not restored.
            if (fullWidth) {
                clearContentPadding();
                setBoxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return this;
        }

        public Builder hideIcon() {
            element.iconView.setVisibility(View.GONE);
            return this;
        }

        /**
         * Whether the box clips its content to the rounded outline of its background.
         */
        public Builder setRoundCorner(boolean roundCorner) {
            // Clipping to the outline needs API level 21 or later.
            element.dialogBox.setClipToOutline(roundCorner);
            return this;
        }

        /**
         * Replaces any earlier custom view and anchors the button panel below the custom panel; a
         * later setMessage call moves the anchor back to the message block.
         */
        public Builder setCustomView(View view) {
            element.customContent.removeAllViews();
            element.customContent.addView(view);
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelHeight);
            params.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            element.buttonPanel.setLayoutParams(params);
            return this;
        }

        /**
         * Lets callers add views directly to the same frame setCustomView fills.
         */
        public ViewGroup getCustomContainer() {
            return element.customContent;
        }

        /**
         * Only stored; create() hands this and the dismiss, key and show listeners to the dialog.
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            element.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            element.dismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            element.keyListener = onKeyListener;
            return this;
        }

        /**
         * Shows or removes the mask view; no color or alpha is changed.
         */
        public Builder setNightModeMaskVisible(boolean visible) {
            element.nightModeMask.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setOnShowListener(OnShowListener onShowListener) {
            element.showListener = onShowListener;
            return this;
        }

        /**
         * GONE removes the whole button row, dividers inside it included, from layout.
         */
        public Builder setButtonPanelVisible(boolean visible) {
            element.buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Removing the root padding also widens adjustWidth's result, because that padding is
         * subtracted there.
         */
        public Builder clearContentPadding() {
            element.dialogRoot.setPadding(0, 0, 0, 0);
            return this;
        }

        /**
         * Sets the message scroll view's maximum height, not the box height.
         */
        public Builder setContentHeight(int height) {
            element.setScrollMaxHeight(height);
            return this;
        }

        /**
         * true sets the custom panel's top margin to zero and false to the standard content
         * margin; params that are not margin params are left alone. The params object is changed
         * in place.
         */
        public Builder setCustomPanelTopMargin(boolean useCustomMargin) {
            ViewGroup.LayoutParams params = element.customPanel.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                final int margin = useCustomMargin ?
                        0 : context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_content_margin_top);
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, margin, 0, 0);
            }
            return this;
        }

        /**
         * New params each time, so any earlier rule or height on the button panel is dropped; the
         * panel then sits below the message block at buttonPanelHeight.
         */
        public final void updateButtonPanelLayout() {
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, buttonPanelHeight);
            params.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            element.buttonPanel.setLayoutParams(params);
        }

        /**
         * Writes into the box's current layout params and requests layout; a pixel size or a
         * LayoutParams constant both work.
         */
        public void setBoxHeight(final int height) {
            element.dialogBox.getLayoutParams().height = height;
            element.dialogBox.requestLayout();
        }

        public void setBoxWidth(final int width) {
            element.dialogBox.getLayoutParams().width = width;
            element.dialogBox.requestLayout();
        }

        /**
         * Does nothing when the button or the listener is null, so a null listener leaves any
         * earlier click handler in place.
         */
        public void bindButtonClick(View button, final int whichButton,
                                    final OnClickListener onButtonClickListener) {
            if (button != null && onButtonClickListener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClicked(whichButton);
                        dialog.dismiss();
                        onButtonClickListener.onClick(dialog, whichButton);
                    }
                });
            }
        }

        public Builder setButtonDividerVisible(boolean visible) {
            if (visible) {
                element.buttonPanelDivider.setVisibility(View.VISIBLE);
            } else {
                element.buttonPanelDivider.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Sizes the divider view anchored above the button panel, not the panel; buttonPanelHeight
         * stays as it was.
         */
        public Builder setButtonPanelHeight(int buttonHeight) {
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            params.addRule(RelativeLayout.ABOVE, R.id.btn_panel);
            element.buttonPanelDivider.setLayoutParams(params);
            return this;
        }

        /**
         * No effect in portrait; in landscape sets a fixed box width and message scroll height.
         */
        public Builder setLandscapeLayout() {
            if (!SwanAppUIUtils.isLandscape()) {
                return this;
            }
            setBoxWidth(context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_landscape_default_width));
            setContentHeight(context.getResources()
                    .getDimensionPixelSize(R.dimen.aiapps_dialog_landscape_content_default_height));
            return this;
        }


        /**
         * 创建一个 {@code SwanAppAlertDialog}，但是不会显示
         *
         * @return 一个弹框对象
         */
        public SwanAppAlertDialog create() {
            // 更新弹窗宽度
            adjustWidth();
            // adjustWidth above replaces any box width set earlier, including by setBoxWidth,
            // setFullWidth, setLandscapeLayout or the fold-screen rule.
            dialog.setCancelable(element.cancelable);
            // A cancelable dialog still ignores taps outside the box, so only back or cancel()
            // cancels it; a non-cancelable one ignores both.
            if (element.cancelable.booleanValue()) {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Listeners are passed even when null, which clears any set on the dialog directly;
            // the key listener is only set when present.
            dialog.setOnCancelListener(element.cancelListener);
            dialog.setOnDismissListener(element.dismissListener);
            dialog.setOnShowListener(element.showListener);
            if (element.keyListener != null) {
                dialog.setOnKeyListener(element.keyListener);
            }
            // Colors first, decorator after, so the decorator has the last word.
            applyThemeColors();
            if (element.decorate != null) {
                element.decorate.decorate(dialog, element);
            }
            // Set again so getBuilder returns this builder even if a decorator replaced it.
            dialog.setBuilder(this);
            return dialog;

        }

        public SwanAppAlertDialog createAndShow() {
            final SwanAppAlertDialog createdDialog = create();

            // Must happen before show(), since the window type is read when the window is added.
            if (systemWindow) {
                createdDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                createdDialog.show();
            } catch (WindowManager.BadTokenException e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
            return createdDialog;
        }

        /**
         * create 并 show
         *
         * @return AlertDialog
         */
        @Deprecated
        public SwanAppAlertDialog showLegacy(boolean isContextSafe) {
            // isContextSafe is ignored; behaves exactly like createAndShow().
            return createAndShow();
        }

        /**
         * A field equal to its default resource color counts as unset, so a custom color that
         * happens to equal the default is treated as the default.
         */
        public final void applyThemeColors() {

            final int aiappsDialogTitleTextColor = this.getResources().getColor(R.color.aiapps_dialog_title_text_color);
            final int aiappsDialogBtnTextColor = this.getResources().getColor(R.color.aiapps_dialog_btn_text_color);
            final int aiapps_positive_button = this.getResources().getColor(R.color.aiapps_dialog_btn_text_color);
            final int aiappsDialogMessageTextColor = this.getResources().getColor(R.color.aiapps_box_dialog_message_text_color);

            final int aiappsDialogGray = this.getResources().getColor(R.color.aiapps_dialog_gray);

            // -1 means no background was chosen, giving the white default drawable.
            element.dialogBox.setBackground(this.getResources().getDrawable(element.backgroundRes == -1 ? R.drawable.aiapps_dialog_bg_white : element.backgroundRes));
            // Without a title panel the message stands in for the title: title color, 21 dip text
            // and 5 dp of extra line spacing.
            if (element.titlePanel.getVisibility() == View.VISIBLE) {
                //messages
                element.messageView.setTextColor(aiappsDialogMessageTextColor);
            } else {
                //title
                element.messageView.setTextColor(aiappsDialogTitleTextColor);
                // adjust message text on content
                element.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f);
                element.messageView.setLineSpacing(SwanAppUIUtils.dp2px(5), 1);
            }

            // text
            element.titleView.setTextColor(element.titleTextColor == aiappsDialogTitleTextColor ?
                    aiappsDialogTitleTextColor : element.titleTextColor);
            // With no custom message color the color set just above is kept, so the title-less
            // styling survives; a custom color overrides it.
            element.messageView.setTextColor(element.messageTextColor == aiappsDialogMessageTextColor ?
                    element.messageView.getCurrentTextColor() : element.messageTextColor);
            // Both branches give the stored positive color, since it is compared with the value
            // the first branch returns.
            element.positiveButton.setTextColor(element.positiveTextColor == aiapps_positive_button ?
                    aiapps_positive_button : element.positiveTextColor);
            // Negative button priority: custom color value, then the color state list resource,
            // then the default. Example: setButtonTextColor never called and
            // setNegativeButtonColorRes given, so the state list wins.
            if (element.negativeTextColor != aiappsDialogBtnTextColor) {
                element.negativeButton.setTextColor(element.negativeTextColor);
            } else {
                if (element.negativeButtonColorRes != -1) {
                    ColorStateList textColors = AppCompatResources.getColorStateList(context, element.negativeButtonColorRes);
                    element.negativeButton.setTextColor(textColors);
                } else {
                    element.negativeButton.setTextColor(aiappsDialogBtnTextColor);
                }
            }

            // The neutral button always gets the default color, replacing any color set on it
            // earlier.
            element.neutralButton.setTextColor(aiappsDialogBtnTextColor);

            // 分割线颜色如果不是default，再重新设置颜色
            int dividerColor = element.dividerColorRes != -1 ? this.getResources().getColor(element.dividerColorRes) : aiappsDialogGray;
            // All three dividers share one color.
            element.buttonPanelDivider.setBackgroundColor(dividerColor);
            element.positiveNegativeDivider.setBackgroundColor(dividerColor);
            element.neutralDivider.setBackgroundColor(dividerColor);

            // drawable
            element.positiveButton.setBackground(this.getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_right_selector));
            // Per-position selectors replace any background set on the buttons earlier.
            element.negativeButton.setBackground(this.getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_left_selector));
            element.neutralButton.setBackground(this.getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_all_selector));

            // A lone visible button gets the full selector, or no background when
            // allButtonsBackground is false, instead of its side-specific one.
            final TextView visibleBtn = getOnlyVisibleButton();
            if (visibleBtn != null) {
                visibleBtn.setBackground(element.allButtonsBackground ?
                        this.getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_all_selector) : null);
            }
        }
    }

    /**
     * The layout is inflated during construction, which the Builder relies on before it looks up
     * views.
     */
    public SwanAppAlertDialog(Context context, int theme) {
        super(context, theme);

        initView();
    }

    public void initView() {
        setContentView(R.layout.aiapps_alert_dialog);
        // The window fills the screen and dialogRoot positions the box.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * @param whichButton 交互按钮
     * @see DialogInterface#BUTTON_POSITIVE
     * @see DialogInterface#BUTTON_NEGATIVE
     * @see DialogInterface#BUTTON_NEUTRAL
     */
    public void onButtonClicked(int whichButton) {

    }

    public Builder getBuilder() {
        return builder;
    }


    @Override
    public void show() {
        // The event is posted only after the base show() returns; if it throws, no event goes out.
        super.show();
        BdEventBus.Companion.getDefault()
                .post(new AlertDialogEvent("show"));
    }

    @Override
    public void dismiss() {
        // Posts "hide" after the base dismiss, including dismisses triggered by the button click
        // handlers.
        super.dismiss();
        BdEventBus.Companion.getDefault()
                .post(new AlertDialogEvent("hide"));
    }
}
