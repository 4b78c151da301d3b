/*
 * Hands itself, carrying its free-form data map, to the keyword manager's dispatchH5Event after
 * the base debug log.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import java.util.Map;

/**
 * 事件模型：调用H5
 */
public class H5Event extends BaseEvent {
    public Map<String, Object> data;

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();

        mAICourseware.dispatchH5Event(H5Event.this);
    }
}
