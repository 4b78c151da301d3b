/*
 * Retrofit declaration of the request asking whether a user's data is to be migrated. It is a GET
 * on migration/data/migration/usermove with userId and appCode query parameters, emitting the
 * wrapped UserMigrationData.
 */
package com.garrora.imonkey.lib_usermigration.ui;

import com.garrora.imonkey.lib_usermigration.ui.data.UserMigrationData;
import com.garrora.imonkey.lib_usermigration.widget.network.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MigrationApi {

    /**
     * 请求用户是否迁移数据
     */
    @GET("migration/data/migration/usermove")
    Flowable<BaseResponse<UserMigrationData>> fetchUserMigration(@Query("userId") String userId, @Query(value = "appCode") String appCode);

}
