/*
 * Process-wide static map of named boolean flags shared by every caller; a flag that was never set
 * reads as false.
 */
package com.evrirex.yummy.app.business.book;

import java.util.HashMap;

public class PictureBookFlags {
    private static HashMap<String,Boolean> flags = new HashMap<>();

    public static void setFlag(String flag, Boolean state){
        flags.put(flag,state);
    }

    public static boolean getFlag(String flag){
        if(flags.containsKey(flag)){
            return flags.get(flag);
        } else {
            return false;
        }
    }
}
