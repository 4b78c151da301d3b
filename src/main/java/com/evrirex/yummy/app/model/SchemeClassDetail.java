/*
 * Holder for two ids kept as unchecked strings, a course schedule id and a schedule reference id.
 * The accessor names keep the fields' snake_case spelling, such as getCourse_schedulelid.
 */
package com.evrirex.yummy.app.model;

/**
 * scheme跳转班详情是存放班id等数据
 */
public class SchemeClassDetail {

	private String course_schedulelid;
	private String schedule_reflid;

	public String getCourse_schedulelid() {
		return course_schedulelid;
	}

	public String getSchedule_reflid() {
		return schedule_reflid;
	}

	public void setCourse_schedulelid(String course_schedulelid) {
		this.course_schedulelid = course_schedulelid;
	}

	public void setSchedule_reflid(String schedule_reflid) {
		this.schedule_reflid = schedule_reflid;
	}
}
