/*
 * Resources for one lesson: a version, courseware, the engine tree as a JSON string, and per-node
 * video downloads with file size and minimum path time. Its NodeVideoResource has the same fields
 * as the one in ResourceRespMsg, but the two are separate types.
 */
package com.evrirex.yummy.app.data.network.model;

import java.util.List;

public class LessonResourceRespMsg extends BaseRespMsg<LessonResourceRespMsg.Data> {

    public static class Data {
        public String version;
        public String coursewareResource;
        public String aiEngineTreeJson;
        public List<NodeVideoResource> aiEngineTreeNodeVideoResources;
    }

    public static class NodeVideoResource {
        public String topicNodeLid;
        public String resourceUrl;
        public long fileSize;
        public long minNodePathTime;
    }

}
