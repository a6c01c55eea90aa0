// Stand-in for the pyramid IoC runtime's annotation on an injected getter or field (outside SDK); the getter's own body is
// what runs here.
package com.baidu.pyramid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Inject {
    boolean force() default true;
}
