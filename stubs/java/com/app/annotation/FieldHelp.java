// Stand-in for the outside annotation library com.app.annotation (not available here): reads a
// field's value by its Java name through reflection (also private and inherited fields), as text.
// A null value gives "null"; an unknown field gives "".
package com.app.annotation;

import java.lang.reflect.Field;

public class FieldHelp {

	public static String getValueByField(Object obj, String fieldName) {
		if (obj == null || fieldName == null) {
			return "";
		}
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return String.valueOf(field.get(obj));
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return "";
			}
		}
		return "";
	}
}
