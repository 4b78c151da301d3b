/*
 * Ends a single-record upload from ReadRecordUploader.uploadRecord. Success needs no action, while
 * a failure in either upload step hands the record to ReadRecordStore.addFailRecord.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.business.book.read.ReadRecordStore;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class ReadRecordObserver extends BaseObserver<String> {
    final ReadRecordUploader owner;
    final ReadRecordStore listener;
    final ReadRecordModel model;

    ReadRecordObserver(ReadRecordUploader owner, ReadRecordStore listener, ReadRecordModel model) {
        this.owner = owner;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(Throwable e) {
        listener.addFailRecord(model);
    }
}
