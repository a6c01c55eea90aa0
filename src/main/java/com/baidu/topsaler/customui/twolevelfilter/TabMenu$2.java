package com.baidu.topsaler.customui.twolevelfilter;

import android.view.View;
import android.widget.TextView;

/**
 * One per tab. It passes its own TextView so onTabClicked can match it by identity.
 */
class TabMenu$2 implements View.OnClickListener {
TextView tab;
TabMenu tabMenu;

TabMenu$2(TabMenu thisTabMenu, TextView textView) {
	tabMenu = thisTabMenu;
	tab = textView;
}

@Override
public void onClick(View v) {
	tabMenu.onTabClicked(tab);
}
}
