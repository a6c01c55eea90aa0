// Stand-in for com.baidu.swan.apps.api.result.ISwanApiResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.result;

/** The answer of an API call; f() is its JSON text for the page. */
public interface ISwanApiResult {
    /** The answer to a call whose parameters are missing. */
    SwanApiResult a0 = new SwanApiResult(202, "params is null");

    String f();

    boolean isSuccess();
}
