/*
 * Walks from clazz up through its superclasses, stopping before Object, and returns the first
 * field it finds that carries TitleAnnotation, so a subclass field is found before an inherited
 * one.
 */
package net.dravator.xhgj.help;

import java.lang.reflect.Field;

import net.dravator.xhgj.bean.TitleAnnotation;

/**
 * 按注解找字段
 */
public class AnnotationFieldHelp {

	/**
	 * 类（及父类）中带 @TitleAnnotation 的字段，没有时为 null
	 */
	public static Field getFieldByAnnotation(Class<?> clazz) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(TitleAnnotation.class)) {
					return field;
				}
			}
		}
		return null;
	}
}
