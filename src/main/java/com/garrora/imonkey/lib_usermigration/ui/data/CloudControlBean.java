/*
 * Serializable holder for app and OS identifiers plus a string-to-string config map, with no
 * behavior.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import java.io.Serializable;
import java.util.Map;

public class CloudControlBean implements Serializable {
    public String app_code;
    public String app_version;
    public String os;
    public String os_version;
    public Map<String, String> config;
}
