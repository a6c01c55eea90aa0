// Stand-in for com.baidu.swan.apps.view.SwanAppRoundedImageView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image view clipped to a rounded rectangle. */
public class SwanAppRoundedImageView extends ImageView {
    public SwanAppRoundedImageView(Context context) {
        super(context);
    }

    public void setCornerRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
