/*
 * Pairs a URL path with a double score. The only constructor needs both values and there is no
 * no-argument constructor, but the setters can replace either value later.
 */
package com.evrirex.yummy.app.model;

public class UrlAndScoreModel {
    private String urlPath;
    private double score;

    public UrlAndScoreModel(String urlPath, double score) {
        this.urlPath = urlPath;
        this.score = score;
    }

    public double getScore() {
        return score;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
