// Stand-in for com.baidu.swan.game.ad.maxview.VideoViewHolder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoViewHolder {

    public Object getChildCount() { return null;
    }

    public ViewGroup getParent() { return null;
    }

    public void removeAllViews() {
    }

    public void addView(FrameLayout p0, ViewGroup.LayoutParams p1) {
    }

    public void setVisibility(int p0) {
    }

    public void addView(SimpleDraweeView p0) {
    }

    public void setOnClickListener(View.OnClickListener p0) {
    }

    public void setEnableSlideLeft(boolean p0) {
    }

    public void setBackgroundResource(int p0) {
    }
}
