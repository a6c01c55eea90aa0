// Stand-in for com.baidu.swan.apps.display.SwanDisplayChangeEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.display;

public class SwanDisplayChangeEvent {

    public static Object snapshot() { return null;
    }

    public static SwanDisplayChangeEvent merge(SwanDisplayChangeEvent oldEvent, SwanDisplayChangeEvent newEvent) { return null;
    }
}
