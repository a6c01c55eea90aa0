/*
 * Wires LineDisplayFragment's line text and tips text views from the inflated layout, on top of
 * the bindings its base class sets up, and clears them again on unbind.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;

public class LineDisplayFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
    private LineDisplayFragment target;

    @UiThread
    public LineDisplayFragment_ViewBinding(LineDisplayFragment lineDisplayFragment, View view) {
        super(lineDisplayFragment, view);
        this.target = lineDisplayFragment;
        lineDisplayFragment.mTvLine = Utils.findRequiredViewAsType(view, R.id.tv_line_display, "field 'mTvLine'", TextView.class);
        lineDisplayFragment.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips_line_display, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        LineDisplayFragment lineDisplayFragment = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (lineDisplayFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        lineDisplayFragment.mTvLine = null;
        lineDisplayFragment.mTvTips = null;
        // The base bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
