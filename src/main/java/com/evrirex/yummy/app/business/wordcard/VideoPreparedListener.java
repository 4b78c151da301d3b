/*
 * Starts a prepared MediaPlayer for a WordCardFragment after making the fragment view unclickable.
 * MediaCompletionListener reverses this when playback ends.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        final VideoClickListener holder;

        VideoPreparedListener(VideoClickListener holder) {
            this.holder = holder;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            //视频开始后不能点击
            if (null != holder.fragment.getView()) {
                holder.fragment.getView().setClickable(false);
            }
            // Clickability is turned off before start, so taps are ignored from the start of
            // playback.
            mp.start();
        }
    }
