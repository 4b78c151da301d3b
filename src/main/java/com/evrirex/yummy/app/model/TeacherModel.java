/*
 * Smaller Serializable teacher holder with only a head image URL, a name and a QR code, all
 * Strings stored and returned as given. It shares no type with Teacher, so converting between the
 * two means copying field by field.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class TeacherModel implements Serializable {
    private String teacherHeadUrl;
    private String teacherName;
    private String teacherQRCode;

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherQRCode() {
        return teacherQRCode;
    }

    public void setTeacherHeadUrl(String teacherHeadUrl) {
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherQRCode(String teacherQRCode) {
        this.teacherQRCode = teacherQRCode;
    }
}
