/*
 * Replaces io.rong.imkit.model.ProviderTag of the RongCloud IM kit: the annotation that ties a message
 * template to its message class and says how the conversation screen lays it out. Plain stand-in
 * (part of the local IM stand-in).
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;
}
