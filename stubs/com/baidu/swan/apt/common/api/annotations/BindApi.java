// Stand-in for com.baidu.swan.apt.common.api.annotations.BindApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apt.common.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BindApi {
}
