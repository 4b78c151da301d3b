/*
 * Holds a course type and a URL as plain strings. Because course_type is text rather than a
 * number, it must be compared as a string.
 */
package com.evrirex.yummy.app.model;

/**
 * scheme跳转商品是存放的type
 */
public class SchemeGoodsBean {
	private String course_type;
	private String url;

	public String getCourse_type() {
		return course_type;
	}

	public String getUrl() {
		return url;
	}

	public void setCourse_type(String course_type) {
		this.course_type = course_type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
