package com.baidu.topsaler.customui.taglayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One tag of a TagLayout; its selected state marks a checked tag.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told which tag was clicked: its position, its text and its background resource.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String tagName, int bgId);
    }
}
