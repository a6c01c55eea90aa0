/*
 * Marker annotation for fields, with no attributes. Runtime retention lets reflection read it.
 */
package com.baidu.topsaler.customui.autoform.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FormField {
}
