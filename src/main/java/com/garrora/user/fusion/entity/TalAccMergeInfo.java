package com.garrora.user.fusion.entity;

import java.util.List;

/**
 * What the merge dialog shows and sends: the other account's contact data, the tip lines and the
 * tag of the manual merge. manual_type 1 asks for an SMS check before merging.
 */
public class TalAccMergeInfo {
    public PlatInfo plat_info;
    public int manual_type;
    public String manual_code;
    public Texts texts;

    public static class PlatInfo {
        public String phone;
        public String email;
        /**
         * 1 when the account has a password.
         */
        public int has_psw;
    }

    public static class Texts {
        public List<String> highlight;
        public List<String> fixed;
    }
}
