package com.baidu.crm.customui.layout.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Footer of the refresh layout; shown only while loading more is enabled.
 */
public class CustomerRefreshFooter extends AbstractClassicsAbstract<CustomerRefreshFooter> {

    public CustomerRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
