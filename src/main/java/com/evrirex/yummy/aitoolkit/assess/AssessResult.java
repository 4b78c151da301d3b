/*
 * Turns one chunk of the native engine's decode output, given as JSON members without the outer
 * braces, into typed fields: a result code, scores, n-best text, start, end and speech-duration
 * times, a new-sentence index and a per-word score map. Callers create an instance, call parseJson
 * once, then read the getters. An optional field stays null when its key is absent, except the
 * total score, which getTotalScore reports as 0.
 */
package com.evrirex.yummy.aitoolkit.assess;

import android.text.TextUtils;

import com.evrirex.yummy.aitoolkit.AiLog;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessResult {

    /**
     * Stays 0 if parsing throws before the "result" key is read.
     */
    private int resultCode = 0;
    private Integer totalScore;
    private Integer contScore;
    private Integer pronScore;
    private Integer newSentenceIndex;
    private String nbest;
    private String json;
    private Long startTime;
    private Long endTime;
    private Long speechDuration;
    private LinkedHashMap<String,String> oriWords;

    /**
     * 解析评测结果
     *
     * @param jsonlike 不含外层花括号的 JSON 内容
     */
    public void parseJson(String jsonlike) {
        // The input must be the bare member list, so "\"result\":-4" becomes {"result":-4}. This
        // wrapped text is what getRawJson returns.
        json = "{" + jsonlike + "}";
        AiLog.logMessage("TALKeywordResult","parseJson="+json);

        try {
            JSONObject root = new JSONObject(json);
            //评测结果码
            resultCode = root.getInt("result");
            if (root.has("nbest")) {
                nbest = root.getString("nbest");
            }

            if (root.has("total_score")) {
                totalScore = root.getInt("total_score");
            }

            if(root.has("cont_score")) {
                contScore = root.getInt("cont_score");
            }

            if(root.has("pron_score")) {
               pronScore = root.getInt("pron_score");
            }

            if(root.has("st")) {
                double doubStartTimeMS = root.getDouble("st");
                // The value is multiplied by 1000 and the cast truncates toward zero, so 1.2345
                // becomes 1234. The same scaling applies to "ed" and "speech_duration".
                startTime = (long) (doubStartTimeMS * 1000);
            }

            if(root.has("ed")) {
                double doubEndTimeMS = root.getDouble("ed");
                endTime = (long) (doubEndTimeMS * 1000);
            }

            if(root.has("speech_duration")) {
                //speech_duration有效语音时长
                double speechDurationMS = root.getDouble("speech_duration");
                speechDuration = (long) (speechDurationMS * 1000);
            }

            if(root.has("new_sen_idx")) {
                //新句子索引
                newSentenceIndex = root.getInt("new_sen_idx");
            }

            if(root.has("ori_word")) {
                //单词及分数，格式 单词:分数,单词:分数，同一单词保留较高分数
                String oriWord = root.getString("ori_word");
                if(!TextUtils.isEmpty(oriWord)) {
                    oriWords = new LinkedHashMap<>();
                    // For example, "apple:80,pear:60,apple:90" becomes {apple=90, pear=60}, with
                    // keys in order of first appearance. A piece with no colon is skipped, and so
                    // is one with more than one colon, since it splits into more than two parts.
                    String[] split = oriWord.split(",");
                    for (String s : split) {
                        if (s.contains(":")) {
                            String[] strings = s.split(":");
                            if (strings.length == 2) {
                                String wd = strings[0];
                                String sd=strings[1];
                                // The first occurrence of a word is stored as text without
                                // parsing. Only on a repeat are the two scores parsed with
                                // Integer.parseInt, and a non-numeric score throws
                                // NumberFormatException, which the JSONException handler below
                                // does not catch.
                                if(oriWords.containsKey(wd)){
                                    String pousd = oriWords.get(wd);
                                    if(pousd ==null){
                                        pousd="0";
                                    }
                                    int poussd = Integer.parseInt(pousd);
                                    int sds = Integer.parseInt(sd);
                                    if(poussd<sds){
                                        oriWords.put(wd,sd);
                                    }
                                }else{
                                    oriWords.put(wd,sd);
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {// JSON解析异常
            // On a JSON error the method returns normally, keeping whatever fields were set before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * 获取多个候选的json
     * @return n-best 候选结果
     */
    public String getNbest(){
        return nbest;
    }

    public Integer getNewSentenceIndex(){
        return newSentenceIndex;
    }

    /**
     * 获取json
     * @return 原始 JSON 字符串
     */
    public String getRawJson(){
        return json;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Long getSpeechDuration() {
        return speechDuration;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * A missing total_score and a score of 0 both come back as 0.
     */
    public Integer getTotalScore() {
        return totalScore==null?0:totalScore;
    }

    public LinkedHashMap<String, String> getOriWords() {
        return oriWords;
    }
    public Long getEndTime() {
        return endTime;
    }
}
