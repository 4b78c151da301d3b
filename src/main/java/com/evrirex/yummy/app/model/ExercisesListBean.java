/*
 * Holds one exercise entry: Chinese content text, knowledge content text, the exercisesLid and
 * knowledgeLid strings, and nullable KnowledgeVideoBean and KnowledgeImagBean objects, all stored
 * and returned as given.
 */
package com.evrirex.yummy.app.model;

/**
 * Implements neither Serializable nor Parcelable, unlike the models beside it. So it cannot be
 * written through Java serialization or put into a Parcel as either of those types.
 */
public class ExercisesListBean {

    private String chineseContent;
    private KnowledgeVideoBean knowledgeVideo;
    private KnowledgeImagBean knowledgeImag;
    private String knowledgeContent;
    private String exercisesLid;
    private String knowledgeLid;

    public String getChineseContent() {
        return chineseContent;
    }

    public void setChineseContent(String chineseContent) {
        this.chineseContent = chineseContent;
    }

    /**
     * Returns the stored video object itself, not a copy, so changes made through it show here.
     */
    public KnowledgeVideoBean getKnowledgeVideo() {
        return knowledgeVideo;
    }

    public void setKnowledgeVideo(KnowledgeVideoBean knowledgeVideo) {
        this.knowledgeVideo = knowledgeVideo;
    }

    public KnowledgeImagBean getKnowledgeImag() {
        return knowledgeImag;
    }

    public void setKnowledgeImag(KnowledgeImagBean knowledgeImag) {
        this.knowledgeImag = knowledgeImag;
    }

    public String getKnowledgeContent() {
        return knowledgeContent;
    }

    public void setKnowledgeContent(String knowledgeContent) {
        this.knowledgeContent = knowledgeContent;
    }

    public String getExercisesLid() {
        return exercisesLid;
    }

    public void setExercisesLid(String exercisesLid) {
        this.exercisesLid = exercisesLid;
    }

    public String getKnowledgeLid() {
        return knowledgeLid;
    }

    public void setKnowledgeLid(String knowledgeLid) {
        this.knowledgeLid = knowledgeLid;
    }

}
