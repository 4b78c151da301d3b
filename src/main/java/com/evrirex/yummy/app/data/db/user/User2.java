/*
 * Row object for the `User` table; the DAO adapters map its four fields to the table's four
 * columns.
 */
package com.evrirex.yummy.app.data.db.user;

public class User2 {

    public int id;

    public String lid;

    public String userToken;

    public String englishName;

    /**
     * Sets only lid and token; the query code assigns id and englishName afterwards.
     */
    public User2(String lid, String userToken){
        this.lid = lid;
        this.userToken = userToken;
    }
}
