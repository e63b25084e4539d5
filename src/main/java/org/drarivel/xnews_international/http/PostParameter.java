/*
 * One name and value pair for a request, both kept as strings.
 */
package org.drarivel.xnews_international.http;

/**
 * 请求参数：名称与值
 */
public class PostParameter {

	private String name;

	private String value;

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public PostParameter(String name, int value) {
		this.name = name;
		// The number is converted with String.valueOf, so 20 is stored as "20".
		this.value = String.valueOf(value);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
