/*
 * Models the reply to a student-profile request. BaseRespMsg carries a Data payload with birthday,
 * names, gender, avatar image and identifiers. Unlike the lesson model, Data has a setter for
 * every field, so a caller can change a received profile in place.
 */
package com.evrirex.yummy.app.data.network.model;

public class StudentInfoRespMsg extends BaseRespMsg<StudentInfoRespMsg.Data> {

    /**
     * The birthday field is a long and gender is an int, so both read as 0 when unset. The String
     * fields read as null.
     */
    public static class Data {
        /**
         * birthday : 0 chineseName : string englishName : string gender : 0 headImg : string userLid : string
         * username : string
         */

        private long birthday;
        private String chineseName;
        private String englishName;
        private int gender;
        private String headImg;
        private String userLid;
        private String username;

        public long getBirthday() {
            return birthday;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUserLid() {
            return userLid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Each setter only assigns its field, with no checks. Null or zero values are stored as
         * given.
         */
        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setUserLid(String userLid) {
            this.userLid = userLid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
