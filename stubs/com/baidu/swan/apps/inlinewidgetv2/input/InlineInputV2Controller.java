// Stand-in for com.baidu.swan.apps.inlinewidgetv2.input.InlineInputV2Controller (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidgetv2.input;

public class InlineInputV2Controller {
    public static class ISystemKeyboardListener {
        public void onKeyboardHide() {
        }

        public void onKeyboardShow(int height) {
        }

    }

    private static final InlineInputV2Controller INSTANCE = new InlineInputV2Controller();

    public static InlineInputV2Controller getInstance() {
        return INSTANCE;
    }

    public com.baidu.swan.apps.core.fragment.SwanAppFragment getFragment() { return null;
    }

    public Object setInputParams(int p0, int p1, int p2, String p3, Object p4, boolean p5, boolean p6) { return null;
    }

    public Object showCustomKeyboard(String p0, Object p1) { return null;
    }

    public Object adjustPosition(int p0, int p1, int p2, int p3) { return null;
    }

    public boolean isKeyboardShowing() { return false;
    }

    public int getKeyboardHeight() { return 0;
    }

    public Object hideSystemKeyboard() { return null;
    }

    public boolean isCustomKeyboardShowing() { return false;
    }

    public Object hideCustomKeyboard() { return null;
    }
}
