/*
 * Click handler for a word card page that plays the card's knowledge video from the local resource
 * directory onto the fragment's surface. It reads and writes the fragment's player state. A new
 * MediaPlayer is built only while needsPlay is true, prepared asynchronously with listeners that
 * get this handler, and needsPlay is then cleared. Later clicks do nothing until the fragment's
 * resetPlayer sets the flag again. Analytics calls open and close every click.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.media.MediaPlayer;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExercisesListBean;

import java.io.File;

@Instrumented
class VideoClickListener implements View.OnClickListener {

    final WordCardFragment fragment;

    VideoClickListener(WordCardFragment wordCardFragment) {
        this.fragment = wordCardFragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, WordCardFragment.class);
        //已经开始播放动效就不再运行此段代码
        if (fragment.exercises != null && !fragment.exercises.isEmpty()) {
            // Only the first exercise's video is used, and its resource URL is appended to the
            // directory path with no separator added.
            final String videoPath = fragment.resourceDirPath + (fragment.exercises.get(0).getKnowledgeVideo()).getResourceUrl();
            YMLog.debug("WordCardFragment", "videoPath:" + videoPath);
            YMLog.debug("WordCardFragment", "videoPath:" + (fragment.exercises.get(0).getKnowledgeVideo()).getMediaBaseUrl());
            YMLog.debug("WordCardFragment", "playing videoView width={},height={}", fragment.videoView.getWidth(), fragment.videoView.getHeight());
            File videoFile = new File(videoPath);
            // A missing file does nothing and leaves needsPlay true, so a later click can try
            // again.
            if (videoFile.exists()) {
                try {
                    if (fragment.needsPlay) {
                        fragment.mediaPlayer = new MediaPlayer();
                        fragment.mediaPlayer.setDataSource(videoFile.getAbsolutePath()); // 设置数据源
                        fragment.mediaPlayer.setSurface(fragment.surface);
                        fragment.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                        fragment.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
                        fragment.mediaPlayer.prepareAsync(); // prepare自动播放
                        // Cleared only after prepareAsync is issued, so a second click while
                        // preparing builds no second player.
                        fragment.needsPlay = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // needsPlay is still true here because every step that can throw comes before
                    // it is cleared, so the half-built player is released and dropped.
                    if (fragment.needsPlay && fragment.mediaPlayer != null) {
                        fragment.mediaPlayer.release();
                        fragment.mediaPlayer = null;
                    }
                }
            }
        }
        // The analytics end calls run whether or not playback started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
