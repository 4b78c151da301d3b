/*
 * Sends one "interactive" event to the click URL on a worker thread. It builds the event JSON
 * through UmsLogger, posts it with UmsLogger's headers, and writes it to the interactive log file
 * through EventCache when the post returns false or anything throws.
 */
package com.garrora.user.fusion.log;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.garrora.user.fusion.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

@Instrumented
class InteractiveEventTask implements Runnable{
    final UmsLogger umsLogger;
    final Map data;
    final String eventName;
    final String eventLabel;

    InteractiveEventTask(UmsLogger umsLogger, Map data,String eventName,String eventLabel) {
        this.umsLogger = umsLogger;
        this.data = data;
        this.eventName=eventName;
        this.eventLabel=eventLabel;
    }

    @Override
    public void run() {
        JSONObject EventLog = umsLogger.getUmsData("interactive", data, eventName, eventLabel);
        String content = null;
        try{
            Map<String,String> headers = umsLogger.getHeaders();
            content = JSONObjectInstrumentation.toString(EventLog);
            // A false result, such as an HTTP error or no network, keeps the event on disk so it
            // can be uploaded later.
            if(!HttpUtil.postContent(TrackUrls.getClickUrl(),content,headers)){
                EventCache.cache(EventLog,umsLogger.getLogFilePath("interactive"));
            }
        }catch(Exception e){
            // This also catches failures in getHeaders or in serializing the JSON, so the event is
            // cached whenever it was not sent.
            EventCache.cache(EventLog,umsLogger.getLogFilePath("interactive"));
            Logger2.getLogger("TalFusion").info("onInterActive" + e);
        }
    }
}
