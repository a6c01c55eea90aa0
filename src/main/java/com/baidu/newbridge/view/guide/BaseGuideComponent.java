package com.baidu.newbridge.view.guide;

import android.content.Context;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;

public abstract class BaseGuideComponent implements Component {
    /**
     * Stays null until setGuide is called.
     */
    protected Guide mGuide;

    /**
     * The activity the guide is shown on; set by SailTaskGuideManger.showGuide.
     */
    protected Context context;

    public void setGuide(Guide guide) {
        this.mGuide = guide;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
