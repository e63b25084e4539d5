/*
 * Gson adapter for java.sql.Date that writes a date as its epoch milliseconds and reads back
 * either a millisecond number or a time string that TimeFormatHelper.parse accepts.
 */
package org.drarivel.xnews_international.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * java.sql.Date 与毫秒数或时间文字之间的转换
 */
public class DateSerializerUtils implements JsonSerializer<java.sql.Date>, JsonDeserializer<java.sql.Date> {

	@Override
	public JsonElement serialize(java.sql.Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.getTime());
	}

	@Override
	public java.sql.Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Number and string JSON values both arrive as text, so a millisecond count such as 1500
		// parses directly. Any non-numeric text falls through to the text formats, and text that
		// none of them accept becomes a JsonParseException.
		String text = json.getAsString();
		try {
			return new java.sql.Date(Long.parseLong(text));
		} catch (NumberFormatException e) {
			Date date = TimeFormatHelper.parse(text);
			if (date == null) {
				throw new JsonParseException("Unparseable date: " + text);
			}
			return new java.sql.Date(date.getTime());
		}
	}
}
