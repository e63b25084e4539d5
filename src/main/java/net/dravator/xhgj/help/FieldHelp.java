/*
 * setAccessible lets private fields be read; a null value and an access failure both become "", so
 * an empty result does not tell them apart.
 */
package net.dravator.xhgj.help;

import java.lang.reflect.Field;

/**
 * 读取字段值
 */
public class FieldHelp {

	/**
	 * 对象中该字段的值（文字），字段为空或读取失败时为 ""
	 */
	public static String getValueByField(Object object, Field field) {
		if (object == null || field == null) {
			return "";
		}
		try {
			field.setAccessible(true);
			Object value = field.get(object);
			return value == null ? "" : value.toString();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return "";
		}
	}
}
