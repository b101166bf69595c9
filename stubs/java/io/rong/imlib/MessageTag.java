/*
 * Replaces io.rong.imlib.MessageTag of the RongCloud IM SDK: the annotation that names a message
 * type on the wire. Plain stand-in (part of the local IM stand-in).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    /** The object name that travels with the message and maps it back to its class. */
    String value();

    int flag() default ISCOUNTED;
}
