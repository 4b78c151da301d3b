/*
 * Serializable holder of three dialog-related string fields, with no behavior.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import java.io.Serializable;

public class EnglishDialogData implements Serializable {
    public String showDialog;
    public String dialogTitle;
    public String dialogDesc;
}
