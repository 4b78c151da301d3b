/*
 * Collects failed read records keyed by zero-based page index. A record with rank 3 is flagged
 * failed and stored under key 2, replacing any earlier record for that page. getRecords returns
 * the map field itself, so callers see later additions.
 */
package com.evrirex.yummy.app.business.book.read;

import com.evrirex.yummy.app.model.ReadRecordModel;

import java.util.HashMap;
import java.util.Map;

public class ReadRecordStore {
    private Map<Integer, ReadRecordModel> records = new HashMap<>();

    public synchronized void addFailRecord(ReadRecordModel model) {
        model.setFailState(true);
        records.put(model.getRank() - 1, model);
    }

    public synchronized Map<Integer, ReadRecordModel> getRecords() {
        return records;
    }
}
