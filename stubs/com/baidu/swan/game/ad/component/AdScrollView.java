// Stand-in for com.baidu.swan.game.ad.component.AdScrollView (the mini-program engine's game-ad scroll view, not in the tree).
package com.baidu.swan.game.ad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AdScrollView extends ScrollView {
    public AdScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
