/*
 * Pairs a recommended grade number with a list of GradeListBean entries, each carrying its own
 * grade number, names and goods list; nothing here checks that recommendGrade matches any entry's
 * grade.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

public class LevelRecommendModel {

  private int recommendGrade;
  private List<GradeListBean> gradeList;

  public int getRecommendGrade() {
    return recommendGrade;
  }

  public void setRecommendGrade(int recommendGrade) {
    this.recommendGrade = recommendGrade;
  }

  public List<GradeListBean> getGradeList() {
    return gradeList;
  }

  public void setGradeList(List<GradeListBean> gradeList) {
    this.gradeList = gradeList;
  }

  /**
   * Static nested class, so entries can be created without an outer LevelRecommendModel instance.
   */
  public static class GradeListBean {

    private int grade;
    private String shortNameEn;
    /**
     * Starts as an empty String rather than null, so getFullNameEn returns non-null unless null is
     * set explicitly; shortNameEn has no such default and reads null until set.
     */
    private String fullNameEn = "";
    private List<GoodsListBean> goodsList;

    public String getFullNameEn() {
      return fullNameEn;
    }

    public void setFullNameEn(String fullNameEn) {
      this.fullNameEn = fullNameEn;
    }

    public int getGrade() {
      return grade;
    }

    public void setGrade(int grade) {
      this.grade = grade;
    }

    public String getShortNameEn() {
      return shortNameEn;
    }

    public void setShortNameEn(String shortNameEn) {
      this.shortNameEn = shortNameEn;
    }

    public List<GoodsListBean> getGoodsList() {
      return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
      this.goodsList = goodsList;
    }
  }
}
