/*
 * Gson type token whose type argument tells Gson to parse JSON into a LinkedHashMap of string keys
 * to DialogTextInfo.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class DialogMapToken extends TypeToken<LinkedHashMap<String, DialogTextInfo>> {
    final DataProvider provider;

    DialogMapToken(DataProvider provider) {
        super();
        this.provider = provider;
    }
}
