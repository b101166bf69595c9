/*
 * Replaces xUtils 2's Transient annotation (com.lidroid.xutils, not served by any registry).
 * Working replacement: read at run time by DbUtils (a field that is not stored; an @Id field is stored all the same).
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {

}
