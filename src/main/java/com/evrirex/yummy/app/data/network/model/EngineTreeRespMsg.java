/*
 * Response for an engine tree. Its data holds an English name, award configs, node video maps and
 * a list of EngineTreeNode objects, and each node nests further nodes in subNodes. Nodes also
 * carry their events and play settings. The root flag and video duration are the only node values
 * with setters, so code can change them after parsing.
 */
package com.evrirex.yummy.app.data.network.model;

import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;

import java.util.List;
import java.util.Map;

public class EngineTreeRespMsg extends BaseRespMsg<EngineTreeRespMsg.Data> {

    public static class Data {
        private String englishName;
        private List<AwardConfig> awardConfig;
        private List<Map<String,String>> engineTreeNodeVideos;
        private List<EngineTreeNode> engineTreeNodes;

        public List<AwardConfig> getAwardConfig() {
            return awardConfig;
        }

        public List<EngineTreeNode> getEngineTreeNodes() {
            return engineTreeNodes;
        }

        public List<Map<String, String>> getEngineTreeNodeVideos() {
            return engineTreeNodeVideos;
        }

        public String getEnglishName() {
            return englishName;
        }
    }

    /**
     * Public fields bound by name from JSON, so their spelling must match the payload keys as they
     * stand.
     */
    public static class AwardConfig {
        public long id;
        public int star;
        public int minSocre;
        public int maxSocre;
    }

    public static class EngineTreeNode {
        private List<EngineTreeNode> subNodes;
        private String nodeVideoLid;
        private String nodeLid;
        private String content;
        private int type;
        /**
         * The duration and root flag are the only node fields with setters.
         */
        private long mVideoDuration;
        private boolean mIsRootNode;
        private List<BaseEvent> events;
        private int videoPlayWay;

        public boolean isRootNode() {
            return mIsRootNode;
        }

        public void setRootNode(boolean rootNode) {
            mIsRootNode = rootNode;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<EngineTreeNode> getSubNodes() {
            return subNodes;
        }

        /**
         * A node autoplays when it has no children. A null subNodes and an empty list both count,
         * so a leaf with [] returns true and a node with two children returns false.
         */
        public boolean isAutoPlay() {
            return null == subNodes || subNodes.size() <= 0;
        }

        public List<BaseEvent> getEvents() {
            return events;
        }

        public String getNodeVideoLid() {
            return nodeVideoLid;
        }

        public String getNodeLid() {
            return nodeLid;
        }

        public int getVideoPlayWay() {
            return videoPlayWay;
        }

        public void setVideoDuration(long duration) {
            mVideoDuration = duration;
        }

        public long getVideoDuration() {
            return mVideoDuration;
        }
    }

    /**
     * A voice URL and an integer tone, exposed through getters only.
     */
    public static class VoiceEnglishName {
        private String nameVoiceUrl;
        private int tone;

        public String getNameVoiceUrl() {
            return nameVoiceUrl;
        }

        public int getTone() {
            return tone;
        }
    }
}
