// Stand-in for com.baidu.swan.apps.res.ui.BdTimePicker (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.ui;

import android.view.ViewGroup;
import java.util.Date;

public class BdTimePicker {

    public void setLayoutParams(ViewGroup.LayoutParams p0) {
    }

    public void setScrollCycle(boolean p0) {
    }

    public void setStartDate(Date p0) {
    }

    public void setmEndDate(Date p0) {
    }

    public void setHour(int p0) {
    }

    public void setMinute(int p0) {
    }

    public void refresh() {
    }

    public void setDisabled(boolean p0) {
    }

    public Object getHour() { return null;
    }

    public Object getMinute() { return null;
    }
}
