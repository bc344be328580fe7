/*
 * Name and value pair with no setters; the two constructors limit the value to a boxed int or a
 * String, which getValue returns as Object.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * One named parameter of a web service call. The value is an int or a String; WebService sends
 * it as text.
 */
public class WebServiceProperty {
	private String name;
	private Object value;

	public WebServiceProperty(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public WebServiceProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
