package com.baidu.topsaler.customui.twolevelfilter;

import android.view.View;

/**
 * Closes whichever menu is open and does nothing when none is.
 */
class TabMenu$1 implements View.OnClickListener {
TabMenu tabMenu;

TabMenu$1(TabMenu thisTabMenu) {
	tabMenu = thisTabMenu;
}

@Override
public void onClick(View view) {
	tabMenu.closeMenu();
}
}
