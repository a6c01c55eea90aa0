// Stand-in for com.baidu.swan.apps.component.container.SwanAppComponentFinder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.component.container;

import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.component.base.SwanAppBaseComponent;

import java.util.HashMap;
import java.util.Map;

/** The components inserted on the pages, by page and component id. */
public class SwanAppComponentFinder {
    private static final Map<String, SwanAppBaseComponent> COMPONENTS = new HashMap<>();

    public static synchronized SwanAppBaseComponent findComponent(CanvasBasicModel model) {
        return COMPONENTS.get(model.key());
    }

    public static synchronized void add(SwanAppBaseComponent component) {
        COMPONENTS.put(component.key, component);
    }

    public static synchronized void remove(SwanAppBaseComponent component) {
        COMPONENTS.remove(component.key);
    }
}
