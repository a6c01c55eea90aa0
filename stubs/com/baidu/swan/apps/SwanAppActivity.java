// Stand-in for com.baidu.swan.apps.SwanAppActivity (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps;

public class SwanAppActivity extends android.app.Activity {


}
