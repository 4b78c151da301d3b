package com.evrirex.yummy.app.model;

/**
 * 课程单元
 */
public class CourseUnitModel extends LabelModel
{
}
