// Stand-in for com.baidu.swan.apps.component.base.SwanAppBaseComponent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.base;

import com.baidu.swan.apps.component.container.SwanAppComponentFinder;

/** A native component of a page, known by its key. */
public class SwanAppBaseComponent {
    public final String key;

    public SwanAppBaseComponent(String key) {
        this.key = key;
    }

    public SwanAppComponentResult remove() {
        SwanAppComponentFinder.remove(this);
        return new SwanAppComponentResult(0, "remove success");
    }
}
