/*
 * Holds a tag limit field and a parameter-only marker annotation.
 */
package com.baidu.topsaler.customui.searchview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TagModelNative {

    /**
     * With SOURCE retention this annotation is dropped at compile time. It declares no elements
     * and applies only to parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    @interface DrawableGravity {
    }

    private int tagLimit = 3;

}
