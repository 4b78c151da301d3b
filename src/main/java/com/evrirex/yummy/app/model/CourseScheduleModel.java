/*
 * Carries one lesson slot of a course: ids for the schedule, the lesson and the courseware, normal
 * and locked cover images, a schedule time, a title, a type, status codes, a reward count and the
 * teacher. Apart from plain accessors, its one piece of logic is getStateText, which turns the int
 * state into a fixed text label.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * 课程课节
 */
public class CourseScheduleModel implements Serializable
{
    /**
     * 课件Lid
     */
    private String coursewareLid;

    /**
     * 课程封面
     */
    private String coverUrl;

    /**
     * 课程索引
     */
    private String lessonIndex;

    /**
     * 课程Lid
     */
    private String lessonLid;

    /**
     * 锁定时封面
     */
    private String lockCoverUrl;

    /**
     * 课程报告状态
     */
    private int reportState;

    /**
     * 完成奖励数量
     */
    private int rewardNumber;

    /**
     * 课节Lid
     */
    private String scheduleLid;

    /**
     * 课节引用Lid
     */
    private String scheduleRefLid;

    /**
     * 课节排课时间
     */
    private long scheduleTime;

    /**
     * 课节标题
     */
    private String scheduleTitle;

    /**
     * 课节类型
     */
    private int scheduleType;

    /**
     * 课节状态
     */
    private int state;

    /**
     * 老师
     */
    private TeacherModel teacher;

    /**
     * 锁定状态
     */
    private boolean lockState;

    public String getCoursewareLid()
    {
        return coursewareLid;
    }

    public String getCoverUrl()
    {
        return coverUrl;
    }

    public String getLessonIndex()
    {
        return lessonIndex;
    }

    public String getLessonLid()
    {
        return lessonLid;
    }

    public String getLockCoverUrl()
    {
        return lockCoverUrl;
    }

    public int getReportState()
    {
        return reportState;
    }

    public int getRewardNumber()
    {
        return rewardNumber;
    }

    public String getScheduleLid()
    {
        return scheduleLid;
    }

    public String getScheduleRefLid()
    {
        return scheduleRefLid;
    }

    /**
     * scheduleTime is a long returned exactly as set; this class does no unit or time-zone
     * conversion.
     */
    public long getScheduleTime()
    {
        return scheduleTime;
    }

    public String getScheduleTitle()
    {
        return scheduleTitle;
    }

    public int getScheduleType()
    {
        return scheduleType;
    }

    public int getState()
    {
        return state;
    }

    /**
     * Chooses the label with a switch and no lookup table. The codes 1 and 200 share the first
     * label, while 201, 300 and 400 each get their own. Any other code returns an empty string,
     * never null; for example, a new object, whose state is still 0, returns "".
     */
    public String getStateText()
    {
        switch (state)
        {
            // Case 1 has no body, so it falls through and returns the same label as case 200.
            case 1:
            case 200:
                return "进入教室";
            case 201:
                return "继续学习";
            case 300:
                return "再学一次";
            case 400:
                return "补课";
            // An empty result, rather than null, covers every state outside the five listed codes,
            // including negative ones.
            default:
                return "";
        }
    }

    /**
     * Returns the stored TeacherModel reference itself, which is null unless setTeacher was
     * called.
     */
    public TeacherModel getTeacher()
    {
        return teacher;
    }

    /**
     * lockState is stored apart from state; setting one changes neither the other nor the text
     * from getStateText.
     */
    public boolean isLockState()
    {
        return lockState;
    }

    public void setCoursewareLid(String coursewareLid)
    {
        this.coursewareLid = coursewareLid;
    }

    public void setCoverUrl(String coverUrl)
    {
        this.coverUrl = coverUrl;
    }

    public void setLessonIndex(String lessonIndex)
    {
        this.lessonIndex = lessonIndex;
    }

    public void setLessonLid(String lessonLid)
    {
        this.lessonLid = lessonLid;
    }

    public void setLockCoverUrl(String lockCoverUrl)
    {
        this.lockCoverUrl = lockCoverUrl;
    }

    public void setLockState(boolean lockState)
    {
        this.lockState = lockState;
    }

    public void setReportState(int reportState)
    {
        this.reportState = reportState;
    }

    public void setRewardNumber(int rewardNumber)
    {
        this.rewardNumber = rewardNumber;
    }

    public void setScheduleLid(String scheduleLid)
    {
        this.scheduleLid = scheduleLid;
    }

    public void setScheduleRefLid(String scheduleRefLid)
    {
        this.scheduleRefLid = scheduleRefLid;
    }

    public void setScheduleTime(long scheduleTime)
    {
        this.scheduleTime = scheduleTime;
    }

    public void setScheduleTitle(String scheduleTitle)
    {
        this.scheduleTitle = scheduleTitle;
    }

    public void setScheduleType(int scheduleType)
    {
        this.scheduleType = scheduleType;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setTeacher(TeacherModel teacher)
    {
        this.teacher = teacher;
    }
}
