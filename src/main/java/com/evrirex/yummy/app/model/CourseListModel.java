/*
 * Holds one list of CourseInfo blocks and a pages count; pages is set separately and is not
 * derived from the list size.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

public class CourseListModel implements Serializable {


    private List<CourseInfo> list;
    private int pages;

    public List<CourseInfo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setList(List<CourseInfo> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

}
