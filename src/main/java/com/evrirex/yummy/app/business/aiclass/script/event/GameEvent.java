/*
 * Plain data holder for a game event: its type, room id and quiz id.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

/**
 * 事件模型：玩游戏
 */
public class GameEvent {
    public String type;
    public String roomId;
    public int quizId;
}
