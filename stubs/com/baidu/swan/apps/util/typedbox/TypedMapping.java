// Stand-in for com.baidu.swan.apps.util.typedbox.TypedMapping (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util.typedbox;

public interface TypedMapping<From, To> {
    To a(From from);
}
