/*
 * Replaces xUtils 2's OnClick annotation (com.lidroid.xutils, not served by any registry).
 * Working replacement: read at run time by ViewUtils.inject (the ids whose clicks call the method).
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
