/*
 * Field-only annotation kept at run time, so reflection can find it and read its title.
 */
package net.dravator.xhgj.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TitleAnnotation {
	String title() default "";
}
