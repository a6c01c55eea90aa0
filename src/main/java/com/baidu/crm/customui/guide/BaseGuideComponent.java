/*
 * Base for guide components that holds a Context and the owning Guide, which callers set through
 * the two setters before subclasses use them.
 */
package com.baidu.crm.customui.guide;

import android.content.Context;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;

public abstract class BaseGuideComponent implements Component {

    public Context context;
    public Guide mGuide;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGuide(Guide guide){
        this.mGuide = guide;
    }
}
