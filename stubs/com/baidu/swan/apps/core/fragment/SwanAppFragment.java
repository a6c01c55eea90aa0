// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

public class SwanAppFragment extends SwanAppBaseFragment {
}
