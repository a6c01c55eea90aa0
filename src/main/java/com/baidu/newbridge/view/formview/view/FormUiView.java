/*
 * Vertical container that builds a whole form from config objects and reads it back. Each added
 * config becomes a child field view, tagged with the config's tag, and that tag is then the handle
 * for per-field reads and updates. Validation walks the children in order and stops at the first
 * failure, and values are gathered into a map keyed by tag. Children that are not form fields are
 * passed over by every walk.
 */
package com.baidu.newbridge.view.formview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.newbridge.view.formview.manger.FormViewManger;
import com.baidu.newbridge.view.formview.model.BaseFormData;

import java.util.HashMap;

public class FormUiView extends LinearLayout {

    private Context context;

    public FormUiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormUiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FormUiView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Kept so addItemView can pass it to the view factory.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Configs with no registered view produce null and are skipped silently, so the form simply
     * lacks that field.
     */
    public void addItemView(BaseFormData config) {
        BaseFormView view = FormViewManger.createView(context, config);
        if (view != null) {
            view.setTag(config.getTag());
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Returns null when any field fails its check, otherwise the full tag-to-value map.
     */
    public HashMap<String, Object> checkAndGetValue() {
        if (checkValue()) {
            return getAllValue();
        }
        return null;
    }

    /**
     * Stops at the first failing field, so fields below it are not checked; with no fields at all
     * the result is true.
     */
    public boolean checkValue() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BaseFormView && !((BaseFormView) view).checkValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two fields sharing a tag yield one entry, holding the later child's value.
     */
    public HashMap<String, Object> getAllValue() {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof BaseFormView) {
                map.put(view.getTag().toString(), ((BaseFormView) view).getValue());
            }
        }
        return map;
    }

    /**
     * Returns null when no view carries the tag.
     */
    public Object getValue(String tag) {
        BaseFormView view = findViewWithTag(tag);
        if (view != null) {
            return view.getValue();
        }
        return null;
    }

    /**
     * Walks backward and acts only on the last form field child, ignoring any other views after
     * it.
     */
    public void setLastLineGone() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof BaseFormView) {
                ((BaseFormView) view).setLineGone();
                return;
            }
        }
    }

    /**
     * An unknown tag is ignored.
     */
    public void updateValue(String tag, Object value) {
        BaseFormView view = findViewWithTag(tag);
        if (view == null) {
            return;
        }
        view.updateValue(value);
    }
}
