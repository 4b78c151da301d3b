/*
 * Plays a course as a sequence of root nodes, each a locally stored video, and can branch into a
 * node's sub nodes before moving on. setEngineTree maps video keys to local files, and
 * playRootNode and playNode start each video through VideoPlayer. PlayerEventListener reports
 * progress back so that the timed events on processingNode fire through EventListener. What plays
 * next depends on currentIndex and pendingSubNode: playNode preselects a type 3 sub node, and
 * setPendingSubNode or playSubNode can replace it. The posted tasks or advanceIfAutoPlay then play
 * that sub node, or fall through to the next root node.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassView;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.business.aiclass.script.event.KeywordEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.VideoClickEvent;
import com.evrirex.yummy.app.common.download.CoursePaths;
import com.evrirex.yummy.app.common.download.UrlUtils;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineTreePlayer {
  private static final String TAG = "AIScript";
  /**
   * Index of the root node last started by playRootNode. It is -1 before any node plays, so
   * computeNextIndex first yields 0. Sub nodes played through playNode keep this index.
   */
  public int currentIndex = -1;
  private VideoPlayer player;
  private EngineTreeRespMsg.Data engineTreeData;
  /**
   * Maps a node's video key (getNodeVideoLid) to the absolute local path built in setEngineTree;
   * playNode and computeNodeStartTimes look paths up here.
   */
  private HashMap<String, String> nodeVideoPaths = new HashMap();
  /**
   * Maps the position of each video map in getEngineTreeNodeVideos to a path; when one map holds
   * several entries, the last one iterated wins.
   */
  private HashMap<Integer, String> fileKeyWithIndex = new HashMap();
  private boolean paused;
  private WeakReference<AIClassView> activityRef;
  private long nextIndex;
  private String courseLid;
  /**
   * Bound to the main looper, so the tasks posted by setPendingSubNode and playSubNode run on the
   * main thread after the current call returns.
   */
  private Handler handler;
  EventListener eventListener;
  PlayerCallback playerCallback;
  private long totalDuration = 0L;
  private boolean durationReady = false;
  /**
   * Cumulative times, one per root node that carries a keyword, H5 or video click event; null
   * until computeNodeStartTimes finds such a node.
   */
  private long[] nodeStartTimes;
  public int errorCount = 0;
  public int skipCount = 0;
  /**
   * Node to play after the current video in place of the next root node; null means advance to the
   * next root node.
   */
  EngineTreeRespMsg.EngineTreeNode pendingSubNode;
  /**
   * Node whose video is playing now; PlayerEventListener fires its events and markEventsBefore
   * adjusts them.
   */
  EngineTreeRespMsg.EngineTreeNode processingNode;

  public EngineTreePlayer(WeakReference<AIClassView> activityRef, VideoPlayer player, EventListener eventListener, PlayerCallback playerCallback) {
    this.activityRef = activityRef;
    this.eventListener = eventListener;
    this.player = player;
    this.handler = new Handler(Looper.getMainLooper());
    this.playerCallback = playerCallback;
  }

  /**
   * The view is held weakly, so this returns null once the view has been collected or when no
   * reference was given; callers check for null.
   */
  final AIClassView getActivity() {
    WeakReference<AIClassView> activityRef = this.activityRef;
    if (activityRef != null) {
      return activityRef.get();
    }
    return null;
  }

  /**
   * Reads each root node's duration from its local file, stores it on the node, marks the node as
   * root and sums totalDuration. For a node holding a keyword, H5 or video click event, it records
   * the running total after that node's duration, which is where the node ends. Example: durations
   * 10, 20 and 30 with only the second node interactive give totalDuration 60 and nodeStartTimes
   * {30}. getDurationBefore and findNodeIndex sum the durations stored here.
   */
  private void computeNodeStartTimes() {
    ArrayList startTimes = new ArrayList();
    this.totalDuration = 0L;
    if (this.engineTreeData != null && this.engineTreeData.getEngineTreeNodes() != null) {
      int NodeNum = this.engineTreeData.getEngineTreeNodes().size();
      for (int i = 0; i < this.engineTreeData.getEngineTreeNodes().size(); ++i) {
        String fileKey = this.engineTreeData.getEngineTreeNodes().get(i).getNodeVideoLid();
        long duration = VideoPlayer.getFileDuration(this.nodeVideoPaths.get(fileKey));
        YMLog.info("AIScript", "VideoDuration = " + duration);
        this.engineTreeData.getEngineTreeNodes().get(i).setVideoDuration(duration);
        this.engineTreeData.getEngineTreeNodes().get(i).setRootNode(true);
        this.totalDuration += duration;
        List<BaseEvent> events = this.engineTreeData.getEngineTreeNodes().get(i).getEvents();
        if (events == null) continue;
        for (int j = 0; j < events.size(); ++j) {
          if (!(events.get(j) instanceof KeywordEvent) && !(events.get(j) instanceof H5Event) && !(events.get(j) instanceof VideoClickEvent)) continue;
          startTimes.add(this.totalDuration);
          break;
        }
      }
    }
    // When no node qualifies, nodeStartTimes keeps the array it held before.
    if (startTimes.size() > 0) {
      this.nodeStartTimes = new long[startTimes.size()];
      for (int i = 0; i < startTimes.size(); ++i) {
        this.nodeStartTimes[i] = (Long)startTimes.get(i);
      }
    }
  }

  /**
   * Example: with 3 nodes, currentIndex 2 gives -2 (end of course) and currentIndex -1 gives 0;
   * with no nodes the result is -1, which playRootNode treats as an error.
   */
  final int computeNextIndex() {
    if (this.engineTreeData != null && this.engineTreeData.getEngineTreeNodes() != null && this.engineTreeData.getEngineTreeNodes().size() != 0) {
      return this.currentIndex + 1 > this.engineTreeData.getEngineTreeNodes().size() - 1 ? -2 : this.currentIndex + 1;
    }
    return -1;
  }

  /**
   * Clears every event's used flag, so a node that is played again fires its events again.
   */
  private void resetEventsUsed() {
    if (this.processingNode != null && this.processingNode.getEvents() != null) {
      for (int i = 0; i < this.processingNode.getEvents().size(); ++i) {
        this.processingNode.getEvents().get(i).setUsed(false);
      }
    }
  }

  public boolean isDurationReady() {
    return this.durationReady;
  }

  public boolean isPaused() {
    return this.paused;
  }

  public void playNext() {
    this.playRootNode(this.computeNextIndex());
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public void setNextIndex(long index) {
    this.nextIndex = index;
  }

  public EngineTreeRespMsg.EngineTreeNode getProcessingNode() {
    return this.processingNode;
  }

  public long getNextIndex() {
    return this.nextIndex;
  }

  public long getTotalDuration() {
    return this.totalDuration;
  }

  public void setDurationReady(boolean durationReady) {
    this.durationReady = durationReady;
  }

  /**
   * Sums the durations of the root nodes before index, which is the course time at which that node
   * begins. Example: durations 10, 20 and 30 with index 2 give 30; an index above the node count
   * gives 0.
   */
  public long getDurationBefore(int index) {
    long duration = 0L;
    if (this.engineTreeData != null && this.engineTreeData.getEngineTreeNodes() != null && this.engineTreeData.getEngineTreeNodes().size() >= index) {
      for (int i = 0; i < index; ++i) {
        duration += this.engineTreeData.getEngineTreeNodes().get(i).getVideoDuration();
      }
    }
    return duration;
  }

  public long[] getNodeStartTimes() {
    return this.nodeStartTimes;
  }

  /**
   * Returns the first root node whose cumulative end is at or after progress, so a progress
   * exactly on a boundary belongs to the earlier node. Example: with durations 10, 20 and 30,
   * progress 10 maps to 0, 11 to 1, and 70 to 3, the node count, meaning past the end.
   */
  public int findNodeIndex(long progress) {
    if (this.engineTreeData != null && this.engineTreeData.getEngineTreeNodes() != null && this.engineTreeData.getEngineTreeNodes().size() >= 0) {
      long timeElapsed = 0L;
      int index = 0;
      for (int i = 0; i < this.engineTreeData.getEngineTreeNodes().size(); i++) {
        timeElapsed += this.engineTreeData.getEngineTreeNodes().get(i).getVideoDuration();
        if (progress <= timeElapsed) {
          return index;
        }
        ++index;
      }
      return index;
    }
    return 0;
  }

  public void playRootNode(int index) {
    YMLog.debug(TAG, "playRootNode,index={}", index);
    // -2 comes from computeNextIndex after the last root node.
    if (index == -2) {
      if (this.playerCallback != null) {
        this.playerCallback.onPlaybackComplete();
      }
      YMLog.debug(TAG, "playRootNode play end");
      return;
    }
    if (index == -1) {
      YMLog.debug(TAG, "playRootNode error can not find play node");
      return;
    }
    if (this.engineTreeData == null || this.engineTreeData.getEngineTreeNodes() == null || this.engineTreeData.getEngineTreeNodes().size() == 0) {
      YMLog.info("AIScript", "mEngineTreeData error");
      return;
    }
    if (index > this.engineTreeData.getEngineTreeNodes().size() - 1) {
      YMLog.info("AIScript", "index > size()");
      return;
    }
    this.currentIndex = index;
    this.playNode(index, this.engineTreeData.getEngineTreeNodes().get(index));
  }

  /**
   * Continues synchronously only when processingNode is marked auto-play. It makes the same choice
   * as the posted tasks: pendingSubNode if set, otherwise the next root node.
   */
  public void advanceIfAutoPlay() {
    if (this.processingNode == null) {
      return;
    }
    if (this.processingNode.isAutoPlay()) {
      if (this.pendingSubNode == null) {
        this.playRootNode(this.computeNextIndex());
      } else {
        this.playNode(this.currentIndex, this.pendingSubNode);
      }

    }
  }

  public void setEngineTree(String subjectLid, String courseLid, EngineTreeRespMsg.Data engineTree) {
    this.courseLid = courseLid;
    this.engineTreeData = engineTree;
    for (int i = 0; i < this.engineTreeData.getEngineTreeNodeVideos().size(); ++i) {
      for (Map.Entry<String, String> entry : this.engineTreeData.getEngineTreeNodeVideos().get(i).entrySet()) {
        String fileName = UrlUtils.getFileName(entry.getValue());
        File file = new File(CoursePaths.getModuleRootPath(subjectLid, courseLid) + "/" + i + "/" + fileName);
        this.nodeVideoPaths.put(entry.getKey(), file.getAbsolutePath());
        this.fileKeyWithIndex.put(i, file.getAbsolutePath());
      }
    }
    if (this.isDurationReady()) {
      this.computeNodeStartTimes();
    }
  }

  /**
   * Used after a seek: events strictly before seekTime count as used and all others do not.
   * Example: events at 1000 and 5000 with seekTime 3000 leave only the 5000 event to fire; an
   * event at exactly 3000 would still fire.
   */
  public void markEventsBefore(long seekTime) {
    if (this.processingNode != null && this.processingNode.getEvents() != null) {
      for (int i = 0; i < this.processingNode.getEvents().size(); i++) {
        if (this.processingNode.getEvents().get(i).getRelativeTime() < seekTime) {
          this.processingNode.getEvents().get(i).setUsed(true);
          continue;
        }
        this.processingNode.getEvents().get(i).setUsed(false);
      }
    }
  }

  /**
   * Picks sub node nextNodeLId of processingNode, but only when nodeLid names processingNode. Each
   * failure is logged and reported and leaves pendingSubNode as it was. PendingNodeTask is posted
   * in every case, so playback moves on either way.
   */
  public void setPendingSubNode(String nodeLid, String nextNodeLId) {
    YMLog.debug("AIScript", "setNextPendingSubNodeLid->currentNodeLid:" + nodeLid + ", pendingSubNodeLid:" + nextNodeLId);
    boolean isFind = false;
    if (this.processingNode != null) {
      if (this.processingNode.getNodeLid() == null || !this.processingNode.getNodeLid().equals(nodeLid)) {
        YMLog.info(TAG, "setNextPendingSubNodeLid nodeId not equals currentNodeLid");
        StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, nextNodeLId, "setNextPendingSubNodeLid nodeId not equals currentNodeLid, currentNodeLid =" + nodeLid);
      } else if (this.processingNode.getSubNodes() == null || this.processingNode.getSubNodes().size() <= 0) {
        YMLog.info(TAG, "setNextPendingSubNodeLid not find SubNodes");
        StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, nextNodeLId, "setNextPendingSubNodeLid not find SubNodes, currentNodeLid =" + nodeLid);
      } else {
        for (EngineTreeRespMsg.EngineTreeNode subNode : this.processingNode.getSubNodes()) {
          if (!subNode.getNodeLid().equals(nextNodeLId)) continue;
          YMLog.debug(TAG, "setNextPendingSubNodeLid->find SubNode..");
          this.pendingSubNode = subNode;
          isFind = true;
          break;
        }
        YMLog.debug(TAG, "setNextPendingSubNodeLid isFind = " + isFind);
        if (!isFind) {
          StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, nextNodeLId, "setNextPendingSubNodeLid currentNodeLid =" + nodeLid);
        }
      }
    } else {
      YMLog.info(TAG, "setNextPendingSubNodeLid nodeId not equals currentNodeLid");
      StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, nextNodeLId, "setNextPendingSubNodeLid nodeId not equals currentNodeLid, currentNodeLid =" + nodeLid);
    }
    this.handler.post(new PendingNodeTask(this));
  }

  /**
   * Like setPendingSubNode but without the check on the current node id. An empty subNodeLid
   * clears pendingSubNode, so the posted task advances to the next root node; other failures keep
   * the earlier choice.
   */
  public void playSubNode(String subNodeLid) {
    if (TextUtils.isEmpty(subNodeLid)) {
      YMLog.debug(TAG, "playNextSubNode nodeLid is null");
      this.pendingSubNode = null;
    } else if (this.processingNode == null) {
      StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, subNodeLid, "playNextSubNode mProcessingNode is null");
      YMLog.info(TAG, "playNextSubNode mProcessingNode is null");
    } else if (this.processingNode.getSubNodes() == null || this.processingNode.getSubNodes().size() <= 0) {
      StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, subNodeLid, "playNextSubNode mProcessingNode getSubNodes is null or size == 0");
      YMLog.info(TAG, "playNextSubNode mProcessingNode getSubNodes is null or size == 0");
    } else {
      boolean isFind = false;
      for (EngineTreeRespMsg.EngineTreeNode subNode : this.processingNode.getSubNodes()) {
        if (!subNode.getNodeLid().equals(subNodeLid)) continue;
        YMLog.debug(TAG, "playNextSubNode->find SubNode..");
        this.pendingSubNode = subNode;
        isFind = true;
        break;
      }
      YMLog.debug(TAG, "playNextSubNode isFind = " + isFind);
      if (!isFind) {
        StatisticsUtil.reportNodeIdNotFound(ClassManager.getInstance().getScheduleRefLid(), this.courseLid, subNodeLid, "playNextSubNode");
      }
    }
    this.handler.post(new PendingSubNodeTask(this));
  }

  public void clearPlayerListener() {
    if (this.player != null) {
      this.player.setCallback(null);
    }
  }

  /**
   * A node without a video key is skipped by moving on to the next root node. Otherwise the node
   * becomes processingNode with its events reset, and its first type 3 sub node, if any, becomes
   * pendingSubNode.
   */
  void playNode(int index, EngineTreeRespMsg.EngineTreeNode node) {
    if (node == null) {
      YMLog.debug(TAG, "playNode node is null, this is error can not here");
      return;
    }
    YMLog.debug(TAG, "playNode content = " + node.getContent());
    YMLog.debug(TAG, "playNode->will play node:{},nodeVideoLid:{}", new Object[]{node.getNodeLid(), node.getNodeVideoLid()});
    if (TextUtils.isEmpty(node.getNodeVideoLid())) {
      this.playRootNode(this.computeNextIndex());
      return;
    }
    this.processingNode = node;
    this.resetEventsUsed();
    if (node.getSubNodes() == null || node.getSubNodes().size() == 0) {
      this.pendingSubNode = null;
    } else {
      boolean isFind = false;
      // a sub node of type 3 is queued to play after this node
      for (EngineTreeRespMsg.EngineTreeNode nextNode : node.getSubNodes()) {
        if (nextNode.getType() != 3) continue;
        this.pendingSubNode = nextNode;
        isFind = true;
        break;
      }
      YMLog.debug(TAG, "playNode node isFind = " + isFind);
      if (!isFind) {
        this.pendingSubNode = null;
      }
    }
    YMLog.debug(TAG, "node video play way is {}", node.getVideoPlayWay());
    // Play way 0 selects player style 1 and play way 1 selects style 2; any other value leaves the
    // style unchanged.
    if (node.getVideoPlayWay() == 0) {
      AIClassView activity = this.getActivity();
      if (activity != null) {
        activity.updatePlayerStyle(1);
      }
    } else if (node.getVideoPlayWay() == 1) {
      AIClassView activity = this.getActivity();
      if (activity != null) {
        activity.updatePlayerStyle(2);
      }
    }
    String path = this.nodeVideoPaths.get(node.getNodeVideoLid());
    // Each video gets a fresh PlayerEventListener holding its path for logs and reports.
    PlayErrorListener mSourceErrorListener = new PlayErrorListener(this);
    this.player.play(path, new PlayerEventListener(this, path), mSourceErrorListener);
  }

  /**
   * Returns null when setEngineTree recorded no file for that map position.
   */
  public File getVideoFile(int videoIndex) {
    if (this.fileKeyWithIndex.containsKey(videoIndex)) {
      return new File(this.fileKeyWithIndex.get(videoIndex));
    }
    return null;
  }

  /**
   * Fed by PlayerEventListener: onPrepared leads to onVideoStart, onCompletion to onVideoEnd,
   * onVideoSizeChanged to onPlayerStateChanged, onBufferingUpdate to onProgressChanged and
   * onSeekComplete to onPlayerReset. onPlaybackComplete comes from playRootNode once no root node
   * is left.
   */
  public static interface PlayerCallback {
    public void onVideoStart();

    public void onVideoEnd();

    public void onPlayerStateChanged(int width, int height);

    public void onProgressChanged(int percent);

    public void onPlayerReset();

    public void onPlaybackComplete();
  }

  /**
   * Receives each timed event of processingNode when its time is reached, and at video end any
   * event that never fired.
   */
  public static interface EventListener {
    public void onEventTriggered(BaseEvent event);
  }

}
