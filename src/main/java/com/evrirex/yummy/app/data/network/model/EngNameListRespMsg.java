/*
 * Response whose data is a list of English-name entries. Each EngName is Serializable and carries
 * its own selection flag alongside the parsed id, name, gender, description, voice URL and
 * recommend value.
 */
package com.evrirex.yummy.app.data.network.model;

import java.io.Serializable;
import java.util.List;

public class EngNameListRespMsg extends BaseRespMsg<List<EngNameListRespMsg.EngName>> {

    public static class EngName implements Serializable {
        protected long id;
        protected String enName;
        protected int gender;
        protected String description;
        protected String voiceUrl;
        protected int isRecommend;
        /**
         * transient keeps the flag out of Java serialization and out of reflective JSON mapping,
         * so an entry that was just parsed or deserialized always starts unselected.
         */
        protected transient boolean isSelectStatus = false;

        public boolean isSelectStatus() {
            return isSelectStatus;
        }

        public void setSelectStatus(boolean selectStatus) {
            isSelectStatus = selectStatus;
        }

        public String getDescription() {
            return description;
        }

        public String getEnName() {
            return enName;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }
    }

}
