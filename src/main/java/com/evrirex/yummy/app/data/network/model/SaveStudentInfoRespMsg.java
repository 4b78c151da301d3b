package com.evrirex.yummy.app.data.network.model;

public class SaveStudentInfoRespMsg extends BaseRespMsg<SaveStudentInfoRespMsg.Data> {

    /**
     * Package-private fields read through getters. birthday is a raw long and gender a raw int
     * code.
     */
    public static class Data {
        String englishName;
        String chineseName;
        long birthday;
        int gender;
        String userLid;

        public long getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getUserLid() {
            return userLid;
        }
    }
}
