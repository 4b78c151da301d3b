/*
 * Consumes every touch event by returning true, so the view it is set on takes the touch sequence
 * for itself.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.view.MotionEvent;
import android.view.View;

//禁止用户滑动
class TouchBlocker implements View.OnTouchListener {

        final WordCardActivity activity;

        TouchBlocker(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //什么都不用做
            return true;
        }
    }
