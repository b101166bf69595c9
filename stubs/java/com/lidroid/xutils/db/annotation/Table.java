/*
 * Replaces xUtils 2's Table annotation (com.lidroid.xutils, not served by any registry).
 * Working replacement: read at run time by DbUtils (the table name).
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
