// Stand-in for com.baidu.searchbox.v8engine.V8ExceptionInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.v8engine;

public class V8ExceptionInfo {
}
