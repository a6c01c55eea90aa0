// Stand-in for com.baidu.swan.apps.framework.ISwanFrameContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework;

import com.baidu.swan.apps.embed.page.ISwanPageManager;

public interface ISwanFrameContainer {

    ISwanPageManager getSwanPageManager();

    void moveTaskToBack(boolean p0, int p1);

    com.baidu.swan.apps.embed.SwanFrameContainerType getContainerType();

    void unregisterCallback(DefaultActivityCallback p0);

    void registerCallback(DefaultActivityCallback p0);

    boolean isContainerFinishing();

    SwanFrameConfig getFrameConfig();

    void setScreenStatus(String p0);

    String getScreenStatus();
}
