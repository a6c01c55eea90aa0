package com.baidu.crm.customui.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List whose rows are swipe-menu rows (crm.customui.swipemenu.SwipeMenuLayout); the rows handle the
 * swipe themselves.
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
