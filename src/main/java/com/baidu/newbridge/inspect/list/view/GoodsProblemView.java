/*
 * Builds a vertical list of text lines for one goods item, one line per problem, rebuilding every
 * child view on each setData call; the view keeps no state besides those children.
 */
package com.baidu.newbridge.inspect.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.newbridge.inspect.home.model.InspectQuestionModel;

import java.util.List;

/**
 * The problems of one goods item in the problem goods list: one line per problem type, its name
 * and description.
 */
public class GoodsProblemView extends LinearLayout {

    public GoodsProblemView(Context context) {
        this(context, null);
    }

    public GoodsProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Old lines are removed first so a reused view never keeps the previous item's problems, and a
     * null list leaves it empty. A problem with name "A" and no description shows "A"; with
     * description "B" it shows "A：B".
     */
    public void setData(List<InspectQuestionModel> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (InspectQuestionModel question : list) {
            TextView textView = new TextView(getContext());
            // The float setter takes scaled pixels, so the lines follow the user's font size.
            textView.setTextSize(12);
            textView.setTextColor(0xFFE64552);
            textView.setText(question.getDesc() == null ? question.getName() : question.getName() + "：" + question.getDesc());
            addView(textView);
        }
    }
}
