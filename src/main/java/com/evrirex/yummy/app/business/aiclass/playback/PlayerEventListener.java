/*
 * Receives playback callbacks for one video started by EngineTreePlayer.playNode and relays them.
 * Timed events of the controller's processingNode go to its EventListener, and player state goes
 * to its PlayerCallback. When the video starts, it also submits the node's schedule on an io
 * thread with retries, and PlayStartObserver reports the outcome.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.RetryWithDelay;
import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.Single;

import java.util.List;

class PlayerEventListener implements VideoPlayer.PlayerCallback {

  final EngineTreePlayer controller;
  final String path;

  PlayerEventListener(EngineTreePlayer controller, String path) {
    this.controller = controller;
    this.path = path;
  }

  @Override
  public void onProgress(long currentTime) {
    if (this.controller.processingNode == null) {
      YMLog.debug("AIScript", "[play:status] - onPlay mProcessingNode == null");
      return;
    }
    List<BaseEvent> events = this.controller.processingNode.getEvents();
    if (events != null && events.size() > 0) {
      for (BaseEvent event : events) {
        if (event.getRelativeTime() > currentTime) return;
        if (event.isUsed()) continue;
        YMLog.debug("AIScript", "[event:status] find event on time,currentTime={},eventTime={} isUsed={}", currentTime, event.getRelativeTime(), event.isUsed());
        if (this.controller.eventListener != null) {
          this.controller.eventListener.onEventTriggered(event);
        }
        event.setUsed(true);
      }
    }
  }

  @Override
  public void onCompletion() {
    YMLog.debug("AIScript", "[play:status] - onVideoPlayEnd - path={}", this.path);
    List<BaseEvent> mEvents = this.controller.processingNode == null ? null : this.controller.processingNode.getEvents();
    if (mEvents != null && mEvents.size() > 0) {
      for (BaseEvent event : mEvents) {
        if (this.controller.eventListener == null || event.isUsed()) continue;
        YMLog.debug("AIScript", "\u9057\u6f0f\u4e8b\u4ef6\uff0c\u51c6\u5907\u6267\u884c");
        this.controller.eventListener.onEventTriggered(event);
      }
    }
    if (this.controller.playerCallback != null) {
      this.controller.playerCallback.onVideoEnd();
    }
  }

  @Override
  public void onPrepared() {
    if (this.controller.playerCallback != null) {
      this.controller.playerCallback.onVideoStart();
    }
    YMLog.debug("AIScript", "[play:status] - onVideoPlayStart - path={}", this.path);
    String sessionId = AIClassConfig.getInstance().getEventUrl();
    // processingNode is read without a null check; playNode sets it before starting the player.
    String nodeLid = this.controller.getProcessingNode().getNodeLid();
    Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMapObservable(new PlayStartRequestFunction(this, sessionId, nodeLid)).retryWhen(new RetryWithDelay()).subscribe(new PlayStartObserver(this, sessionId, nodeLid));
  }

  @Override
  public void onBufferingUpdate(int percent) {
    if (this.controller.playerCallback != null) {
      this.controller.playerCallback.onProgressChanged(percent);
    }
  }

  @Override
  public void onSeekComplete() {
    if (this.controller.playerCallback != null) {
      this.controller.playerCallback.onPlayerReset();
    }
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    if (this.controller.playerCallback != null) {
      this.controller.playerCallback.onPlayerStateChanged(width, height);
    }
  }
}
