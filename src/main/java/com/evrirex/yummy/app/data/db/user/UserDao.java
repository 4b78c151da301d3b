/*
 * DAO contract for `User`: remove all rows, or read the lowest-id row as a Single.
 */
package com.evrirex.yummy.app.data.db.user;

import io.reactivex.Single;

public interface UserDao {

    void deleteAll();

    Single<User2> getFirstUser();


}
