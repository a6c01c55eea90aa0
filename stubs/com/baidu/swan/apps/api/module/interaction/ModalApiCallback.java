// Stand-in for com.baidu.swan.apps.api.module.interaction.ModalApiCallback (the mini-program engine, not in the tree):
// what the tree's modal button listeners read: the modal API and the page's callback name.
package com.baidu.swan.apps.api.module.interaction;

import com.baidu.swan.apps.api.base.SwanBaseApi;

public class ModalApiCallback {
    public static class Listener {
        public SwanBaseApi modalApi;
    }

    public Listener listener;
    public String callback;
}
