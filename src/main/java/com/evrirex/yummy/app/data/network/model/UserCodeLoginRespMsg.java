/*
 * Login response. Its data says whether the user is new and carries a lid, a token and a list of
 * grade categories. GradeCategory is Serializable, uses boxed Integer fields and adds a transient
 * selection flag.
 */
package com.evrirex.yummy.app.data.network.model;

import java.io.Serializable;
import java.util.List;

public class UserCodeLoginRespMsg extends BaseRespMsg<UserCodeLoginRespMsg.Data> {

    public static class Data {
        /**
         * Package-private fields with getters only, so code outside this package reads them but
         * cannot set them.
         */
        boolean newUser;
        String lid;
        String token;
        List<GradeCategory> gradeCategories;

        public List<GradeCategory> getGradeCategories() {
            return gradeCategories;
        }

        public String getLid() {
            return lid;
        }

        public String getToken() {
            return token;
        }

        public boolean isNewUser() {
            return newUser;
        }
    }

    public static class GradeCategory implements Serializable {
        public String name;
        public String intro;
        /**
         * Boxed Integers, so id, grade and rank are null rather than 0 when the payload omits
         * them.
         */
        public Integer id;
        public String fullNameEn;
        public String shortNameEn;
        public Integer grade;
        public Integer rank;
        /**
         * transient keeps the flag out of serialization, so every freshly parsed category starts
         * unselected.
         */
        protected transient boolean isSelectStatus = false;

        public boolean isSelectStatus() {
            return isSelectStatus;
        }

        public void setSelectStatus(boolean selectStatus) {
            isSelectStatus = selectStatus;
        }
    }
}
