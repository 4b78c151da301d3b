/*
 * Serializable dialog text with a title, body and two button labels, any of which may be null;
 * toString joins all four for logging.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import java.io.Serializable;

public class DialogTextInfo implements Serializable {
    public String title;
    public String content;
    public String sureButton;
    public String cancelButton;

    @Override
    public String toString() {
        return "title = " + title + " ,content = " + content + ", sureButton = "
                + sureButton + ", cancelButton = " + cancelButton;
    }
}
