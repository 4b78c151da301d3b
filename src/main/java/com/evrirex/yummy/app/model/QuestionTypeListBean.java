/*
 * Describes one question type by number and name, with its exercises held as a list of lists of
 * ExercisesListBean.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

public class QuestionTypeListBean {

  private int questionType;
  private String questionName;
  /**
   * Each outer element is itself a list, so reaching one exercise takes two indexes; neither level
   * is copied or checked for null.
   */
  private List<List<ExercisesListBean>> exercisesList;

  public int getQuestionType() {
    return questionType;
  }

  public void setQuestionType(int questionType) {
    this.questionType = questionType;
  }

  public String getQuestionName() {
    return questionName;
  }

  public void setQuestionName(String questionName) {
    this.questionName = questionName;
  }

  public List<List<ExercisesListBean>> getExercisesList() {
    return exercisesList;
  }

  public void setExercisesList(List<List<ExercisesListBean>> exercisesList) {
    this.exercisesList = exercisesList;
  }
}
