// Stand-in for com.baidu.swan.menu.MainMenuView (the mini-program engine's menu page, not in the tree): a plain list of
// the items' titles over a background view, and a cancel button; the engine's grid and paging are not rebuilt.
package com.baidu.swan.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MainMenuView extends BaseMenuView {
    private final LinearLayout content;
    private final TextView cancel;
    private List<List<SwanAppMenuItem>> itemsList;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.aiapps_action_sheet_bg);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cancel = new TextView(context);
        cancel.setId(R.id.cancel);
        cancel.setText(android.R.string.cancel);
    }

    public void setClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public View getBgView() {
        return content;
    }

    public void updateMenu(List<List<SwanAppMenuItem>> itemsList, View footerView, boolean showFeedback,
                           int orientation, boolean centerMode) {
        this.itemsList = itemsList;
        refresh();
    }

    /** Lists the items again, one title a row, then the cancel button. */
    public void refresh() {
        content.removeAllViews();
        if (itemsList != null) {
            for (List<SwanAppMenuItem> row : itemsList) {
                for (final SwanAppMenuItem item : row) {
                    TextView title = new TextView(getContext());
                    title.setText(item.getTitle(getContext()));
                    title.setEnabled(item.isEnable());
                    title.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getOnItemClickListener() != null) {
                                item.getOnItemClickListener().onClick(v, item);
                            }
                        }
                    });
                    content.addView(title);
                }
            }
        }
        content.addView(cancel);
    }

    public void reset() {
        setVisibility(VISIBLE);
        setTranslationY(0);
    }

    public void updateCenterModeLayout() {
        requestLayout();
    }
}
