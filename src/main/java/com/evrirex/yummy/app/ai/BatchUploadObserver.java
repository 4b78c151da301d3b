/*
 * Collects the clip-upload replies of a batch started by ReadRecordUploader.uploadRecords and
 * pairs each reply with its record by position. Once every clip has answered, it posts all report
 * entries as one JSON array and lets UploadObserver report the outcome. Any failure or count
 * mismatch shows the retry dialog instead.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.transformer.ResponseTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class BatchUploadObserver implements Observer<UploadVoiceRespMsg> {
    final ReadRecordUploader owner;
    /**
     * Replies in arrival order; the concatenated uploads keep this equal to the order of records.
     */
    final List responses;
    final List records;
    /**
     * Position of the next record to pair with an incoming reply.
     */
    int index;
    List<Map<String, Object>> jsonItems;

    BatchUploadObserver(ReadRecordUploader owner, List responses, List records) {
        this.owner = owner;
        this.responses = responses;
        this.records = records;

        index = 0;
        jsonItems = new ArrayList<>();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(UploadVoiceRespMsg uploadVoiceRespMsg) {
        YMLog.warn(ReadRecordUploader.TAG, "失败的数据pcm url " + uploadVoiceRespMsg.getData().pcmVoiceUrl);
        responses.add(uploadVoiceRespMsg);
        // Relies on one reply per record in upload order: the first reply goes with records[0],
        // the second with records[1].
        ReadRecordModel readRecordModel = (ReadRecordModel) records.get(index++);
// 创建 并构造请求的数据对象 uploadJson对象
        Map<String, Object> map = owner.buildRecordMap(readRecordModel, uploadVoiceRespMsg);
        owner.appendRecord(map, jsonItems);
    }

    @Override
    public void onError(Throwable e) {
        // No onComplete follows an error, so the combined report is never posted.
        owner.callback.showReTryDialog();
    }

    @Override
    public void onComplete() {
        int resSize = responses.size();
        int reqSize = records.size();
        YMLog.warn(ReadRecordUploader.TAG, "json size " + jsonItems.size());
        // For example, 3 records with 3 replies posts the report, while 3 records with 2 replies
        // shows the retry dialog.
        if (resSize == reqSize) {
            String json = owner.toJson(jsonItems);
            YMLog.warn(ReadRecordUploader.TAG, "resSize  :  " + resSize + "    reqSize   :   " + reqSize + json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            RetrofitClient retrofitClient = RetrofitClient.getInstance();
            retrofitClient.getApiService().uploadVoice(body).compose(new ResponseTransformer<>())
                    .subscribe(new UploadObserver(this));
        } else {
            owner.callback.showReTryDialog();
        }
    }
}
