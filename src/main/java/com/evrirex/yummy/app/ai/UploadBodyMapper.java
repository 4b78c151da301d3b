/*
 * Second stage of a single-record upload: turns the clip reply into the report request that
 * flatMap subscribes to next.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class UploadBodyMapper implements Function<UploadVoiceRespMsg, ObservableSource<BaseRespMsg<String>>> {
    final ReadRecordUploader owner;
    final ReadRecordModel model;

    UploadBodyMapper(ReadRecordUploader owner, ReadRecordModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public ObservableSource<BaseRespMsg<String>> apply(UploadVoiceRespMsg resMsg) throws Exception {
        owner.lastResponse = resMsg;
        ReadRecordUploader uploader = owner;
// 创建 并构造请求的数据对象 uploadJson对象
        Map<String, Object> map = uploader.buildRecordMap(model, resMsg);
        List<Map<String, Object>> reportList = new ArrayList<>();
        uploader.appendRecord(map, reportList);
        String json = uploader.toJson(reportList);
        // Sent as a JSON array even for one record, the same shape the batch path posts.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        return retrofitClient.getApiService().uploadVoice(body);
    }
}
