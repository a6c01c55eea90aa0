/*
 * Contract giving guide code its host Activity and tag-based view lookup.
 */
package com.baidu.crm.customui.guide;

import android.app.Activity;
import android.view.View;

public interface GuideView {

    Activity getActivity();
    /**
     * 根据Tag查找view
     */
    View findViewByTag(String tag);

}
