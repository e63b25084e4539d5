// Stand-in for the outside annotation library com.app.annotation (not available here): marks the
// field that holds an item's caption; name is the server's name for it.
package com.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Intro {
	String name() default "";
}
