// Stand-in for com.baidu.swan.facade.utils.ContentHelperImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.utils;

import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;

public class ContentHelperImpl_Factory {

    public static IContentHelper getInstance() { return null;
    }
}
