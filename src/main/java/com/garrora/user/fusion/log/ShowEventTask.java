/*
 * Sends one "show" event to the pv URL on a worker thread. It builds the event JSON through
 * UmsLogger, posts it with UmsLogger's headers, and writes it to the show log file through
 * EventCache when the post returns false or anything throws.
 */
package com.garrora.user.fusion.log;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.garrora.user.fusion.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

@Instrumented
class ShowEventTask implements Runnable{
    final UmsLogger umsLogger;
    final Map data;
    final String eventName;
    final String eventLabel;

    ShowEventTask(UmsLogger umsLogger, Map data,String eventName,String eventLabel) {
        this.umsLogger = umsLogger;
        this.data = data;
        this.eventName=eventName;
        this.eventLabel=eventLabel;
    }

    @Override
    public void run() {
        JSONObject EventLog = umsLogger.getUmsData("show", data, eventName, eventLabel);
        String content = null;
        try{
            Map<String,String> headers = umsLogger.getHeaders();
            content = JSONObjectInstrumentation.toString(EventLog);

            // When the post returns false, the event is appended to the "show" log file, where a
            // later upload can pick it up.
            if(!HttpUtil.postContent(TrackUrls.getPvUrl(),content,headers)){
                EventCache.cache(EventLog,umsLogger.getLogFilePath("show"));
            }
        }catch(Exception e){
            // The cache step also runs when building the headers or the JSON string throws, so no
            // path drops the event without caching it.
            EventCache.cache(EventLog,umsLogger.getLogFilePath("show"));
            Logger2.getLogger("TalFusion").info("onShow" + e);
        }
    }
}
