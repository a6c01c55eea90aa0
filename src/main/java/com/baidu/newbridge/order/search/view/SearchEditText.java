/*
 * Custom search bar view that inflates its own layout, with an edit field, a clear icon, a cancel
 * label and a mirror text view. It forwards input to a single OnSearchEditListener: each text
 * change, touch-down on the field and keyboard search action is passed on with the current text.
 * Focus state is stored as a tag on the edit field, and the text watcher reads that tag, so the
 * clear icon only appears while the field is focused and non-empty. Cancel finishes the hosting
 * activity.
 */
package com.baidu.newbridge.order.search.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;

/**
 * 软键盘自定义搜索框
 */
public class SearchEditText extends FrameLayout {

    public TouchEditText touchEdit;
    public ImageView deleteView;
    public TextView searchTv;
    public TextView cancelView;
    /**
     * Null until setOnSearchListener is called; every callback checks for null, so events before
     * that are dropped.
     */
    public OnSearchEditListener listener;
    /**
     * Checked only in the text watcher and in setOnSearchListener, since initView always shows
     * cancel. Set it before setOnSearchListener so it also affects the initial empty state.
     */
    public boolean cancelBtnGoneWhenEmpty;


    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EditText getSearchEdit() {
        return touchEdit;
    }

    public String getText() {
        return touchEdit.getText().toString();
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view puts the inflated children directly inside the FrameLayout, so
        // the findViewById calls below can reach them.
        inflater.inflate(R.layout.layout_search_edit, this, true);
        cancelView = (TextView) findViewById(R.id.cancel);
        touchEdit = (TouchEditText) findViewById(R.id.touch_edit);
        deleteView = (ImageView) findViewById(R.id.delete);
        searchTv = (TextView) findViewById(R.id.search_tv);
        deleteView.setOnClickListener(this::onDeleteClick);
        touchEdit.setOnCustomTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is reported, once per touch gesture. Returning false lets the
                // EditText still handle the touch for focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        listener != null) {
                    listener.onTouch(getText());
                }
                return false;
            }
        });
        touchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(touchEdit.getText().toString())) {
                    deleteView.setVisibility(GONE);
                    if (cancelBtnGoneWhenEmpty) {
                        cancelView.setVisibility(GONE);
                    }
                } else {
                    // The tag is written by onSearchFocusChange and is null before the first focus
                    // change, so the clear icon stays hidden until the field has gained focus.
                    Object tag = touchEdit.getTag(R.id.tag_secound);
                    if (tag != null && (boolean) tag) {
                        deleteView.setVisibility(VISIBLE);
                    }
                    // Cancel is shown whenever there is text, whatever cancelBtnGoneWhenEmpty
                    // says.
                    cancelView.setVisibility(VISIBLE);
                }
                // Fires after the visibility updates, for typed text as well as for setText and
                // delete clicks.
                if (listener != null) {
                    listener.onTextChanged(touchEdit.getText().toString());
                }
            }
        });
        touchEdit.setOnFocusChangeListener(this::onSearchFocusChange);
        touchEdit.setOnEditorActionListener(this::onSearchEditorAction);
        cancelView.setVisibility(VISIBLE);
        cancelView.setOnClickListener(new OnClickListener() {
            // Casts the context to Activity; a view created with a non-Activity context would
            // throw ClassCastException here.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setCancelBtnGoneWhenEmpty(boolean cancelBtnGoneWhenEmpty) {
        this.cancelBtnGoneWhenEmpty = cancelBtnGoneWhenEmpty;
    }

    private void onDeleteClick(View v) {
        touchEdit.setText("");
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            deleteView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(touchEdit.getText().toString())) {
            deleteView.setVisibility(View.VISIBLE);
        }
        // Records focus for the text watcher, which shows the clear icon only when this tag is
        // true.
        touchEdit.setTag(R.id.tag_secound, hasFocus);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
            listener.onSearch(getText());
        }
        // Returning false lets the default editor action handling continue after the listener
        // runs.
        return false;
    }

    /**
     * Moves the cursor to the end of the new text and mirrors the same text into searchTv.
     */
    public void setText(String text) {
        touchEdit.setText(text);
        try {
            if (!TextUtils.isEmpty(text)) {
                touchEdit.setSelection(text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchTv.setText(text);
    }

    public void setHint(String hint) {
        touchEdit.setHint(hint);
        searchTv.setHint(hint);
    }

    /**
     * Hides cancel right away if the flag is set and the field is empty, since the watcher only
     * reacts to later changes.
     */
    public void setOnSearchListener(OnSearchEditListener listener) {
        this.listener = listener;
        if (cancelBtnGoneWhenEmpty) {
            if (TextUtils.isEmpty(touchEdit.getText())) {
                cancelView.setVisibility(GONE);
            }
        }
    }

}
