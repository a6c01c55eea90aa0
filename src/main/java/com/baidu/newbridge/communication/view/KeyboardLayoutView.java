/*
 * A FrameLayout that hosts input panels registered by index, each opened by its own button, and
 * shows them in place of the soft keyboard. setup builds a KeyboardViewControl that sizes this
 * layout and swaps it with the keyboard. switchKeyboard hides the previously selected panel view,
 * shows the chosen one and asks the control to reveal this layout if it is hidden. currentIndex is
 * the shared state. Hiding this layout through setVisibility resets currentIndex to -1 and hides
 * every registered view. setup must run before any button is tapped, because switching
 * dereferences keyboardControl.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.interfaces.KeyboardView;
import com.baidu.newbridge.communication.model.KeyboardViewData;

import java.util.HashMap;
import java.util.Map;

public class KeyboardLayoutView extends FrameLayout {

    /**
     * Panels keyed by the index passed to bindPanel; binding an index again replaces its entry.
     */
    public HashMap<Integer, KeyboardViewData> keyboardViews = new HashMap<>();
    public KeyboardViewControl keyboardControl;
    /**
     * Index of the panel currently shown, or -1 when none is selected.
     */
    public int currentIndex = -1;
    public ChatListView chatListView;

    public KeyboardLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(ChatActivity activity, ChatListView chatListView, EditText editText, View root) {
        this.chatListView = chatListView;
        keyboardControl = KeyboardViewControl.create(activity, root)
                .setPanel(this)
                .setChatListView(chatListView)
                .bindEditText(editText)
                .applyWindowMode();
    }

    /**
     * The panel's view is not created or added here; that waits until its first selection in
     * showKeyboardView.
     */
    public void bindPanel(final int index, KeyboardView keyboardView, View viewBtn) {
        KeyboardViewData data = new KeyboardViewData(keyboardView);
        keyboardViews.put(index, data);
        viewBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchKeyboard(index);
            }
        });
    }

    /**
     * Tapping the button of the panel already shown closes the whole panel area. If that happens,
     * setVisibility(GONE) resets currentIndex, so a later tap reopens the panel.
     */
    public void switchKeyboard(int index) {
        if (currentIndex == index) {
            keyboardControl.hideKeyboardPanel();
            return;
        }
        if (currentIndex != -1) {
            hideKeyboardView(currentIndex);
        }
        currentIndex = index;
        showKeyboardView(currentIndex);
    }

    /**
     * The isSelected flag makes attachContext and addView run only once per panel, and later calls
     * only toggle visibility. The parameter shadows the currentIndex field.
     */
    public final void showKeyboardView(int currentIndex) {
        KeyboardViewData data = keyboardViews.get(currentIndex);
        if (data != null && data.getKeyboardView() != null) {
            if (!data.isSelected()) {
                data.getKeyboardView().attachContext(getContext());
                data.setSelected(true);
                addView(data.getKeyboardView().getView());
            }
            data.getKeyboardView().getView().setVisibility(VISIBLE);
        }
        // The toggle is only requested while this layout is hidden, so it always takes the
        // control's show branch, never the close branch.
        if (this.getVisibility() != VISIBLE) {
            keyboardControl.toggleKeyboardPanel();
        }
    }

    /**
     * Closes both the keyboard and the panel without reopening the keyboard. The null check lets
     * this run before setup.
     */
    public void hide() {
        if (keyboardControl != null) {
            keyboardControl.hideSoftInput();
            keyboardControl.hidePanel(false);
        }
    }

    public final void hideKeyboardView(int currentIndex) {
        KeyboardViewData data = keyboardViews.get(currentIndex);
        if (data != null && data.getKeyboardView() != null) {
            data.getKeyboardView().getView().setVisibility(GONE);
        }
    }

    /**
     * setup must run before any visibility change. Hiding resets currentIndex, so the next tap on
     * the same button opens the panel instead of closing it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Sets the chat list's scroll-to-bottom flag so the latest message stays visible as
            // the list shrinks.
            chatListView.setIsScrollBottom(true);
        } else {
            currentIndex = -1;
            if (keyboardViews.size() > 0) {
                // Every registered view goes to GONE, so the next showKeyboardView starts with
                // only its own view visible.
                for (Map.Entry<Integer, KeyboardViewData> entry : keyboardViews.entrySet()) {
                    hideKeyboardView(entry.getKey());
                }
            }
        }
    }
}
