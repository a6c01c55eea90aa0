/*
 * A Dialog whose setters only store text, listeners, sizes and flags in public fields. No view is
 * touched until onCreate inflates the layout from getLayoutRes. setupViews then calls bindTitle,
 * bindMessage, bindButtons and bindCustomView in that order, and each one fills or hides its own
 * panel. onCreate does not run again for the same instance, so every setting must be in place
 * before the dialog is first created. Builder collects values in Params, and create copies them
 * onto a new dialog through the same setters. The show, hide, dismiss and isShowing overrides wrap
 * the platform calls in try blocks, so their exceptions do not reach the caller.
 */
package com.baidu.crm.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared by every instance. While it is set, its layout replaces R.layout.alert_dialog for any
     * dialog whose onCreate runs. That layout must supply the ids setupViews looks up, because
     * most of those lookups are used without a null check.
     */
    public static CustomAlertDialogConfig defaultConfig;
    public TextView messageView;
    /**
     * When set, setupViews makes it parentPanel's click listener. dispatchTouchEvent also calls it
     * with a null view for taps that no view handled, so it must accept a null argument.
     */
    public View.OnClickListener contentClickListener;
    /**
     * Cached from getWindow() in the constructor. Both show and setupViews go through it.
     */
    public Window window;
    public LinearLayout titlePanel;
    public Drawable iconDrawable;
    public CharSequence titleText;
    public CharSequence messageText;
    public MovementMethod movementMethod;
    public boolean messageLeftAligned;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public Button positiveButton;
    public boolean positiveEnabled = true;
    /**
     * The color fields hold color resource ids, and -1 means unset. bindButtons applies a button
     * color for any value other than -1, while bindMessage applies messageTextColor only when it
     * is above 0.
     */
    public int positiveTextColor = -1;
    public int negativeTextColor = -1;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public Button negativeButton;
    public int messageTextColor = -1;
    /**
     * A drawable resource for parentPanel. setupViews applies it only when it is 0 or more, so the
     * -1 default keeps the layout's own background.
     */
    public int backgroundRes = -1;
    /**
     * custom view
     */
    public View customView;
    /**
     * When true, bindMessage hides the whole message panel and sets the title panel's top padding
     * to 20 dp.
     */
    public boolean contentHidden;
    public int messageTextSize = -1;
    /**
     * Written to the window in show right before each super.show.
     */
    public int windowGravity = Gravity.CENTER;
    /**
     * Applied only to the message view in bindMessage, and only when the message is not
     * left-aligned. The value -1 keeps the layout's gravity.
     */
    public int titleGravity = -1;
    /**
     * When true, setupViews makes the window and parentPanel match the screen and clears the
     * custom container's padding, instead of sizing the window by horizontalMarginDp.
     */
    public boolean fullScreen = false;
    /**
     * Subtracted once from the screen width in setupViews. For example, if dp2px(80) gives 240 on
     * a 1080 px wide screen, the window is 840 px wide.
     */
    public int horizontalMarginDp = 80;
    /**
     * Text sizes use -1 for unset. bindTitle falls back to 18 for the title, while an unset button
     * or message size keeps the layout's size.
     */
    public int titleTextSize = -1;
    public int negativeTextSize = -1;
    public int positiveTextSize = -1;
    /**
     * Read only by onClick, and only for a positive button that has a listener. The negative
     * button always dismisses.
     */
    public boolean dismissOnButtonClick = true;
    /**
     * When true, bindMessage caps the message at 300 dp high and makes it scroll inside that
     * height.
     */
    public boolean scrollableMessage = false;
    public int touchDownX;
    public int touchDownY;
    public View.OnLongClickListener contentLongClickListener;
    /**
     * Set by hideTitle, and nothing shown here resets it. bindTitle then hides the title panel,
     * and bindMessage sets message margins of 21 dp on top and 4 dp at the bottom.
     */
    public boolean titleHidden;
    /**
     * Called last in setupViews with the window, after every panel is bound and the window is
     * sized. Changes it makes to the window are therefore not overwritten by this class.
     */
    public OnDialogCreateListener createListener;

    /**
     * Applies the Bridge_AlertDialogStyle theme and caches the window at once, so the window field
     * is ready before show or onCreate use it.
     */
    public CustomAlertDialog(Context context) {
        super(context, R.style.Bridge_AlertDialogStyle);
        initWindow();
    }

    /**
     * Called from onCreate. Returns defaultConfig's layoutRes unchanged when a config is set,
     * otherwise the built-in alert_dialog layout.
     */
    public int getLayoutRes() {
        if (defaultConfig != null) {
            return defaultConfig.getLayoutRes();
        }
        return R.layout.alert_dialog;
    }


    public void initWindow() {
        window = this.getWindow();
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTitleGravity(int gravity) {
        titleGravity = gravity;
    }

    /**
     * Any exception from the platform dismiss is caught and dropped without a trace. hide and
     * isShowing, by contrast, print the stack trace.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Runs only while contentClickListener is set, after normal dispatch, and fires only for a
        // tap that no view handled. The ACTION_UP
        // position truncated to int must equal the ACTION_DOWN one, so a one-pixel move cancels
        // the tap.
        boolean handled = super.dispatchTouchEvent(ev);
        if (contentClickListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {

                if (!handled && (int) ev.getX() == touchDownX && (int) ev.getY() == touchDownY) {
                    contentClickListener.onClick(null);
                }

            }
        }
        return handled;
    }

    public void setWindowGravity(int gravity) {
        windowGravity = gravity;
    }

    /**
     * Params.apply calls this for an empty title. The flag affects both the title panel and the
     * message margins.
     */
    public void hideTitle() {
        titleHidden = true;
    }

    public void setIcon(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    /**
     * Routes through setMessageConfig with color -1 and alignment false, which clears any earlier
     * color or left alignment. To keep left alignment, call setMessageAligned afterwards, as
     * Params.apply does.
     */
    public void setMessage(CharSequence message) {
        setMessageConfig(message, -1, false);
    }

    @Override
    public void hide() {
        try {
            super.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The color is a resource id, resolved with getColor in bindMessage and applied only when
     * above 0.
     */
    public void setMessageConfig(CharSequence message, int color, boolean alignLeft) {
        this.messageText = message;
        this.messageTextColor = color;
        this.messageLeftAligned = alignLeft;
    }

    /**
     * Returns false when the platform call throws.
     */
    @Override
    public boolean isShowing() {
        try {
            return super.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void setMessageAligned(CharSequence message, boolean leftAligned) {
        setMessageConfig(message, -1, leftAligned);
    }

    /**
     * bindMessage applies it before setting the text. A scrollable message replaces it with
     * ScrollingMovementMethod, because that branch runs later.
     */
    public void setMessageMovementMethod(MovementMethod instance) {
        this.movementMethod = instance;
    }

    public void setMessageScrollable(boolean scrollable) {
        this.scrollableMessage = scrollable;
    }

    /**
     * A null text leaves the earlier text and listener in place, so this cannot remove a button. A
     * non-null text with a null listener still shows a button, and tapping it only dismisses.
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.negativeText = text;
            this.negativeListener = listener;
        }
    }

    public void setNegativeTextColor(int color) {
        negativeTextColor = color;
    }

    public void setDismissOnButtonClick(boolean dismiss) {
        dismissOnButtonClick = dismiss;
    }

    /**
     * For the positive button, the listener runs, and the dialog stays open only when
     * dismissOnButtonClick is false. Without a positive listener the flag is never read and the
     * dialog dismisses. The negative path always dismisses after its listener runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                if (!dismissOnButtonClick) return;
            }
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before setupViews, because every panel lookup there searches
        // the window's view hierarchy.
        window.setContentView(getLayoutRes());
        setupViews();
    }


    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.positiveText = text;
            this.positiveListener = listener;
        }
    }

    public void setPositiveTextColor(int color) {
        positiveTextColor = color;
    }


    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * Each button with non-null text is filled, wired to onClick and made visible together with
     * the panel. With both texts null, the panel keeps the layout's visibility. The styling checks
     * that follow test for empty text instead: the divider shows only when both texts are
     * non-empty, and a lone button gets bridge_bottom_btn_bg with the divider hidden. A button
     * given "" is still visible but counts as absent, so positive "OK" with negative "" styles the
     * positive button as the lone one.
     */
    public final void bindButtons(LinearLayout buttonPanel) {
        if (this.positiveText != null) {
            positiveButton = buttonPanel.findViewById(R.id.positiveButton);
            positiveButton.setText(this.positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setEnabled(positiveEnabled);
            if (positiveTextSize != -1) {
                positiveButton.setTextSize(positiveTextSize);
            }
            if (positiveTextColor != -1) {
                // The resource id is resolved through the panel's resources before it is set as
                // the text color.
                positiveButton
                        .setTextColor(buttonPanel.getResources().getColor(positiveTextColor));
            }
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (negativeText != null) {
            negativeButton = buttonPanel.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            if (negativeTextSize != -1) {
                negativeButton.setTextSize(negativeTextSize);
            }
            if (negativeTextColor != -1) {
                negativeButton
                        .setTextColor(buttonPanel.getResources().getColor(negativeTextColor));
            }
            buttonPanel.setVisibility(View.VISIBLE);
        }
        // btn_line may be missing from the layout, so each use of it checks for null.
        View line = buttonPanel.findViewById(R.id.btn_line);
        if (line != null && !TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
            line.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(positiveText) && negativeButton != null && !TextUtils.isEmpty(negativeText)) {
            negativeButton.setBackgroundResource(R.drawable.bridge_bottom_btn_bg);
            View line2 = buttonPanel.findViewById(R.id.btn_line);
            if (line2 != null) {
                line2.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(negativeText) && positiveButton != null && !TextUtils.isEmpty(positiveText)) {
            positiveButton.setBackgroundResource(R.drawable.bridge_bottom_btn_bg);
            View line2 = buttonPanel.findViewById(R.id.btn_line);
            if (line2 != null) {
                line2.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the text for bindTitle. The platform Dialog title is not set.
        titleText = title;
    }

    @Override
    public void show() {
        try {
            // Gravity is written before every show, so calling setWindowGravity between shows
            // takes effect on the next one.
            window.setGravity(windowGravity);
            super.show();
        } catch (Exception e) {
        }
    }


    /**
     * Reads titlePanel, so setupViews must bind the title first. Left alignment takes precedence
     * over titleGravity. The scrollable branch runs last, so its ScrollingMovementMethod replaces
     * any movementMethod set earlier.
     */
    public final void bindMessage(LinearLayout messagePanel) {
        if (contentHidden) {

            if (titlePanel != null) {
                titlePanel.setPadding(titlePanel.getPaddingLeft(), ScreenUtil.dp2px(20),
                        titlePanel.getPaddingRight(), titlePanel.getPaddingBottom());
            }
            messagePanel.setVisibility(View.GONE);
            return;
        }
        if (messageText != null) {
            messageView = messagePanel.findViewById(R.id.message);
            if (movementMethod != null) {
                messageView.setMovementMethod(movementMethod);
            }
            if (messageTextSize != -1) {
                messageView.setTextSize(messageTextSize);
            }
            messageView.setText(messageText);
            // Tested as greater than 0 rather than not -1, so a resource id of 0 keeps the
            // layout's color.
            if (messageTextColor > 0) {
                messageView.setTextColor(messagePanel.getResources()
                        .getColor(messageTextColor));
            }
            if (messageLeftAligned) {
                messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (titleGravity != -1) {
                messageView.setGravity(titleGravity);
            }
            if (titleHidden) {
                ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
                // Only LinearLayout.LayoutParams are adjusted. A message view inside any other
                // parent type keeps its margins.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).topMargin =
                            ScreenUtil.dip2px(messagePanel.getContext(), 21);
                    ((LinearLayout.LayoutParams) layoutParams).bottomMargin =
                            ScreenUtil.dip2px(messagePanel.getContext(), 4);
                }

            }
            if (scrollableMessage) {
                messageView.setMaxHeight(ScreenUtil.dip2px(getContext(), 300));
                messageView.setVerticalScrollBarEnabled(true);
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            messagePanel.setVisibility(View.VISIBLE);
        } else {
            messagePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Adds customView to the custom FrameLayout at full width and wrapped height. The view must
     * not already have a parent, because ViewGroup.addView rejects such a child. With no custom
     * view, the panel keeps the layout's visibility.
     */
    public final void bindCustomView(FrameLayout customPanel) {
        if (customView != null) {
            customPanel.setVisibility(View.VISIBLE);
            FrameLayout custom = customPanel.findViewById(R.id.custom);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            custom.addView(customView, layoutParams);
        }
    }

    /**
     * The icon and the title each make the panel visible on their own, so an icon-only dialog
     * still shows the panel. With neither set, the panel keeps the layout's visibility.
     * setTextSize(float) uses sp, so the fallback title size is 18 sp.
     */
    public final void bindTitle(LinearLayout topPanel) {
        if (titleHidden) {
            topPanel.setVisibility(View.GONE);
            return;
        }
        if (iconDrawable != null) {
            ImageView icon = topPanel.findViewById(R.id.icon);
            icon.setImageDrawable(iconDrawable);
            icon.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);

        }
        if (titleText != null) {
            TextView title = topPanel.findViewById(R.id.title);
            title.setText(titleText);
            topPanel.setVisibility(View.VISIBLE);
            if (titleTextSize != -1) {
                title.setTextSize(titleTextSize);
            } else {
                title.setTextSize(18);
            }
        }
    }


    /**
     * Sets parentPanel's background and listeners, binds the panels, then sizes the window.
     * setLayout replaces the full-width attributes that Params.apply set earlier, because this
     * code runs later, in onCreate.
     */
    public final void setupViews() {
        if (backgroundRes >= 0) {
            this.window.findViewById(R.id.parentPanel).setBackgroundResource(backgroundRes);
        }
        if (contentClickListener != null) {
            // parentPanel also gets contentClickListener as a normal click listener; the tap check
            // in dispatchTouchEvent covers only touches that no view handled.
            this.window.findViewById(R.id.parentPanel).setOnClickListener(contentClickListener);
        }
        if (contentLongClickListener != null) {
            this.window.findViewById(R.id.parentPanel)
                    .setOnLongClickListener(contentLongClickListener);
        }

        titlePanel = this.window.findViewById(R.id.title_panel);
        bindTitle(titlePanel);
        // message
        LinearLayout messagePanel = this.window.findViewById(R.id.contentPanel);
        bindMessage(messagePanel);

        LinearLayout buttonPanel = this.window.findViewById(R.id.buttonPanel);
        bindButtons(buttonPanel);
        FrameLayout customPanel = this.window.findViewById(R.id.customPanel);
        bindCustomView(customPanel);

        // parentPanel is cast to LinearLayout here, so a layout used with fullScreen must make it
        // one. The custom container must also exist, since its padding is cleared without a null
        // check.
        if (fullScreen) {
            // 充满屏幕
            ((LinearLayout) this.window.findViewById(R.id.parentPanel)).getLayoutParams().width =
                    ViewGroup.LayoutParams.MATCH_PARENT;
            this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.window.findViewById(R.id.custom).setPadding(0, 0, 0, 0);
        } else {
            // 充满宽
            int deviceWidth = ScreenUtil.getScreenWidth(getContext());
            int dpMargin = ScreenUtil.dp2px(horizontalMarginDp);

            int windowWidth = (deviceWidth - dpMargin);
            this.window.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (createListener != null) {
            createListener.onCreate(window);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The resolved string goes through setTitle(CharSequence), so it is only stored.
        setTitle(getContext().getString(titleId));
    }

    /**
     * Collects settings in Params. Each create builds a fresh dialog and applies the same Params,
     * so one builder can produce several identical dialogs. The two text color setters return void
     * and cannot be chained.
     */
    public static class Builder {
        public Params params;
        public Context context;

        public Builder(Context context) {
            this.context = context;
            params = new Params(context);
        }

        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            params.apply(dialog);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setMessageLeftAligned(boolean value) {
            params.messageLeftAligned = value;
            return this;
        }

        public Builder setMessage(CharSequence text) {
            params.message = text;
            return this;
        }

        public Builder setMovementMethod(MovementMethod instance) {
            params.movementMethod = instance;
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public void setNegativeTextColor(int idRes) {
            params.negativeTextColor = idRes;
        }

        public Builder setPositiveButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public void setPositiveTextColor(int idRes) {
            params.positiveTextColor = idRes;
        }

        public Builder setTitle(CharSequence text) {
            params.title = text;
            return this;
        }

        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        /**
         * backgroundRes, windowGravity and titleGravity use -1 for unset, and apply skips them, so
         * the dialog keeps its own defaults such as CENTER gravity. The text colors default to 0
         * and are passed on only when above 0.
         */
        public static class Params {
            public View customView;
            public MovementMethod movementMethod;
            public boolean cancelable = true;
            public int backgroundRes = -1;
            public int windowGravity = -1;
            public int titleGravity = -1;

            public CharSequence[] items;
            public CharSequence positiveText;
            public DialogInterface.OnClickListener positiveListener;
            public CharSequence negativeText;
            public int positiveTextColor;
            public int negativeTextColor;
            public DialogInterface.OnClickListener negativeListener;

            public Drawable icon;
            public CharSequence title;
            public boolean messageLeftAligned;
            public CharSequence message;
            public DialogInterface.OnCancelListener cancelListener;
            public DialogInterface.OnKeyListener keyListener;

            public Params(Context context) {
                cancelable = true;
                final LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            /**
             * An empty or null title calls hideTitle instead of setting a blank title. setMessage
             * runs before setMessageAligned because setMessage resets the alignment. Button texts
             * are passed only when non-null. The full-width window attributes set at the end are
             * later replaced by setLayout in setupViews.
             */
            public void apply(CustomAlertDialog dialog) {
                if (keyListener != null) dialog.setOnKeyListener(keyListener);
                if (backgroundRes >= 0) dialog.setBackgroundRes(backgroundRes);
                dialog.setIcon(icon);
                if (TextUtils.isEmpty(title)) {
                    dialog.hideTitle();
                } else {
                    dialog.setTitle(title);
                }
                dialog.setMessage(message);
                dialog.setMessageMovementMethod(movementMethod);
                if (messageLeftAligned) dialog.setMessageAligned(message, true);
                dialog.setCustomView(customView);
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);
                if (positiveTextColor > 0) dialog.setPositiveTextColor(positiveTextColor);
                if (negativeTextColor > 0) dialog.setNegativeTextColor(negativeTextColor);
                if (windowGravity != -1) dialog.setWindowGravity(windowGravity);
                if (titleGravity != -1) dialog.setTitleGravity(titleGravity);
                if (positiveText != null)
                    dialog.setPositiveButton(positiveText, positiveListener);
                if (negativeText != null)
                    dialog.setNegativeButton(negativeText, negativeListener);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                if (items != null) applyItems(dialog);
            }

            public final void applyItems(CustomAlertDialog dialog) {

            }
        }
    }
}
