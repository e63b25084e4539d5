// Stand-in for the outside annotation library com.app.annotation (not available here): finds by
// reflection the fields of a class (and its superclasses) marked @ImgUrl and @Intro and maps
// "SERVER_DOMAIN" and "PIC_MEMO" to their Java field names, the keys FieldHelp reads.
package com.app.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnnotationFieldHelp {

	public static HashMap<String, String> getFieldByAnnotation(Class<?> clazz) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(ImgUrl.class) && !map.containsKey("SERVER_DOMAIN")) {
					map.put("SERVER_DOMAIN", field.getName());
				}
				if (field.isAnnotationPresent(Intro.class) && !map.containsKey("PIC_MEMO")) {
					map.put("PIC_MEMO", field.getName());
				}
			}
		}
		return map;
	}
}
