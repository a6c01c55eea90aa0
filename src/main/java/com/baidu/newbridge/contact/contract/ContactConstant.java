/*
 * Holds ContactStatus, a marker annotation with no members, for parameters and constructors, kept
 * only in source so reflection never sees it.
 */
package com.baidu.newbridge.contact.contract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ContactConstant {

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.CONSTRUCTOR})
    @interface ContactStatus {
    }

}
