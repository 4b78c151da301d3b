/*
 * Groups two LessonModel lists and one PropagandaModel list with an online flag; the lists are
 * stored and returned by reference, with no copying or null checks.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class LessonMainModel implements Serializable {

    private List<LessonModel> systemCourseList;
    private List<PropagandaModel> publicityList;
    private List<LessonModel> trialCourseList;

    /**
     * The underscore in is_online carries into the accessor names isIs_online and setIs_online;
     * the flag is false until set.
     */
    private boolean is_online;

    public List<PropagandaModel> getPublicityList() {
        return publicityList;
    }

    public List<LessonModel> getSystemCourseList() {
        return systemCourseList;
    }

    public List<LessonModel> getTrialCourseList() {
        return trialCourseList;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public void setPublicityList(List<PropagandaModel> publicityList) {
        this.publicityList = publicityList;
    }

    public void setSystemCourseList(List<LessonModel> systemCourseList) {
        this.systemCourseList = systemCourseList;
    }

    public void setTrialCourseList(List<LessonModel> trialCourseList) {
        this.trialCourseList = trialCourseList;
    }
}
