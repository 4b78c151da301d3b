/*
 * Turns the result of the schedule submission sent at video start into statistics. A failure, a
 * null response or any status other than 200 is reported twice, with the video path appended: as
 * an unlock error for the session and node, and as an unfinished part. Status 200 reports the part
 * as finished with an empty detail.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;

class PlayStartObserver extends BaseObserver<BaseRespMsg<String>> {

  final PlayerEventListener listener;
  final String sessionId;
  final String nodeLid;

  PlayStartObserver(PlayerEventListener listener, String sessionId, String nodeLid) {
    this.listener = listener;
    this.sessionId = sessionId;
    this.nodeLid = nodeLid;
  }

  @Override
  public void onFailure(Throwable throwable) {
    String unlockError = "";
    if (throwable != null) {
      unlockError = throwable.toString() + "," + this.listener.path;
    } else {
      unlockError = "throwable is null," + this.listener.path;
    }
    StatisticsUtil.reportUnlockError(this.sessionId, this.nodeLid, unlockError);
    StatisticsUtil.reportPartFinished(false, unlockError);
  }

  @Override
  public void onSuccess(BaseRespMsg<String> resMsg) {
    String unlockError;
    if (resMsg == null) {
      unlockError = "resMsg is null," + this.listener.path;
      StatisticsUtil.reportUnlockError(this.sessionId, this.nodeLid, unlockError);
      StatisticsUtil.reportPartFinished(false, unlockError);
      return;
    }
    if (resMsg.getStatusCode() != 200) {
      unlockError = resMsg.getStatusText() + "," + this.listener.path;
      StatisticsUtil.reportUnlockError(this.sessionId, this.nodeLid, unlockError);
      StatisticsUtil.reportPartFinished(false, unlockError);
      return;
    }
    StatisticsUtil.reportPartFinished(true, "");
  }
}
