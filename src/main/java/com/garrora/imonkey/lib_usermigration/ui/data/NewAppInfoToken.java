/*
 * Gson type token naming NewAppInfo as the parse target in DataProvider.setNewAppInfo.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import com.google.gson.reflect.TypeToken;

class NewAppInfoToken extends TypeToken<NewAppInfo> {
    final DataProvider provider;

    NewAppInfoToken(DataProvider provider) {
        super();
        this.provider = provider;
    }
}
