// Stand-in for com.baidu.swan.facade.adaptation.PopViewCustomItem (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.adaptation;

public class PopViewCustomItem {
    public Object b;

    public Object a;

    public Object c;
}
