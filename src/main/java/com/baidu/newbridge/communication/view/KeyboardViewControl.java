/*
 * Coordinates the soft keyboard with a panel of the same height that sits under a chat list inside
 * a LinearLayout. create registers a layout listener that measures the keyboard height into static
 * fields and SharedPreferences. The fluent calls setPanel, setChatListView, bindEditText and
 * applyWindowMode must all run before any show or hide method, because those methods dereference
 * the fields these calls fill. When the panel and keyboard swap, the chat list is first pinned to
 * its current pixel height with weight 0. Its weight is restored 200 ms later, after the window
 * has resized. keyboardVisible, softInputHeight and estimatedHeight are static, so every instance
 * shares them.
 */
package com.baidu.newbridge.communication.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class KeyboardViewControl {
    public InputMethodManager inputMethodManager;
    public View panel;
    public EditText editText;
    public ChatListView chatListView;
    public Activity activity;
    public SharedPreferences preferences;
    public static boolean keyboardVisible = false;
    public static int softInputHeight = 0;
    public static int estimatedHeight = 0;

    public static KeyboardViewControl create(Activity activity, View root) {
        // Resets the shared visibility flag, since the static value may be left over from an
        // earlier screen.
        keyboardVisible = false;
        KeyboardViewControl controller = new KeyboardViewControl();
        controller.activity = activity;
        controller.inputMethodManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        SharedPreferences p = activity.
                getSharedPreferences("KeyboardViewControl", Context.MODE_PRIVATE);
        controller.preferences = p;
        listenKeyboardHeight(activity, root, p);
        return controller;
    }

    public static void listenKeyboardHeight(Activity activity, View root,
                                            SharedPreferences sharedPreferences) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Root's measured height the last time the keyboard was seen closed; 0 until the first
            // closed layout.
            int mOldHeight = 0;

            @Override
            public void onGlobalLayout() {
                int newRootHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                // Skips layout passes where the window is under 500 px tall, such as before it has
                // been laid out.
                if (newRootHeight < 500) {
                    return;
                }

                // A fallback estimate of 38% of the window height, e.g. 2000 → 760, later used as
                // the default in getSavedSoftInputHeight.
                int estimatedKeyboardHeight = (int) (newRootHeight * 0.38f);
                setEstimatedHeight(estimatedKeyboardHeight);
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = newRootHeight - (r.bottom - r.top);
                // The keyboard counts as shown when it covers more than a quarter of the window:
                // root 2000, visible frame 1200 → diff 800 > 500 → shown.
                boolean isShow = heightDiff > newRootHeight / 4;

                if (isShow) {
                    int keyboardHeight = heightDiff;
                    // 已记录键盘收起时的布局高度时，以布局高度的变化为准
                    if (mOldHeight > 0) {
                        // With ADJUST_RESIZE the root shrinks by the keyboard height, e.g. old
                        // 1800, now 1000 → keyboardHeight 800.
                        keyboardHeight = mOldHeight - root.getMeasuredHeight();
                    }

                    setSoftInputHeight(keyboardHeight);
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    // Persisting the height lets getSavedSoftInputHeight use it after the process
                    // restarts, before the keyboard has been measured again.
                    e.putInt("soft_input_height", getSoftInputHeight());
                    e.apply();
                    setKeyboardVisible(true);
                } else {
                    setKeyboardVisible(false);
                    mOldHeight = root.getMeasuredHeight();
                }
            }

        });
    }

    public KeyboardViewControl setChatListView(ChatListView chatListView) {
        this.chatListView = chatListView;
        return this;
    }

    public KeyboardViewControl setPanel(View panel) {
        this.panel = panel;
        return this;
    }

    public KeyboardViewControl bindEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger release on the input box while the panel is on screen swaps the
                // panel back to the keyboard.
                boolean willFixHeight = event.getAction() == MotionEvent.ACTION_UP
                        && panel.isShown();
                if (willFixHeight) { // 面板显示时点击输入框，恢复聊天列表占比
                    // The list is pinned before the swap and unpinned later. Together with the
                    // delay inside restoreChatListWeight, the weight returns about 400 ms after
                    // the tap.
                    resetChatListHeight();
                    hidePanel(true);
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreChatListWeight(false);
                        }
                    }, 200);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatListView.setIsScrollBottom(true);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }

        });
        return this;
    }

    public KeyboardViewControl applyWindowMode() {
        // ALWAYS_HIDDEN keeps the keyboard closed on entry. ADJUST_RESIZE makes the root shrink
        // when the keyboard opens, which the layout listener relies on to measure it.
        activity.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Falls back first to the stored height, then to the 38% estimate, and only when no estimate
     * exists yet to 810.
     */
    public int getSavedSoftInputHeight() {
        if (estimatedHeight > 0) {
            return preferences.getInt("soft_input_height", estimatedHeight);
        } else {
            return preferences.getInt("soft_input_height", 810);
        }
    }

    public void hidePanel(boolean showSoftInput) {
        // isShown is true only if the panel and all its ancestors are visible and attached, so an
        // already hidden panel is left alone.
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);

            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                0);
    }

    public void hideKeyboardPanel() {
        // Unlike hidePanel, this checks only the panel's own visibility flag.
        if (panel.getVisibility() == View.VISIBLE) {
            resetChatListHeight();
            hidePanel(true);
            restoreChatListWeight(false);
        }
    }

    public final boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public final void resetChatListHeight() {
        // The chat list's parent must be a LinearLayout, otherwise this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatListView.getLayoutParams();
        // 以当前测量的高度为准，锁定高度
        params.height = chatListView.getHeight();
        // 清空权重
        params.weight = 0;
        chatListView.requestLayout();
    }

    public final void scrollListToBottom() {
        chatListView.scrollToLatest();
    }

    public final void showPanel() {
        // 获取软键盘的高度
        int softInputHeight = getSoftInputHeight();
        // Heights under 500 are treated as not yet measured and replaced by the saved or estimated
        // value.
        if (softInputHeight < 500) {
            softInputHeight = getSavedSoftInputHeight();
        }
        // The keyboard is dismissed before the panel takes its height and space.
        hideSoftInput();

        // 面板高度与软键盘一致
        panel.getLayoutParams().height = softInputHeight;
        panel.setVisibility(View.VISIBLE);
    }

    public void toggleKeyboardPanel() {
        if (panel.getVisibility() == View.VISIBLE) { // 显示中，则关闭
            hideKeyboardPanel();
        } else {
            // If the keyboard is up, the list is pinned while the panel replaces the keyboard,
            // then its weight is restored with the scroll-to-bottom flag. Otherwise the panel
            // simply appears.
            if (isKeyboardVisible()) { // 键盘显示中
                resetChatListHeight();
                showPanel();
                restoreChatListWeight(true);
            } else {
                showPanel();
            }
            scrollListToBottom();
        }
    }

    // 重新弹出软键盘
    public final void showSoftInput() {
        editText.requestFocus();
        // Posting defers showSoftInput until after the focus request has been processed.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    public final void restoreChatListWeight(final boolean scrollBottom) {
        // After 200 ms the list gets weight 1 again and fills whatever space the resized window
        // leaves. The scroll flag is set first so the list lands on the newest message.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollBottom) {
                    chatListView.setIsScrollBottom(true);
                }
                // 恢复聊天列表的权重
                ((LinearLayout.LayoutParams) chatListView.getLayoutParams())
                        .weight = 1;
                chatListView.requestLayout();
            }
        }, 200);
    }

    public static int getSoftInputHeight() {
        return softInputHeight;
    }

    public static void setEstimatedHeight(int estimatedHeight) {
        KeyboardViewControl.estimatedHeight = estimatedHeight;
    }

    public static void setKeyboardVisible(boolean keyboardVisible) {
        KeyboardViewControl.keyboardVisible = keyboardVisible;
    }

    public static void setSoftInputHeight(int softInputHeight) {
        KeyboardViewControl.softInputHeight = softInputHeight;
    }
}
