/*
 * Holds the fields of a login result, each a non-null String, among them profile details, user
 * identifiers and tal_token.
 */
package com.evrirex.yummy.app.data.network.model

data class LoginBean(
    val app_code: String,
    val birthday: String,
    val gender: String,
    val head_image: String,
    val is_empty_profile: String,
    val is_new: String,
    val nickname: String,
    val tal_token: String,
    val user_id: String,
    val user_type: String,
    val hide_phone: String,
    val realname: String,
    val en_name: String
)
