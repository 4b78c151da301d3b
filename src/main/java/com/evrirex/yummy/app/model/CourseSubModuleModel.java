/*
 * Holds one sub-module entry: names in two languages, an icon, submoduleRefLid, step and type
 * numbers, a color index, finished and lock flags, plus a schedule title, a subtitle and a skip
 * URL. equals and hashCode cover nine of these fields, including the mutable finished and lock
 * flags. So toggling either flag through its setter changes both the equality and the hash of the
 * same object.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 课程子栏目
 */
public class CourseSubModuleModel implements Serializable
{

    /**
     * colorIndex accepts any int, with no range check in this class, yet it takes part in equals
     * and hashCode.
     */
    private int colorIndex;
    /**
     * 完成情况
     */
    private boolean finished;
    private boolean lock;
    /**
     * 类型
     */
    private int moduleType;
    private String scheduleTitle;
    private String skipUrl;
    private String subTitle;

    private String submoduleCnName;
    private String submoduleEnName;
    private String submoduleIcon;
    private String submoduleRefLid;
    private int submoduleStep;

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        // Uses instanceof, so a subclass instance can equal a CourseSubModuleModel. A null
        // argument fails the test and returns false.
        if (!(object instanceof CourseSubModuleModel))
        {
            return false;
        }
        CourseSubModuleModel
                that = (CourseSubModuleModel) object;
        // Compares the five primitive fields first, then the four strings with Objects.equals,
        // where two nulls match. scheduleTitle, skipUrl and subTitle are ignored, so items that
        // differ only in those three are equal.
        return finished == that.finished && lock == that.lock && submoduleStep == that.submoduleStep && moduleType == that.moduleType && colorIndex == that.colorIndex && Objects.equals(
                submoduleCnName,
                that.submoduleCnName) && Objects.equals(submoduleEnName,
                that.submoduleEnName) && Objects.equals(submoduleIcon,
                that.submoduleIcon) && Objects.equals(submoduleRefLid,
                that.submoduleRefLid);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same nine fields that equals compares, so equal items hash alike. Changing
        // any of them through a setter while the item sits in a HashSet, or serves as a HashMap
        // key, leaves it filed under its old hash, where lookups no longer find it.
        return Objects.hash(finished, lock, submoduleStep, moduleType, colorIndex, submoduleCnName,
                submoduleEnName, submoduleIcon, submoduleRefLid);
    }

    public int getColorIndex()
    {
        return colorIndex;
    }

    public int getModuleType()
    {
        return moduleType;
    }

    public String getScheduleTitle()
    {
        return scheduleTitle;
    }

    public String getSkipUrl()
    {
        return skipUrl;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public String getSubmoduleCnName()
    {
        return submoduleCnName;
    }

    public String getSubmoduleEnName()
    {
        return submoduleEnName;
    }

    public String getSubmoduleIcon()
    {
        return submoduleIcon;
    }

    public String getSubmoduleRefLid()
    {
        return submoduleRefLid;
    }

    public int getSubmoduleStep()
    {
        return submoduleStep;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isLock()
    {
        return lock;
    }

    public void setColorIndex(int colorIndex)
    {
        this.colorIndex = colorIndex;
    }

    public void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public void setLock(boolean lock)
    {
        this.lock = lock;
    }

    public void setModuleType(int moduleType)
    {
        this.moduleType = moduleType;
    }

    public void setScheduleTitle(String scheduleTitle)
    {
        this.scheduleTitle = scheduleTitle;
    }

    public void setSkipUrl(String skipUrl)
    {
        this.skipUrl = skipUrl;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public void setSubmoduleCnName(String submoduleCnName)
    {
        this.submoduleCnName = submoduleCnName;
    }

    public void setSubmoduleEnName(String submoduleEnName)
    {
        this.submoduleEnName = submoduleEnName;
    }

    public void setSubmoduleIcon(String submoduleIcon)
    {
        this.submoduleIcon = submoduleIcon;
    }

    public void setSubmoduleRefLid(String submoduleRefLid)
    {
        this.submoduleRefLid = submoduleRefLid;
    }

    public void setSubmoduleStep(int submoduleStep)
    {
        this.submoduleStep = submoduleStep;
    }
}
