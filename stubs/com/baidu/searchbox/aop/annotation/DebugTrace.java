// Stand-in for com.baidu.searchbox.aop.annotation.DebugTrace (the searchbox runtime's tracing annotation, not in the tree): only the members the tree uses.
package com.baidu.searchbox.aop.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DebugTrace {
}
