// Stand-in for XAOP (com.xuexiang.xaop): marks a click handler that should ignore quick repeat clicks; a plain marker here, no aspect is woven.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
