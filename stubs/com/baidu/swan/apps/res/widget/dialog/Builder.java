// Stand-in for com.baidu.swan.apps.res.widget.dialog.Builder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

public class Builder {
    public static Object getNotTipCheckBox(Builder p0) { return null;
    }

    public static boolean isNotTipVisible(Builder p0) { return false;
    }

    public Object setDialogBackground(int p0) { return null;
    }
}
