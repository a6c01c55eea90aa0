// Stand-in for com.baidu.searchbox.v8engine.V8JavascriptField (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.v8engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface V8JavascriptField {
}
