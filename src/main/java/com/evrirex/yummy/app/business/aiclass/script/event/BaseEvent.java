/*
 * Base for script events: it holds an event's identifiers, type and relative time, plus the
 * keyword manager, tree player and audio player that initModule hands in. Subclasses override
 * dispatchEvent, call this version for its debug log, and then use the modules, so initModule has
 * to run before dispatch. A used flag lets callers mark an event as handled.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;
import com.evrirex.yummy.app.business.aiclass.playback.EngineTreePlayer;
import com.evrirex.yummy.app.common.player.AudioPlayer;
import com.evrirex.yummy.app.log.YMLog;

/**
 * 特殊事件抽象类，实现事件如语音识别、关卡结束等
 */
public abstract class BaseEvent {

    private static final String TAG = "BaseEvent";

    //事件类型：视频点击
    public static final int EVENT_TYPE_VIDEO_CLICK = 10010;

    private String eventLid;
    private String etnLid;
    private String lessonLid;
    private int type;
    private long relativeTime;
    private String roomId;
    private int quizId;
    private int quizeIndex;
    private int quizItemId;

    private int dealClient;

    /**
     * Transient, so these module references stay out of serialization of the event. They are null
     * until initModule stores them.
     */
    protected transient KeywordManager mAICourseware;
    protected transient EngineTreePlayer mAIScript;
    protected transient AudioPlayer mYMAudioPlayer;

    /**
     * Starts false. Only setUsed changes it and only isUsed reads it.
     */
    private boolean mIsUsed; //对象是否被使用

    public BaseEvent() {
    }

    public void dispatchEvent() {
        // Logs the literal text null when no event id is set.
        YMLog.debug(TAG, "dispatchEvent,eventLid={}", eventLid == null ? "null" : eventLid);
    }

    public String getEtnLid() {
        return etnLid;
    }

    public String getEventLid() {
        return eventLid;
    }

    public long getRelativeTime() {
        return relativeTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the modules that subclass dispatchEvent methods dereference. Calling it again simply
     * overwrites the previous references.
     */
    public void initModule(KeywordManager aiCourseware, EngineTreePlayer aiScript, AudioPlayer ymAudioPlayer) {
        this.mAICourseware = aiCourseware;
        this.mAIScript = aiScript;
        this.mYMAudioPlayer = ymAudioPlayer;
    }

    public boolean isUsed() {
        return mIsUsed;
    }

    public void setEtnLid(String etnLid) {
        this.etnLid = etnLid;
    }

    public void setEventLid(String eventLid) {
        this.eventLid = eventLid;
    }

    public void setLessonLid(String lessonLid) {
        this.lessonLid = lessonLid;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsed(boolean isUsed) {
        this.mIsUsed = isUsed;
    }
}
