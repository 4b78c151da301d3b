/*
 * Serializable holder of two string fields, with no behavior of its own.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import java.io.Serializable;

public class UserMigrationData implements Serializable {
    public String moveFinished;
    public String hit;
}
