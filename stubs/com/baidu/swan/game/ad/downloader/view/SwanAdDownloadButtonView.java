// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAdDownloadButtonView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

import android.view.View;
import android.view.ViewGroup;

public class SwanAdDownloadButtonView {

    public void setLayoutParams(ViewGroup.LayoutParams p0) {
    }

    public void setTextSize(float p0) {
    }

    public void setText(String p0) {
    }

    public void setVisibility(int p0) {
    }

    public void setTag(Object p0) {
    }

    public Object getTag() { return null;
    }

    public void setOnClickListener(View.OnClickListener p0) {
    }

    public Object getVisibility() { return null;
    }

    public boolean getMax() { return false;
    }

    public void setProgress(int p0) {
    }

    public void postInvalidate() {
    }
}
