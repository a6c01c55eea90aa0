/*
 * Gives form fragments two helpers. The first caps an EditText's length by cutting the text back
 * on every change and restoring the cursor. The second shows a single-choice list in a popup
 * anchored on mLayoutMain through mIPopwindowUtils. That popup closes on cancel or on a pick, and
 * a pick passes the chosen title to the caller.
 */
package com.baidu.newbridge.contact.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.newbridge.contact.utils.IPopwindowUtils;

import java.util.List;

public abstract class ContactBaseFragment extends FormUiFragment {

    public void setInputLimit(final int length, final EditText editText, LimitListener limitListener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = editText.getText();
                int len = editable.length();
                // Only overlong text is cut, keeping the first length characters, e.g. limit 10
                // and a paste giving 13 keeps characters 0–9. The setText call fires this watcher
                // again, but the new length equals the limit, so it stops there.
                if (len > length) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, length);
                    editText.setText(newStr);
                    // The editable is read again after setText so that the cursor is placed on the
                    // text now shown.
                    editable = editText.getText();
                    int newLen = editable.length();
                    // The old cursor end can lie past the cut text, e.g. end 13 with new length
                    // 10, so it is clamped to 10.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    // The listener is optional and is told once for each cut.
                    if (limitListener != null) {
                        limitListener.onLimitReached();
                    }
                }
            }
        });
    }

    public interface LimitListener {
        void onLimitReached();
    }

    public void showSingleChoiceDialog(boolean isLimitHeight, List<RoundCustomListView.RoundListItemData> titleList, final OnSingleItemChoiceListener listener) {
        // With no attached activity nothing is shown and the listener is never called.
        if (getActivity() == null) {
            return;
        }
        final RoundCustomListView roundCustomListView = new RoundCustomListView(getActivity());
        // The delegate may be null, so both callbacks check it before dismissing.
        final IPopwindowUtils.PopwindowDelegate popwindowDelegate = mIPopwindowUtils.showPopwindow(getActivity(), mLayoutMain, roundCustomListView);
        roundCustomListView.setOnItemClickListener(new RoundCustomListView.OnItemClickListener() {
            @Override
            public void onCancel() {
                if (popwindowDelegate != null) {
                    popwindowDelegate.dismiss();
                }
            }

            @Override
            public void onItemSelected(String title) {
                if (popwindowDelegate != null) {
                    popwindowDelegate.dismiss();
                }
                if (listener != null) {
                    listener.onItemChosen(title);
                }
            }
        });
        // Items are shown only after the click listener is set, so no pick can be missed.
        roundCustomListView.showListView(titleList, isLimitHeight);
    }

    public interface OnSingleItemChoiceListener {
        void onItemChosen(String selectedItem);
    }

}
