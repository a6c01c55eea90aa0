/*
 * Wraps RecyclerView so that saving and restoring instance state cannot throw. Restoring swallows
 * any exception and prints it. Saving returns only the super state held inside the RecyclerView's
 * own saved state, so the RecyclerView's own saved data is not part of the result.
 */
package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BARecyclerView extends RecyclerView {

    public BARecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BARecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 恢复状态出错时忽略异常
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {
        try {
            SavedState savedState = (SavedState) super.onSaveInstanceState();
            return savedState.getSuperState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the cast or the call above throws; the empty state still gives the
        // framework a valid non-null Parcelable.
        return AbsSavedState.EMPTY_STATE;
    }


}
