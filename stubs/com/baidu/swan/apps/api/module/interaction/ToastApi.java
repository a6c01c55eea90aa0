// Stand-in for com.baidu.swan.apps.api.module.interaction.ToastApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.interaction;

public class ToastApi {

    public static String truncateText(String text, int maxLength) { return null;
    }

    public static String limitLength(String text, int maxLength) { return null;
    }
}
