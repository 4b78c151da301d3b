/*
 * Holds display state for a class loading screen: whether to show a module tip and a loading
 * indicator, plus a module type and a course level. All four are plain settable fields that read
 * false or 0 until set.
 */
package com.evrirex.yummy.app.model;

public class ClassLoadingModel {
    /**
     * The boolean fields keep the is prefix, but their setters drop it, e.g. setShowModuleTip and
     * setShowLoading.
     */
    private boolean isShowModuleTip;
    private boolean isShowLoading;
    private int moduleType;
    private int courseLevel;

    public int getCourseLevel() {
        return courseLevel;
    }

    public int getModuleType() {
        return moduleType;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public boolean isShowModuleTip() {
        return isShowModuleTip;
    }

    public void setCourseLevel(int courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public void setShowModuleTip(boolean showModuleTip) {
        isShowModuleTip = showModuleTip;
    }
}
