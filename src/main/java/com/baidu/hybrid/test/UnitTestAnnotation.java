package com.baidu.hybrid.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the method and field that the engine's unit checks look at; no effect at run time. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface UnitTestAnnotation {
    String checkField() default "";

    String returnType() default "";

    String targetName() default "";
}
