/*
 * Maps each form config class to the view class that renders it, then builds views by reflection.
 * A static block fills the table once, when the class loads, with four config-to-view pairs. A
 * caller passes a config object, its exact runtime class picks the view class, and that class's
 * two-argument constructor is called with the context and the config. Any miss or reflection
 * failure yields null rather than an exception, so callers must null-check.
 */
package com.baidu.newbridge.view.formview.manger;

import android.content.Context;

import com.baidu.newbridge.view.formview.model.BaseFormData;
import com.baidu.newbridge.view.formview.model.InputFormConfig;
import com.baidu.newbridge.view.formview.model.JumpActivityFormConfig;
import com.baidu.newbridge.view.formview.model.SingleSelectFormConfig;
import com.baidu.newbridge.view.formview.model.SwitchFormConfig;
import com.baidu.newbridge.view.formview.view.BaseFormView;
import com.baidu.newbridge.view.formview.view.InputFormView;
import com.baidu.newbridge.view.formview.view.JumpActivityFormView;
import com.baidu.newbridge.view.formview.view.SingleSelectFormView;
import com.baidu.newbridge.view.formview.view.SwitchFormView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FormViewManger {

    /**
     * Keys are matched by exact class, so a subclass of a registered config finds no view unless
     * it is added here too.
     */
    private static Map<Class<? extends BaseFormData>, Class<? extends BaseFormView>> views = new HashMap<>();

    private static void addView(Class<? extends BaseFormData> dataClass, Class<? extends BaseFormView> viewClass) {
        views.put(dataClass, viewClass);
    }

    public static BaseFormView createView(Context context, BaseFormData data) {
        if (data == null) {
            return null;
        }
        // Looked up with getClass(), not the declared type: a config typed as BaseFormData but
        // built as InputFormConfig still finds InputFormView.
        Class viewClass = views.get(data.getClass());
        if (viewClass != null) {
            try {
                // Needs a public constructor whose second parameter type is exactly the config's
                // runtime class, e.g. InputFormView(Context, InputFormConfig); a constructor
                // taking BaseFormData would not match.
                Constructor constructor = viewClass.getConstructor(Context.class, data.getClass());
                return (BaseFormView) constructor.newInstance(context, data);
            } catch (Exception e) {
                // A missing constructor or one that throws is only logged and falls through to
                // null.
                e.printStackTrace();
            }
        }
        return null;
    }

    static {
        addView(InputFormConfig.class, InputFormView.class);
        addView(SingleSelectFormConfig.class, SingleSelectFormView.class);
        addView(JumpActivityFormConfig.class, JumpActivityFormView.class);
        addView(SwitchFormConfig.class, SwitchFormView.class);
    }
}
