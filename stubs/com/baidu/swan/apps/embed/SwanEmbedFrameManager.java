// Stand-in for com.baidu.swan.apps.embed.SwanEmbedFrameManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed;

import com.baidu.swan.apps.embed.view.SwanAppEmbedView;

/** Keeps the embed view in front (a: attach, g: detach) and its container (d; b releases it). */
public class SwanEmbedFrameManager {
    private static final SwanEmbedFrameManager INSTANCE = new SwanEmbedFrameManager();

    public SwanAppEmbedView currentView;
    public SwanEmbedContainer container;

    public static SwanEmbedFrameManager getInstance() {
        return INSTANCE;
    }

    public SwanAppEmbedView getCurrentEmbedView() {
        return currentView;
    }

    public void a(SwanAppEmbedView view) {
        currentView = view;
    }

    public void g(SwanAppEmbedView view) {
        if (currentView == view) {
            currentView = null;
        }
    }

    public SwanEmbedContainer d() {
        if (container == null) {
            container = new SwanEmbedContainer();
        }
        return container;
    }

    public void b() {
        if (container != null) {
            container.destroy();
            container = null;
        }
    }
}
