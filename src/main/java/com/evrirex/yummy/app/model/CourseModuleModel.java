/*
 * Holds one course module: its Chinese and English names, moduleRefLid, an int type, a lock flag
 * and a list of CourseSubModuleModel entries. Equality and hashing use only the type, both names
 * and moduleRefLid. So two modules that differ only in lock state or sub-modules still compare
 * equal.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 课程模块栏目
 */
public class CourseModuleModel implements Serializable
{
    // 模块项类型
    public static final int TYPE_1 = 1;
    public static final int TYPE_3 = 3;

    private boolean lock;
    /**
     * 栏目名称
     */
    private String moduleCnName;
    private String moduleEnName;
    private String moduleRefLid;
    private int moduleType;

    private List<CourseSubModuleModel> submoduleList;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // CourseModuleModel. A null argument returns false before the cast is reached.
        if ((o == null) || (CourseModuleModel.class != o.getClass()))
        {
            return false;
        }
        CourseModuleModel that = (CourseModuleModel) o;
        // lock and submoduleList take no part in the comparison; Objects.equals treats two null
        // names or two null ids as equal.
        return moduleType == that.moduleType && Objects.equals(moduleCnName, that.moduleCnName) && Objects.equals(moduleEnName, that.moduleEnName) && Objects.equals(moduleRefLid, that.moduleRefLid);
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the four fields that equals compares, so modules that are equal always
        // produce the same hash.
        return Objects.hash(moduleType, moduleCnName, moduleEnName, moduleRefLid);
    }

    public String getModuleCnName()
    {
        return moduleCnName;
    }

    public String getModuleEnName()
    {
        return moduleEnName;
    }

    public String getModuleRefLid()
    {
        return moduleRefLid;
    }

    public int getModuleType()
    {
        return moduleType;
    }

    public List<CourseSubModuleModel> getSubmoduleList()
    {
        return submoduleList;
    }

    public boolean isLock()
    {
        return lock;
    }

    public void setLock(boolean lock)
    {
        this.lock = lock;
    }

    public void setModuleCnName(String moduleCnName)
    {
        this.moduleCnName = moduleCnName;
    }

    public void setModuleEnName(String moduleEnName)
    {
        this.moduleEnName = moduleEnName;
    }

    public void setModuleRefLid(String moduleRefLid)
    {
        this.moduleRefLid = moduleRefLid;
    }

    public void setModuleType(int moduleType)
    {
        this.moduleType = moduleType;
    }

    public void setSubmoduleList(List<CourseSubModuleModel> submoduleList)
    {
        this.submoduleList = submoduleList;
    }
}
