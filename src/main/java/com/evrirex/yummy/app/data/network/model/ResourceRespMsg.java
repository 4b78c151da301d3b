/*
 * Response listing module resources. Each Data entry pairs a module reference and a numeric module
 * type with a Resource. The Resource holds a version, zip and JSON payload strings, courseware and
 * a node video list. Resource also declares named constants for the module type values, 1 to 7 and
 * 10 to 16.
 */
package com.evrirex.yummy.app.data.network.model;

import java.util.List;

public class ResourceRespMsg extends BaseRespMsg<List<ResourceRespMsg.Data>>{

    public static class Data {
        public String moduleRefLid;
        public int moduleType;
        public Resource resource;
    }

    public static class Resource {
        public String version;
        public String wordCardResourceZip;
        public String wordCardJson;
        public String coursewareResource;//课件资源
        public String aiEngineTreeJson;
        public String speakingResourceZip;
        public String speakingJson;
        public List<NodeVideoResource> aiEngineTreeNodeVideoResources;

        /**
         * transient has no effect on static fields, which serializers skip anyway. The values jump
         * from 7 to 10, so 8 and 9 match no constant.
         */
        public transient static final int MODULE_TYPE_MUSIC = 1;
        public transient static final int MODULE_TYPE_LEARNING = 2;
        public transient static final int MODULE_TYPE_SPEAKING = 3;
        public transient static final int MODULE_TYPE_GAME = 4;
        public transient static final int MODULE_TYPE_REPORT = 5;
        public transient static final int MODULE_TYPE_FIRST_CLASS = 6;
        public transient static final int MODULE_TYPE_ABOUT_CLASS = 7;
        public transient final static int MODULE_TYPE_WORD_CARD = 10;
        public static final transient int MODULE_TYPE_WONDERFUL_MOMENT = 11;
        public static final transient int MODULE_TYPE_STORY = 12;
        public static final transient int MODULE_TYPE_NURSERY = 13;
        public static final transient int MODULE_TYPE_ART = 14;
        public final static transient int MODULE_TYPE_READING = 15;
        public final static transient int MODULE_TYPE_ADVENTURE = 16;
    }

    /**
     * Same fields as LessonResourceRespMsg.NodeVideoResource; fileSize and minNodePathTime are
     * longs.
     */
    public static class NodeVideoResource {
        public String topicNodeLid;
        public String resourceUrl;
        public long fileSize;
        public long minNodePathTime;
    }
}
