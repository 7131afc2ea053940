/*
 * Marks a type with an EnumDeviceType that reflection can read at runtime; types that leave it out
 * get EnumDeviceType.inside.
 */
package com.ellevex.idiskkplayer.annotation;

import com.ellevex.idiskkplayer.enums.EnumDeviceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Handle {
    EnumDeviceType type() default EnumDeviceType.inside;
}
