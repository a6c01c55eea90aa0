// Stand-in for com.baidu.swan.apps.inlinewidgetv2.textarea.InlineTextareaV2Controller (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.inlinewidgetv2.textarea;

public class InlineTextareaV2Controller {
    public static class IConfirmBarCallbackListener {
        public void onConfirm() {
        }

    }

    private static final InlineTextareaV2Controller INSTANCE = new InlineTextareaV2Controller();

    public static InlineTextareaV2Controller getInstance() {
        return INSTANCE;
    }

    public Object setConfirmBarListener(Object listener) { return null;
    }

    public Object showConfirmBar(int height) { return null;
    }

    public Object dismissConfirmBar() { return null;
    }
}
