/*
 * Response envelope whose data holds lessonModuleRoomLid, lessonLid and quizId strings.
 */
package com.evrirex.yummy.app.data.network.model;

public class LessonEnterRespMsg extends BaseRespMsg<LessonEnterRespMsg.Data>{

    public static class Data {
        public String lessonModuleRoomLid;
        public String lessonLid;
        public String quizId;
    }
}
