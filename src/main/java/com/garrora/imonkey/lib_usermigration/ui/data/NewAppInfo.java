/*
 * Serializable pair of strings that Gson fills in DataProvider.setNewAppInfo.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import java.io.Serializable;

public class NewAppInfo implements Serializable {
    public String appUrl;
    public String appScheme;
}
