/*
 * Restores a WordCardFragment after its video ends. It releases the player, marks the fragment as
 * needing playback, and redraws its image on the surface when possible. It then triggers the skip
 * animation and makes the view clickable again, reversing VideoPreparedListener.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
        final VideoClickListener holder;

        MediaCompletionListener(VideoClickListener holder) {
            this.holder = holder;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is released first, so mp must not be used after this line.
            mp.release();
            //重置可播放标志位
            holder.fragment.needsPlay = true;

            // Rendering needs both a surface and an image file that isImageAvailable accepts.
            if (null != holder.fragment.surface && holder.fragment.isImageAvailable(holder.fragment.imageFile)) {
                holder.fragment.renderImage(holder.fragment.imageFile, holder.fragment.surface);
            }

            if (null != holder.fragment.skipAnimationListener) {
                holder.fragment.skipAnimationListener.playSkipAnimation();
            }
            //恢复到可点击状态
            if (null != holder.fragment.getView()) {
                holder.fragment.getView().setClickable(true);
            }
        }
    }
