// Stand-in for com.baidu.swan.game.ad.maxview.ExpandIconView (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An arrow icon that shows its state (0 folded, 1 expanded) or a fraction between them (-1 to 1) by its rotation. */
public class ExpandIconView extends ImageView {
    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state, boolean animate) {
        setFraction(state, animate);
    }

    public void setFraction(float fraction, boolean animate) {
        setRotation(90f * fraction);
    }
}
