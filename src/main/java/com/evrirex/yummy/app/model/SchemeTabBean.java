/*
 * The index is held as a String, so it must be parsed before numeric use.
 */
package com.evrirex.yummy.app.model;

/**
 * home?index=1时用来存放index的实体类
 */
public class SchemeTabBean {
	String index;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
