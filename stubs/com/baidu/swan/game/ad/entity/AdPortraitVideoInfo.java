// Stand-in for com.baidu.swan.game.ad.entity.AdPortraitVideoInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.entity;

public class AdPortraitVideoInfo {

    public boolean j() { return false;
    }

    public String i() { return null;
    }

    public boolean getAvatarUrl() { return false;
    }

    public boolean getAuthorName() { return false;
    }

    public boolean getTitle() { return false;
    }
}
