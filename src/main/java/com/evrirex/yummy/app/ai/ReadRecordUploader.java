/*
 * Uploads reading records in two stages. Each PCM file goes to uploadVoiceClip, whose reply
 * carries the stored pcm and mp3 URLs, and those URLs plus the record's fields are then posted as
 * a JSON report to uploadVoice. uploadRecord does this for one record and reports failures to a
 * ReadRecordStore. uploadRecords uploads many clips in order, sends one combined report and tells
 * UploadCallback the outcome.
 */
package com.evrirex.yummy.app.ai;

import android.annotation.SuppressLint;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.evrirex.yummy.app.business.book.read.ReadRecordStore;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.model.UserRecordModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.transformer.NetworkTransformer;
import com.evrirex.yummy.app.core.network.rx.transformer.ResponseTransformer;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReadRecordUploader {
    /**
     * Log tag shared with BatchUploadObserver and UploadObserver.
     */
    static final String TAG = "n";

    public interface UploadCallback {
        void allSuccess();

        void showReTryDialog();
    }

    /**
     * Set by UploadBodyMapper to the latest clip reply of the single-record path.
     */
    UploadVoiceRespMsg lastResponse;
    /**
     * Used only by the batch path; set it through setCallback before uploadRecords, since the
     * observers call it without a null check.
     */
    UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("CheckResult")
    public void uploadRecord(ReadRecordModel readRecord, final ReadRecordStore listener) {
        if (readRecord == null) {
            return;
        }
        if (readRecord.getPcmFilePath() == null) {
            return;
        }
        RequestBody pcmVoiceFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(readRecord.getPcmFilePath()));
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        retrofitClient.getApiService().uploadVoiceClip(pcmVoiceFile)
                .flatMap(new UploadBodyMapper(this, readRecord))
                .compose(new ResponseTransformer<>())
                .subscribe(new ReadRecordObserver(this, listener, readRecord));
    }

    /**
     * Keys are ignored. Entries are uploaded in the map's iteration order, and records is filled
     * in that same order so BatchUploadObserver can pair replies by position.
     */
    public void uploadRecords(Map<Integer, ReadRecordModel> resrecord) {
        YMLog.warn(TAG, "失败的数据长度 " + resrecord.size());
        Observable[] uploadUrlObservableArray = new Observable[resrecord.size()];
        List records = new ArrayList<>();
        List responses = new ArrayList<>();
        int index = 0;
        for (Map.Entry<Integer, ReadRecordModel> entry : resrecord.entrySet()) {
            RequestBody pcmVoiceFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                    new File(entry.getValue().getPcmFilePath()));
            uploadUrlObservableArray[index]
                    = RetrofitClient.getInstance().getApiService().uploadVoiceClip(pcmVoiceFile);
            records.add(entry.getValue());
            ++index;
        }
        // concatArray subscribes to the next upload only after the previous one completes, so
        // replies stay in order, and the first error stops the rest.
        Observable.concatArray(uploadUrlObservableArray)
                .compose(new NetworkTransformer<>())
                .subscribe(new BatchUploadObserver(this, responses, records));
    }

    /**
     * Requires a reply with non-null data. Copies the record into a UserRecordModel and then into
     * a map keyed by the server's field names; batchNum becomes a string, so 3 becomes "3".
     */
    public Map<String, Object> buildRecordMap(ReadRecordModel readRecordModel, UploadVoiceRespMsg responseModel) {
        String pcm = responseModel.getData().pcmVoiceUrl;
        String mp3 = responseModel.getData().mp3VoiceUrl;

        UserRecordModel record = new UserRecordModel();
        record.setUserLid(readRecordModel.getUserLid());
        record.setBatchNum("" + readRecordModel.getBatchNum());
        record.setBookPageLid(readRecordModel.getBookPageLid());
        record.setBookId(readRecordModel.getBookId());
        record.setPcmVoiceUrl(pcm);
        record.setMp3VoiceUrl(mp3);
        record.setScore(readRecordModel.getScore());
        record.setAiKeyWords(readRecordModel.getKeyword());
        record.setAiRawString(readRecordModel.getJson());
        record.setResult(readRecordModel.getResult());
        record.setVersion(readRecordModel.getResult());
        record.setRank(readRecordModel.getRank());

        // A HashMap, so the key order in the JSON is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("userLid", record.getUserLid());
        map.put("batchNum", record.getBatchNum());
        map.put("bookPageLid", record.getBookPageLid());
        map.put("bookLid", record.getBookId());
        map.put("pcmVoiceUrl", record.getPcmVoiceUrl());
        map.put("mp3VoiceUrl", record.getMp3VoiceUrl());
        map.put("score", record.getScore());
        map.put("aiKeyWords", record.getAiKeyWords());
        map.put("aiRawString", record.getAiRawString());
        map.put("result", record.getResult());
        map.put("version", record.getVersion());
        map.put("rank", record.getRank());

        return map;
    }

    /**
     * Adds to the given list and returns that same list; no copy is made.
     */
    public List<Map<String, Object>> appendRecord(Map<String, Object> map, List<Map<String, Object>> mapList) {
        mapList.add(map);
        return mapList;
    }

    /**
     * Builds a fresh Moshi on each call and serializes the list as a JSON array of objects, one
     * per map.
     */
    public String toJson(List<Map<String, Object>> mapList) {
        String json = new Moshi.Builder()
                .build()
                .adapter(Types.newParameterizedType(List.class, Map.class))
                .toJson(mapList);
        YMLog.debug("TAG", json);
        return json;
    }
}
