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

    public Object setInputParams(int top, int height, int cursorSpacing, String inputType, Object keyboardListener, boolean adjustPosition, boolean showConfirmBar) { return null;
    }

    public Object showCustomKeyboard(String inputType, Object keyboardListener) { return null;
    }

    public Object adjustPosition(int top, int height, int keyboardTotalHeight, int cursorSpacing) { return null;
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
