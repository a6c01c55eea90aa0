// Stand-in for com.baidu.swan.apps.lifecycle.AiBaseController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lifecycle;

public class AiBaseController {
    public boolean isAvailable() { return false;
    }

}
