/*
 * Replaces xUtils 2's ContentView annotation (com.lidroid.xutils, not served by any registry).
 * Working replacement: read at run time by ViewUtils.inject (the layout to set).
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
