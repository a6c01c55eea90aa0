/*
 * Provides an input tile for typing a new item: an inflated layout with an EditText and a delete
 * icon whose events are relayed to an OnEditItemListener. Each text change is reported through
 * onEdit and the delete icon through onDelete, while finishing input, either by the keyboard
 * action or by endEdit, goes through onEditEnd. Input is capped at 20 characters and rejects
 * emoji-like symbols. startEdit focuses the field and raises the soft keyboard on a posted pass.
 */
package com.baidu.newbridge.view.flow;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.view.flow.listener.OnEditItemListener;

public class EditFlowItemView extends FrameLayout {
    private EditText edit;
    private ImageView delete;
    private OnEditItemListener onEditItemListener;

    public EditFlowItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EditFlowItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditFlowItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_flow_item_add, this, true);
        edit = findViewById(com.baidu.hybrid.R.id.edit);
        // Filters run in order: the LengthFilter trims input to 20 characters first, then the
        // second filter warns about the limit and screens symbols.
        InputFilter[] filters = {new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The limit toast appears only when typing at the end of an already full field;
                // inserting elsewhere in a full field is trimmed without a message.
                if (dest.length() >= 20 && dstart == 20) {
                    ToastUtil.showToast("最多录入20个字");
                    return source;
                }
                // rejects surrogate pairs and other symbols such as emoji
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        // One surrogate or other-symbol character drops the whole inserted chunk,
                        // so pasting "ab" followed by an emoji inserts nothing.
                        return "";
                    }
                }
                return source;
            }
        }};
        edit.setFilters(filters);
        edit.setOnFocusChangeListener((view, b) -> {
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditItemListener != null) {
                    // Fires after every change, including the setText("") in the editor action, so
                    // onEdit also sees an empty string after a keyboard submit.
                    onEditItemListener.onEdit(s.toString());
                }
            }
        });
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditItemListener != null) {
                    onEditItemListener.onDelete();
                }
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Posted so the listener runs after the editor action returns; the text is cleared
                // whenever a listener exists, whatever onEditEnd returns, unlike endEdit.
                post(() -> {
                    String s = edit.getText().toString();
                    if (onEditItemListener != null) {
                        onEditItemListener.onEditEnd(s);
                        edit.setText("");
                    }
                });
                // Returning true consumes the action so the IME's default handling is skipped.
                return true;
            }
        });
    }

    public void startEdit() {
        // Posted so the focus and keyboard requests run on a later UI pass, once the field can
        // take focus.
        edit.post(() -> {
            edit.setCursorVisible(true);
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            ViewUtils.showSoftInput(edit);
        });
    }

    public void reset() {

    }

    /**
     * Returns true and drops focus only when a listener exists and its onEditEnd accepts the text;
     * the text itself is kept, unlike the keyboard path.
     */
    public boolean endEdit() {
        String s = edit.getText().toString();
        if (onEditItemListener != null && onEditItemListener.onEditEnd(s)) {
            edit.clearFocus();
            return true;
        }
        return false;
    }

    public String getEditText() {
        return edit.getText().toString();
    }

    public void setOnEditItemListener(OnEditItemListener onEditItemListener) {
        this.onEditItemListener = onEditItemListener;
    }
}
