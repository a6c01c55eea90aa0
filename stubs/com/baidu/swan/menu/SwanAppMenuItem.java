// Stand-in for com.baidu.swan.menu.SwanAppMenuItem (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.menu;

import android.content.Context;

public class SwanAppMenuItem {

    public Object getOnItemLongClickListener() { return null;
    }

    public Object getIcon(Context p0) { return null;
    }

    public float isEnable() { return 0;
    }

    public long getBadgeCount() { return 0;
    }

    public Object getItemId() { return null;
    }

    public Object getTipType() { return null;
    }

    public Object getTitle(Context p0) { return null;
    }

    public Object getIconLevel() { return null;
    }

    public Object getOnItemClickListener() { return null;
    }

    public static Object copy(SwanAppMenuItem p0) { return null;
    }

    public static Object copyWithEnable(SwanAppMenuItem p0, boolean p1) { return null;
    }
}
