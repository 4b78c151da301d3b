/*
 * Builds JSON request bodies for answer submissions by putting fields into a HashMap and
 * serializing it with a Moshi adapter for Map. The three builders are independent, and each
 * creates its own Moshi instance per call. They differ in the id key (speakingLid or nodeLid), in
 * the extra recognition fields, and in the fixed answerType: 2 for a speaking result and 1 for the
 * voice and node answers.
 */
package com.evrirex.yummy.app.network.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.log.YMLog;

import java.util.HashMap;
import java.util.Map;

public class RequestJsonUtils {

    /**
     * Carries only the score and the attempt count, with none of the recognition fields that the
     * other builders add.
     */
    public static String buildSpeakingResultJson(String lessonModuleRoomLid,
                                                 String speakingLid,
                                                 Integer result,
                                                 Integer answerCount) {
        // { "lessonModuleRoomLid":"02-3_2", "speakingLid":"[2-2-6_K_Clap_K!_score=80]",
        // "result":80, "answerCount":1, "answerType":2
        // }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lessonModuleRoomLid",
                   lessonModuleRoomLid);
        params.put("speakingLid", speakingLid);
        params.put("result", result);
        params.put("answerCount", answerCount);
        // answerType is fixed here rather than taken from the caller; the other two builders put 1
        // instead.
        params.put("answerType", 2);

        Moshi moshi = new Moshi.Builder().build();
        // A raw Map adapter serializes each value by its runtime type, so the Integer and int
        // values become JSON numbers and the Strings become JSON strings.
        JsonAdapter<Map> adapter = moshi.adapter(Map.class);
        // Key order in the output follows HashMap iteration, not the order of the put calls, so
        // receivers must not rely on field order.
        return adapter.toJson(params);
    }

    public static String buildVoiceAnswerV2Json(String lessonModuleRoomLid,
                                                String speakingLid,
                                                Integer result,
                                                String aiAnswer,
                                                String aiKeyWords,
                                                Double aiBestScore,
                                                String aiRawString,
                                                String answerFileId, int beganSpeechTime,
                                                int finishSpeechTime) {
        // Logs every argument, including the raw recognition string, before building the body.
        YMLog.debug("MonkeyJsonReqUtils",
                  "submitVoiceAnswerV2Json run...lessonModuleRoomLid={},"
                  + "speakingLid={},result={},aiAnswer={},aiKeyWords={},"
                  + "aiBestScore={},aiRawString={},answerFileId={},beganSpeechTime={},finishSpeechTime={}",
                  lessonModuleRoomLid,
                  speakingLid,
                  result,
                  aiAnswer,
                  aiKeyWords,
                  aiBestScore,
                  aiRawString,
                  answerFileId,
                  beganSpeechTime,
                  finishSpeechTime);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lessonModuleRoomLid", lessonModuleRoomLid);
        params.put("speakingLid", speakingLid);
        params.put("result", result);
        params.put("aiAnswer", aiAnswer);
        params.put("aiKeyWords", aiKeyWords);
        params.put("aiBestScore", aiBestScore);
        params.put("aiRawString", aiRawString);
        params.put("answerFileId", answerFileId);
        // The speech times are primitive ints, so they always carry a number, while the boxed
        // result and aiBestScore may be null.
        params.put("beganSpeechTime", beganSpeechTime);
        params.put("finishSpeechTime", finishSpeechTime);
        params.put("answerType", 1);
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<Map> adapter = moshi.adapter(Map.class);
        return adapter.toJson(params);
    }

    /**
     * 构建节点作答结果Json
     */
    public static String buildNodeAnswerJson(String lessonModuleRoomLid,
                                             String nodeLid,
                                             Integer result,
                                             String aiAnswer,
                                             String aiKeyWords,
                                             Double aiBestScore,
                                             String aiRawString,
                                             String answerFileId, int beganSpeechTime,
                                             int finishSpeechTime) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lessonModuleRoomLid", lessonModuleRoomLid);
        // Same fields as buildVoiceAnswerV2Json, except that the id is sent under nodeLid instead
        // of speakingLid.
        params.put("nodeLid", nodeLid);
        params.put("result", result);
        params.put("aiAnswer", aiAnswer);
        params.put("aiKeyWords", aiKeyWords);
        params.put("aiBestScore", aiBestScore);
        params.put("aiRawString", aiRawString);
        params.put("answerFileId", answerFileId);
        params.put("answerType", 1);
        params.put("beganSpeechTime", beganSpeechTime);
        params.put("finishSpeechTime", finishSpeechTime);

        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<Map> adapter = moshi.adapter(Map.class);
        return adapter.toJson(params);
    }
}
