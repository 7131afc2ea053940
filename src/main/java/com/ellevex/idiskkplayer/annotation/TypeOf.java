/*
 * Attaches a Class value to a type, kept at runtime for reflection; the value has no default and
 * must be given.
 */
package com.ellevex.idiskkplayer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeOf {
    public Class<?> name();
}
