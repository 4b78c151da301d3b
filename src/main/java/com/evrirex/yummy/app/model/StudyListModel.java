/*
 * One page of study entries: list holds StudyModel items, pages and total carry the paging counts,
 * and courseStartWarn holds a warning text.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class StudyListModel implements Serializable {
	private String courseStartWarn;
	/**
	 * This defaults to null, not an empty list, so check it before iterating.
	 */
	private List<StudyModel> list;
	private int pages;
	private int total;

	public String getCourseStartWarn() {
		return courseStartWarn;
	}

	public List<StudyModel> getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}

	public int getTotal() {
		return total;
	}

	public void setCourseStartWarn(String courseStartWarn) {
		this.courseStartWarn = courseStartWarn;
	}

	public void setList(List<StudyModel> list) {
		this.list = list;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
