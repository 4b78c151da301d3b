package com.garrora.user.fusion.entity;

import java.util.ArrayList;

/**
 * Response payloads of the passport endpoints. TypedCallback fills them with fastjson from the
 * "data" object of the reply, so the field names are the JSON keys.
 */
public class TalAccResp {

    /**
     * Reply of the SMS login, the heartbeat check and the manual merge. dispatch_type 7 asks for
     * the merge dialog, 5 and 3 for the account info dialog.
     */
    public static class TokenResp {
        public String code;
        public String tal_token;
        public String tal_id;
        public int tal_type;
        public int dispatch_type;
        public ArrayList<AppBean> division_list;
        public TalAccMergeInfo merge_info;

        /**
         * One app of the account's company list, shown in the account info dialog's grid.
         */
        public static class AppBean {
            public String name;
            public String icon;
        }
    }

    /**
     * Reply of the SMS-code sends.
     */
    public static class StringResp {
        public String result;
    }

    /**
     * Reply of the tourist login.
     */
    public static class TouristLoginResp {
        public String tal_token;
        public String tal_id;
    }
}
