// Stand-in for com.baidu.swan.apps.view.SwanAppRoundedImageView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view;

import android.view.View;
import android.widget.ImageView;
import com.baidu.swan.apps.landscapedevice.LandscapeDeviceDataModel;

public class SwanAppRoundedImageView {

    public void setScaleType(ImageView.ScaleType p0) {
    }

    public void setAdjustViewBounds(boolean p0) {
    }

    public void setCornerRadius(int p0) {
    }

    public void setTag(LandscapeDeviceDataModel p0) {
    }

    public void setOnClickListener(View.OnClickListener p0) {
    }
}
