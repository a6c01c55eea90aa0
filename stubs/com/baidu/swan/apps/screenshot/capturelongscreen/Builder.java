// Stand-in for com.baidu.swan.apps.screenshot.capturelongscreen.Builder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.screenshot.capturelongscreen;

public class Builder {
    public void setLogoPath(String logoPath) {
    }
}
