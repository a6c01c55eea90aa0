// Stand-in for com.baidu.searchbox.unitedscheme.CallbackHandler (the searchbox united-scheme runtime, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

/** Receives the JS callbacks of a scheme call (i0: callback name, JSON data). */
public interface CallbackHandler {
    void i0(String callback, String data);
}
