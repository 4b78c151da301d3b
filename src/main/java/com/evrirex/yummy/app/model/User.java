/*
 * Holds a user's uid and token; the no-argument constructor leaves both null.
 */
package com.evrirex.yummy.app.model;

public class User {

    private String user_uid;

    private String user_token;

    public User(){

    }

    public User(String user_uid,String user_token) {
        this.user_uid = user_uid;
        this.user_token = user_token;
    }

    public String getUserToken() {
        return user_token;
    }

    public String getUserUid() {
        return user_uid;
    }

    /**
     * Despite its name, this setter writes user_uid, the same field getUserUid returns, so it is
     * the way to change the uid after construction.
     */
    public void setUserLid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setUserToken(String user_token) {
        this.user_token = user_token;
    }
}
