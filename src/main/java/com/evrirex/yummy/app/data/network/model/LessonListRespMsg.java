/*
 * Models the reply to a lesson-list request. BaseRespMsg carries a Data payload, Data holds the
 * list, and each Lesson carries one entry's identifiers, names, image URLs, type codes and time
 * values. Neither class has setters, so callers can only read the values.
 */
package com.evrirex.yummy.app.data.network.model;

import java.util.List;

public class LessonListRespMsg extends BaseRespMsg<LessonListRespMsg.Data> {

    /**
     * lessonList has package access and no initializer. It stays null until something assigns it,
     * and the getter returns that same reference rather than a copy.
     */
    public static class Data {
        List<Lesson> lessonList;

        public List<Lesson> getLessonList() {
            return lessonList;
        }
    }

    /**
     * Every getter returns its field directly. An unset String field reads as null, and an unset
     * number field reads as 0.
     */
    public static class Lesson {
        /**
         * coursewareLid : string coursewareName : string endTime : 0 groupId : string horizontalImageUrl : string
         * lessonType :
         * 0 lid : string liveType : 0 startTime : 0 tchLid : string unitDesc : string userLid : string
         * verticalImageUrl : string
         */

        private String coursewareLid;
        private String coursewareName;
        /**
         * endTime and startTime are longs, so an unset value reads as 0 rather than null. Callers
         * cannot tell a missing value from an explicit zero.
         */
        private long endTime;
        private String groupId;
        private String groupOwnerId;
        private String horizontalImageUrl;
        /**
         * lessonType and liveType are plain int codes, and the codes are not interpreted here.
         */
        private int lessonType;
        private String lid;
        private int liveType;
        private long startTime;
        private String tchLid;
        private String unitDesc;
        private String userLid;
        private String verticalImageUrl;

        public String getCoursewareLid() {
            return coursewareLid;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupOwnerId() {
            return groupOwnerId;
        }

        public String getHorizontalImageUrl() {
            return horizontalImageUrl;
        }

        public int getLessonType() {
            return lessonType;
        }

        public String getLid() {
            return lid;
        }

        public int getLiveType() {
            return liveType;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTchLid() {
            return tchLid;
        }

        public String getUnitDesc() {
            return unitDesc;
        }

        public String getUserLid() {
            return userLid;
        }

        public String getVerticalImageUrl() {
            return verticalImageUrl;
        }
    }
}
