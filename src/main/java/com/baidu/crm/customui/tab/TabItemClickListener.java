/*
 * Selects, in tabBarView, the tab at the clicked child's position; a non-child view yields -1,
 * which is ignored.
 */
package com.baidu.crm.customui.tab;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {

    public TabBarViewPage tabBarView;

    @Override
    public void onClick(View v) {
        int index = tabBarView.indexOfChild(v);
        tabBarView.setCurrentTabViewPage(index);
    }

}
