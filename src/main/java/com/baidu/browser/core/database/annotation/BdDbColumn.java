/*
 * Runtime-retained field annotation with no attribute values; its nested TYPE enum lists six
 * column type names.
 */
package com.baidu.browser.core.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BdDbColumn {

    enum TYPE{
        TEXT,
        INTEGER,
        LONG,
        SHORT,
        FLOAT,
        BLOB,
    }

}
