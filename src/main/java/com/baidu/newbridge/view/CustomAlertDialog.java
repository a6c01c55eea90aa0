/*
 * A dialog whose setters only store content and options in fields. The views are filled once, when
 * onCreate sets the alert_dialog layout and setupView passes each panel to setupTitle,
 * setupContent, setupButtons and setupCustomView. Setter calls therefore take effect only if made
 * before the first show. The exception is setContentGravity, which works on messageView directly
 * and needs onCreate to have run with a message set. Builder gathers options into Params, and
 * create hands them to a new dialog through apply. Button taps come back through onClick, which
 * calls the stored listener and then dismisses, unless the positive button is set not to.
 */
package com.baidu.newbridge.view;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.utils.device.DisplayUtil;
import com.baidu.newbridge.utils.device.ScreenUtil;

/**
 * 自定义Dialog
 */
public class CustomAlertDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Applied to the message in setupContent. When msgScroll is on, the scrolling method replaces
     * it because that step runs later.
     */
    private MovementMethod method;
    private Drawable icon;
    private boolean hintTitle;
    private CharSequence title;

    private CharSequence message;
    /**
     * Set only by setupContent when a message exists, so it stays null before onCreate or when
     * there is no message.
     */
    TextView messageView;

    private CharSequence positiveButtonText;

    private CharSequence negativeButtonText;

    private OnClickListener positiveButtonListener;
    private OnClickListener negativeButtonListener;

    /**
     * Resource id for the parentPanel background. Each constructor sets it to -1 because the field
     * default 0 would pass the >= 0 check in setupView.
     */
    private int backgroundId;

    private View customView;
    /**
     * -1 means keep the layout's text colour; setupButtons applies this only when it differs from
     * -1.
     */
    private int positiveButtonColor = -1;
    /**
     * Used only when greater than zero, so both the -1 default and 0 keep the layout colour.
     */
    private int messageContentColor = -1;
    private int negativeButtonColor = -1;
    /**
     * When true, setupContent aligns the message left and vertically centred.
     */
    private boolean left;
    /**
     * When true, setupContent hides the whole content panel even if a message is set.
     */
    private boolean hintContent;

    public CustomAlertDialog(Context context) {
        super(context, R.style.Bridge_AlertDialogStyle);
        backgroundId = -1;
        init();
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        backgroundId = -1;
        init();
    }

    public CustomAlertDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        backgroundId = -1;
        init();
    }

    /**
     * Captured in init at construction and used by show, onCreate and setupView. Only setPadding
     * checks it for null.
     */
    private Window window;

    @SuppressLint("NewApi")
    public void init() {
        window = getWindow();
    }

    @Override
    public void show() {
        try {
            // Gravity is applied on every show, so a setGravity call takes effect at the next
            // show. Exceptions from showing are dropped without logging.
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
        }
    }

    public void dispose() {
        dismiss();
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight,
                           int paddingBottom) {
        // Padding goes on the decor view; setupView calls this to set the side insets of the
        // non-full-screen style.
        if (window != null)
            window.getDecorView().setPadding(paddingLeft, paddingTop,
                    paddingRight, paddingBottom);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismissing are swallowed, so dispose and button taps never throw
            // from here.
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setNegativeButtonColorRes(int negativeButtonColor) {
        this.negativeButtonColor = negativeButtonColor;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(int resId) {
        setIcon(getContext().getResources().getDrawable(resId));
    }

    @Override
    public void setTitle(CharSequence str) {
        // Overrides without calling super, so the window title is left alone; the text is shown
        // only through setupTitle.
        title = str;
    }

    public void setBackground(int background) {
        backgroundId = background;
    }

    public void setView(View v) {
        customView = v;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        // A null text is ignored entirely, keeping any earlier button text and listener. A
        // non-null text also replaces the listener, even with null.
        if (text != null) {
            negativeButtonText = text;
            negativeButtonListener = listener;
        }
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        if (text != null) {
            positiveButtonText = text;
            positiveButtonListener = listener;
        }
    }

    /**
     * 内容设置位置
     */
    public void setContentGravity(int gravity) {
        // Works on the live view rather than a stored field. It must follow onCreate with a
        // message present, or messageView is null.
        messageView.setGravity(gravity);
    }

    public void setMessage(CharSequence msg) {
        // Also resets the colour to -1 and left to false, undoing an earlier setMessage call that
        // set either.
        setMessage(msg, -1, false);
    }

    public void setMessageMethod(MovementMethod method) {
        this.method = method;
    }

    /**
     * 设置是否居左
     */
    public void setMessage(CharSequence msg, boolean left) {
        setMessage(msg, -1, left);
    }

    public void setMessage(CharSequence msg, int color) {
        setMessage(msg, color, false);
    }

    public void setMessage(CharSequence msg, int color, boolean left) {
        message = msg;
        messageContentColor = color;
        this.left = left;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window.setContentView(R.layout.alert_dialog);
        setupView();
    }

    private void setupContent(LinearLayout mPanel) {
        // Hiding takes precedence over a set message.
        if (hintContent) {
            mPanel.setVisibility(View.GONE);
            return;
        }
        // set the message
        if (message != null) {
            messageView = (TextView) mPanel.findViewById(R.id.message);
            if (method != null) {
                messageView.setMovementMethod(method);
            }
            messageView.setText(message);
            // Colour resource ids are positive, so this skips both the -1 default and 0.
            if (messageContentColor > 0) {
                messageView
                        .setTextColor(mPanel.getResources().getColor(
                                messageContentColor));
            }
            if (left) {
                messageView.setGravity(Gravity.LEFT
                        | Gravity.CENTER_VERTICAL);
            }
            // 启用了hintTitle的时候，增加messageView距离title和button的距离
            if (hintTitle) {
                // Margins are changed on the existing params object only when the parent is a
                // LinearLayout; otherwise the layout's margins stay.
                ViewGroup.LayoutParams params = messageView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams =
                            (LinearLayout.LayoutParams) params;
                    linearParams.topMargin = DisplayUtil.a(
                            mPanel.getContext(), 30f);
                    linearParams.bottomMargin = DisplayUtil.a(
                            mPanel.getContext(), 30f);
                }
            }
            // 内容可滚动时限制最大高度
            if (msgScroll) {
                // Runs after the custom movement method, so with msgScroll on, the scrolling
                // method wins.
                messageView.setMaxHeight(ScreenUtil.a(getContext(), 300f));
                messageView.setVerticalScrollBarEnabled(true);
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            mPanel.setVisibility(View.VISIBLE);
        } else {
            // A null message hides the panel, but an empty non-null message still shows it.
            mPanel.setVisibility(View.GONE);
        }
    }

    /**
     * When true, setupContent caps the message height and makes the message scroll.
     */
    private boolean msgScroll = false;

    public boolean isMsgScroll() {
        return msgScroll;
    }

    public void setMsgScroll(boolean msgScroll) {
        this.msgScroll = msgScroll;
    }

    private void setupCustomView(FrameLayout mPanel) {
        // The view goes into the custom frame at full width and wrapped height. With no custom
        // view, the panel keeps the visibility set in the layout.
        if (customView != null) {
            FrameLayout customLayout = (FrameLayout) mPanel
                    .findViewById(R.id.custom);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            customLayout.addView(customView, params);
            mPanel.setVisibility(View.VISIBLE);
        }

    }

    private void setupButtons(LinearLayout mPanel) {
        // Each button is shown only when its text is non-null, and its colour override is applied
        // only when not -1.
        if (positiveButtonText != null) {
            positiveButton = (Button) mPanel.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            if (positiveButtonColor != -1) {
                positiveButton
                        .setTextColor(mPanel.getResources().getColor(
                                positiveButtonColor));
            }
            mPanel.setVisibility(View.VISIBLE);
        }
        if (negativeButtonText != null) {
            negativeButton = (Button) mPanel.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            if (negativeButtonColor != -1) {
                negativeButton
                        .setTextColor(mPanel.getResources().getColor(
                                negativeButtonColor));
            }
            mPanel.setVisibility(View.VISIBLE);
        }
        View line = mPanel.findViewById(R.id.btn_line);
        // The divider shows only when both texts are non-empty. With a single button, that button
        // gets the bottom background and the divider is hidden. Texts are checked with isEmpty
        // here but with null above. So for a positive text of "" and a negative text of "OK", both
        // buttons are visible, yet the negative one is styled as the only button.
        if (line != null && !TextUtils.isEmpty(positiveButtonText)
                && !TextUtils.isEmpty(negativeButtonText)) {
            line.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(positiveButtonText) && negativeButton != null
                && !TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setBackgroundResource(R.drawable.bridge_bottom_btn_bg);
            View btnLine = mPanel.findViewById(R.id.btn_line);
            if (btnLine != null) {
                btnLine.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(negativeButtonText) && positiveButton != null
                && !TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setBackgroundResource(R.drawable.bridge_bottom_btn_bg);
            View btnLine = mPanel.findViewById(R.id.btn_line);
            if (btnLine != null) {
                btnLine.setVisibility(View.GONE);
            }
        }
    }

    private void setupTitle(LinearLayout mTopPanel) {
        // A hidden title overrides both the icon and the title text.
        if (hintTitle) {
            mTopPanel.setVisibility(View.GONE);
            return;
        }
        // The panel becomes visible when an icon or a title exists; with neither, it keeps the
        // layout's visibility.
        if (icon != null) {
            ImageView image = (ImageView) mTopPanel.findViewById(R.id.icon);
            image.setImageDrawable(icon);
            mTopPanel.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            TextView txtTitle = (TextView) mTopPanel.findViewById(R.id.title);
            txtTitle.setText(title);
            mTopPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButtonColorRes(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
    }

    /**
     * Applied to the window at every show; stays CENTER unless setGravity changes it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Set only by setFullScreen and read once, in setupView.
     */
    private boolean fullScreen = false;

    private void setupView() {

        // Only a background id of zero or more is applied to parentPanel; -1 keeps the layout's
        // background.
        if (backgroundId >= 0) {
            View decorView = window
                    .findViewById(R.id.parentPanel);
            decorView.setBackgroundResource(backgroundId);
        }
        setupTitle((LinearLayout) window.findViewById(R.id.title_panel));

        setupContent((LinearLayout) window.findViewById(R.id.contentPanel));

        setupButtons((LinearLayout) window.findViewById(R.id.buttonPanel));

        // set the custom panel
        setupCustomView((FrameLayout) window.findViewById(R.id.customPanel));
        // Full screen widens parentPanel and the window to match parent, and clears the custom
        // frame's padding. Otherwise side padding from ScreenUtil.a is put on the decor view.
        if (fullScreen) {
            // 全屏样式
            ViewGroup.LayoutParams param =
                    ((LinearLayout) window.findViewById(R.id.parentPanel)).getLayoutParams();
            param.width = LayoutParams.MATCH_PARENT;
            window.setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            window.findViewById(R.id.custom).setPadding(0, 0, 0, 0);
        } else {
            // 非全屏样式
            setPadding(ScreenUtil.a(getContext(), 20f), 0,
                    ScreenUtil.a(getContext(), 20f), 0);
        }
    }

    @Override
    public void hide() {
        try {
            // Exceptions from hiding are printed and swallowed.
            super.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShowing() {
        try {
            // Reports false when the check itself throws.
            return super.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFullScreen() {
        this.fullScreen = true;
    }

    /**
     * 启用隐藏标题
     */
    public void setHintTitle() {
        hintTitle = true;
    }
    /**
     * 启用隐藏内容
     */
    public void setHintContent(){
        hintContent = true;
    }


    /**
     * Assigned in setupButtons only for buttons with non-null text. Both are null before onCreate
     * and for absent buttons.
     */
    public Button positiveButton;
    public Button negativeButton;

    @Override
    public void onClick(View v) {
        // The positive branch returns early, keeping the dialog open, only when a listener exists
        // and isdismiss is false. With no positive listener the dialog closes whatever isdismiss
        // says. The negative button always dismisses after its listener runs, and so does any
        // other view routed here.
        if (v.getId() == R.id.positiveButton) {
            if (positiveButtonListener != null) {
                positiveButtonListener.onClick(CustomAlertDialog.this,
                        DialogInterface.BUTTON_POSITIVE);
                if (!isdismiss) {
                    return;
                }
            }
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeButtonListener != null) {
                negativeButtonListener.onClick(CustomAlertDialog.this,
                        DialogInterface.BUTTON_NEGATIVE);
            }
        }
        dismiss();
    }

    /**
     * Defaults to true, so a positive tap closes the dialog unless this is set to false.
     */
    boolean isdismiss = true;

    /**
     * 点击弹窗的确定 默认消失 当isdismiss为false的时候就不会消失 需要手动关闭
     */
    public void setOnClickPositivieButtonDismiss(boolean isdismiss) {
        this.isdismiss = isdismiss;

    }

    /**
     * Stores options in Params and creates the dialog only in create. The two colour setters
     * return void, so they cannot be part of a call chain.
     */
    public static class Builder {
        protected Params p;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            p = new Params(context);
        }

        public Builder setIcon(Drawable icon) {
            p.icon = icon;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            p.contentGravity = gravity;
            return this;
        }

        public Builder setGravity(int gravity) {
            p.gravity = gravity;
            return this;
        }

        public Builder setIcon(int resId) {
            return setIcon(context.getResources().getDrawable(resId));
        }

        public Builder setBackground(int resId) {
            p.backgroundId = resId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            p.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            p.message = message;
            return this;
        }

        public Builder setMessageMethod(MovementMethod method) {
            p.method = method;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setNegativeButton(CharSequence text,
                                         OnClickListener listener) {
            p.negativeButtonText = text;
            p.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public void setNegativeTextColorRes(int color) {
            p.negativeTextColor = color;
        }

        public Builder setNeutralButton(CharSequence text,
                                        OnClickListener listener) {
            p.neutralButtonText = text;
            p.neutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, OnClickListener listener) {
            return setNeutralButton(context.getString(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            p.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            p.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            p.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                                         OnClickListener listener) {
            p.positiveButtonText = text;
            p.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setItems(CharSequence[] items,
                                OnClickListener onClickListener) {
            p.items = items;
            p.onClickListener = onClickListener;
            return this;
        }

        public Builder setView(View customView) {
            p.view = customView;
            return this;
        }

        public Builder setLeft(boolean left) {
            p.left = left;
            return this;
        }

        public CustomAlertDialog create() {
            // Each call builds a new dialog with the default style and applies the same Params, so
            // dialogs made by one Builder share their listeners.
            CustomAlertDialog dialog = new CustomAlertDialog(
                    context);
            p.apply(dialog);
            return dialog;
        }

        public void setPositiveTextColorRes(int color) {
            p.positiveTextColor = color;
        }

        protected static class Params {
            public final Context context;
            /**
             * -1 keeps the dialog's CENTER gravity; apply passes any other value on.
             */
            public int gravity = -1;
            public int contentGravity = -1;
            public CharSequence title;
            public CharSequence message;
            public MovementMethod method;
            public CharSequence positiveButtonText;
            public CharSequence negativeButtonText;
            public OnClickListener positiveButtonListener;
            public OnClickListener negativeButtonListener;
            public CharSequence neutralButtonText;
            public OnClickListener neutralButtonListener;
            /**
             * Both colours default to 0 and are passed to the dialog only when greater than zero.
             */
            public int positiveTextColor;
            public int negativeTextColor;
            public int msgColorRes;
            public CharSequence[] items;
            public OnClickListener onClickListener;
            public View view;
            public boolean cancelable = true;
            public final LayoutInflater inflater;
            public OnCancelListener onCancelListener;
            public OnKeyListener onKeyListener;
            public Drawable icon;
            /**
             * -1 leaves the dialog's background untouched, matching the dialog's own >= 0 check.
             */
            public int backgroundId = -1;
            public boolean left;
            public boolean cancelabe = true;

            public Params(Context context) {
                this.context = context;
                cancelable = true;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            /**
             * Copies Params onto the dialog field by field. An empty or null title switches to the
             * hidden-title style, which also hides any icon and widens the message margins. A
             * left-aligned message is set twice, and the second call adds the left flag.
             */
            public void apply(CustomAlertDialog dialog) {
                if (onKeyListener != null) {
                    dialog.setOnKeyListener(onKeyListener);
                }
                if (backgroundId >= 0) {
                    dialog.setBackground(backgroundId);
                }
                dialog.setIcon(icon);
                if (TextUtils.isEmpty(title)) {
                    dialog.setHintTitle();
                } else {
                    dialog.setTitle(title);
                }
                dialog.setMessage(message);
                dialog.setMessageMethod(method);

                if (left) {
                    dialog.setMessage(message, true);
                }
                dialog.setView(view);
                // cancelable defaults to true in both its initialiser and the constructor, so
                // dialogs can be cancelled unless setCancelable(false) was used.
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(onCancelListener);
                if (positiveTextColor > 0) {
                    dialog.setPositiveButtonColorRes(positiveTextColor);
                }
                if (gravity != -1) {
                    dialog.setGravity(gravity);
                }

                // Unset button texts are skipped; the dialog would ignore a null text anyway.
                if (positiveButtonText != null) {
                    dialog.setPositiveButton(positiveButtonText,
                            positiveButtonListener);
                }
                if (negativeButtonText != null) {
                    dialog.setNegativeButton(negativeButtonText,
                            negativeButtonListener);
                }

                if (negativeTextColor > 0) {
                    dialog.setNegativeButtonColorRes(negativeTextColor);
                }
                Window window = dialog.getWindow();
                // Window width and height are set here at creation. A full-screen dialog overrides
                // them later in setupView, which runs at onCreate.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                if (items != null) {
                    createListView(dialog);
                }
            }


            private void createListView(final CustomAlertDialog dialog) {
            }

        }
    }
}
