// Stand-in for the GuideView library (com.binioter:guideview), which no registry serves: shows one
// guide step as a dim layer over the activity's window with its components placed around the
// highlighted view, and removes it again. Only the members the app calls.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (activity == null || layer != null || builder.targetView == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = targetRect(root);
        layer = new FrameLayout(activity);
        // The dim layer is one uniform colour over the whole window, target included: it cuts no
        // clear hole and draws no rounded corner, unlike GuideView, which leaves the highlighted
        // area undimmed. The corner and overlayTarget settings are never read, so taps on the
        // target are caught by this clickable layer as well.
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            if (builder.outsideTouchable) {
                dismiss();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            if (view == null) {
                continue;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x;
            int y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target.left - w;
                    y = fit(component.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target.right;
                    y = fit(component.getFitPosition(), target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(component.getFitPosition(), target.left, target.right, w);
                    y = target.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = fit(component.getFitPosition(), target.left, target.right, w);
                    y = target.bottom;
                    break;
                default:
                    x = target.left;
                    y = target.top;
                    break;
            }
            lp.leftMargin = Math.max(0, x + component.getXOffset());
            lp.topMargin = Math.max(0, y + component.getYOffset());
            layer.addView(view, lp);
        }
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private Rect targetRect(ViewGroup root) {
        int[] t = new int[2];
        int[] r = new int[2];
        builder.targetView.getLocationInWindow(t);
        root.getLocationInWindow(r);
        int left = t[0] - r[0] - builder.padding - builder.paddingLeft;
        int top = t[1] - r[1] - builder.padding - builder.paddingTop;
        int right = t[0] - r[0] + builder.targetView.getWidth() + builder.padding + builder.paddingRight;
        int bottom = t[1] - r[1] + builder.targetView.getHeight() + builder.padding + builder.paddingBottom;
        return new Rect(left, top, right, bottom);
    }

    private static int fit(int fit, int start, int end, int size) {
        if (fit == Component.FIT_END) {
            return end - size;
        }
        if (fit == Component.FIT_CENTER) {
            return (start + end - size) / 2;
        }
        return start;
    }
}
