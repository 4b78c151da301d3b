/*
 * Holds the content of a shareable photo moment: courseware names in Chinese and English, a unit
 * name, the photo background, copywriting, photoPlain and type, a QR code URL, sharing copy, the
 * student's image URL and the moment's own URL. All eleven fields are strings with plain getters
 * and setters and no checks, so each value is kept exactly as set and is null until set.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class CourseDetailWonderfulMomentModel implements Serializable {

    /**
     * The courseware has both a Chinese and an English name, but the unit has only a Chinese name.
     */
    private String courseWareChineseName;
    private String courseWareEnglishName;
    private String photoBackgroundUrl;
    private String photoCopyWriting;
    private String photoPlain;
    /**
     * photoType is a String rather than a number, so comparisons against it must use string
     * equality.
     */
    private String photoType;
    /**
     * The four URL fields are stored as raw strings and are never parsed or checked here.
     */
    private String qrcodeUrl;
    private String sharingCopywriters;
    private String studentImgUrl;
    private String unitChineseName;
    private String wonderfulMomentUrl;

    public String getCourseWareChineseName() {
        return courseWareChineseName;
    }

    public String getCourseWareEnglishName() {
        return courseWareEnglishName;
    }

    public String getPhotoBackgroundUrl() {
        return photoBackgroundUrl;
    }

    public String getPhotoCopyWriting() {
        return photoCopyWriting;
    }

    public String getPhotoPlain() {
        return photoPlain;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getSharingCopywriters() {
        return sharingCopywriters;
    }

    public String getStudentImgUrl() {
        return studentImgUrl;
    }

    public String getUnitChineseName() {
        return unitChineseName;
    }

    public String getWonderfulMomentUrl() {
        return wonderfulMomentUrl;
    }

    public void setCourseWareChineseName(String courseWareChineseName) {
        this.courseWareChineseName = courseWareChineseName;
    }

    public void setCourseWareEnglishName(String courseWareEnglishName) {
        this.courseWareEnglishName = courseWareEnglishName;
    }

    public void setPhotoBackgroundUrl(String photoBackgroundUrl) {
        this.photoBackgroundUrl = photoBackgroundUrl;
    }

    public void setPhotoCopyWriting(String photoCopyWriting) {
        this.photoCopyWriting = photoCopyWriting;
    }

    public void setPhotoPlain(String photoPlain) {
        this.photoPlain = photoPlain;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setSharingCopywriters(String sharingCopywriters) {
        this.sharingCopywriters = sharingCopywriters;
    }

    public void setStudentImgUrl(String studentImgUrl) {
        this.studentImgUrl = studentImgUrl;
    }

    public void setUnitChineseName(String unitChineseName) {
        this.unitChineseName = unitChineseName;
    }

    public void setWonderfulMomentUrl(String wonderfulMomentUrl) {
        this.wonderfulMomentUrl = wonderfulMomentUrl;
    }
}
