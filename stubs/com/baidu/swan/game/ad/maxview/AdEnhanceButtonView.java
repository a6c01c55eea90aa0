// Stand-in for com.baidu.swan.game.ad.maxview.AdEnhanceButtonView (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.swan.game.ad.entity.AdPortraitVideoInfo;
import com.baidu.swan.game.ad.interfaces.IEnhancementBtnListener;

/** The ad's call-to-action button, put into the given container in place of the placeholder. */
public class AdEnhanceButtonView extends FrameLayout {
    private final TextView label;
    private IEnhancementBtnListener listener;

    public AdEnhanceButtonView(Context context, FrameLayout container, View placeholder) {
        super(context);
        label = new TextView(context);
        addView(label);
        if (placeholder != null) {
            placeholder.setVisibility(GONE);
        }
        if (container != null) {
            container.addView(this);
        }
    }

    public void setEnhanceBtnListener(IEnhancementBtnListener listener) {
        this.listener = listener;
    }

    public void setData(AdPortraitVideoInfo data) {
        label.setText(data == null ? null : data.getTitle());
    }

    /** The video's progress, in seconds played. */
    public void updateProgress(int seconds) {
        setTag(seconds);
    }

    public void release() {
        listener = null;
        if (getParent() instanceof FrameLayout) {
            ((FrameLayout) getParent()).removeView(this);
        }
    }
}
