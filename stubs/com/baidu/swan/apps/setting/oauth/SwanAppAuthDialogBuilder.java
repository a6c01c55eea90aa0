// Stand-in for com.baidu.swan.apps.setting.oauth.SwanAppAuthDialogBuilder (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;

public class SwanAppAuthDialogBuilder implements ISwanAppAuthDialogBuilder {
}
