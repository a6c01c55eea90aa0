// Stand-in for com.baidu.swan.menu.MenuCubicBezierInterpolator (the mini-program engine, not in the tree): a cubic
// Bezier easing through the two given control points.
package com.baidu.swan.menu;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class MenuCubicBezierInterpolator implements Interpolator {
    private final PathInterpolator curve;

    public MenuCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        curve = new PathInterpolator(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
