/*
 * Guide component base that keeps the Guide it belongs to for subclasses to use.
 */
package com.baidu.newbridge.view.guide;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;

public abstract class BaseGuideComponent implements Component {
    protected Guide mGuide;

    public void setGuide(Guide guide) {
        this.mGuide = guide;
    }
}
