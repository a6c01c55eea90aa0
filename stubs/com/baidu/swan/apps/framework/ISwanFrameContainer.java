// Stand-in for com.baidu.swan.apps.framework.ISwanFrameContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework;

import com.baidu.swan.apps.embed.page.ISwanPageManager;

public interface ISwanFrameContainer {

    ISwanPageManager getSwanPageManager();

    void moveTaskToBack(boolean nonRoot, int p1);

    com.baidu.swan.apps.embed.SwanFrameContainerType getContainerType();

    void unregisterCallback(DefaultActivityCallback callback);

    void registerCallback(DefaultActivityCallback callback);

    boolean isContainerFinishing();

    SwanFrameConfig getFrameConfig();

    void setScreenStatus(String screenStatus);

    String getScreenStatus();
}
