// Stand-in for com.baidu.searchbox.v8engine.thread.V8ThreadDelegatePolicy (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.v8engine.thread;

public class V8ThreadDelegatePolicy {
}
