/*
 * Replaces xUtils 2's Column annotation (com.lidroid.xutils, not served by any registry).
 * Working replacement: read at run time by DbUtils (the column name).
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column();
}
