/*
 * Serializable detail of a course being studied. It holds an available count, a gold coin number
 * with three thresholds, a list of course modules, a nested schedule, a schedule reference id and
 * a wonderful-moment object. Values are only stored and returned. The list and nested models are
 * handed out as the same references, so changes made by callers show up here.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class StudyCourseDetailModel implements Serializable {
	private int availableNum; // 可用数量

	public int getAvailableNum() {
		return availableNum;
	}

	public void setAvailableNum(int availableNum) {
		this.availableNum = availableNum;
	}

	private int goldCoinNumber;
	/**
	 * goldThreshold, lessonGoldThreshold and todayGoldThreshold are independent ints with no
	 * relation enforced here. Comparing goldCoinNumber against any of them is left to the caller.
	 */
	private int goldThreshold;
	private int lessonGoldThreshold;
	/**
	 * This is null until set, not an empty list, so check it before iterating.
	 */
	private List<CourseModuleModel> moduleList;
	private CourseDetailScheduleModel schedule;
	private String scheduleRefLid;
	private int todayGoldThreshold;
	private CourseDetailWonderfulMomentModel wonderfulMoment;

	public int getGoldCoinNumber() {
		return goldCoinNumber;
	}

	public int getGoldThreshold() {
		return goldThreshold;
	}

	public int getLessonGoldThreshold() {
		return lessonGoldThreshold;
	}

	public List<CourseModuleModel> getModuleList() {
		return moduleList;
	}

	public CourseDetailScheduleModel getSchedule() {
		return schedule;
	}

	public String getScheduleRefLid() {
		return scheduleRefLid;
	}

	public int getTodayGoldThreshold() {
		return todayGoldThreshold;
	}

	public CourseDetailWonderfulMomentModel getWonderfulMoment() {
		return wonderfulMoment;
	}

	public void setGoldCoinNumber(int goldCoinNumber) {
		this.goldCoinNumber = goldCoinNumber;
	}

	public void setGoldThreshold(int goldThreshold) {
		this.goldThreshold = goldThreshold;
	}

	public void setLessonGoldThreshold(int lessonGoldThreshold) {
		this.lessonGoldThreshold = lessonGoldThreshold;
	}

	public void setModuleList(List<CourseModuleModel> moduleList) {
		this.moduleList = moduleList;
	}

	public void setSchedule(CourseDetailScheduleModel schedule) {
		this.schedule = schedule;
	}

	public void setScheduleRefLid(String scheduleRefLid) {
		this.scheduleRefLid = scheduleRefLid;
	}

	public void setTodayGoldThreshold(int todayGoldThreshold) {
		this.todayGoldThreshold = todayGoldThreshold;
	}

	public void setWonderfulMoment(CourseDetailWonderfulMomentModel wonderfulMoment) {
		this.wonderfulMoment = wonderfulMoment;
	}
}
