// Stand-in for com.baidu.pyramid.annotation.Inject (the pyramid injection annotation, not in the tree): only the members the tree uses.
package com.baidu.pyramid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    boolean force() default true;
}
