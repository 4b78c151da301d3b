/*
 * Serializable holder for one teacher's introduction, name, profile photo, QR code and chat id.
 * Each is a String that stays null until its setter is called.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class Teacher implements Serializable{

    private String introduce;
    private String teacherName;
    private String teacherProfilePhoto;
    /**
     * This class spells it teacherQrCode while TeacherModel spells it teacherQRCode, so code that
     * maps between the two classes by property name must use each class's own spelling.
     */
    private String teacherQrCode;
    private String teacherWeChat;

    public String getIntroduce() {
        return introduce;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherProfilePhoto() {
        return teacherProfilePhoto;
    }

    public String getTeacherQrCode() {
        return teacherQrCode;
    }

    public String getTeacherWeChat() {
        return teacherWeChat;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherProfilePhoto(String teacherProfilePhoto) {
        this.teacherProfilePhoto = teacherProfilePhoto;
    }

    public void setTeacherQrCode(String teacherQrCode) {
        this.teacherQrCode = teacherQrCode;
    }

    public void setTeacherWeChat(String teacherWeChat) {
        this.teacherWeChat = teacherWeChat;
    }
}
