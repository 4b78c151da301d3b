/*
 * Scrolls the search activity's list to the position stored for the tapped letter in
 * letterIndexMap, so the map needs an entry for every letter the LetterView can report.
 */
package com.evrirex.yummy.app.business.user;

import android.util.Log;

import com.evrirex.yummy.app.business.user.ui.LetterView;

class LetterSelectListener implements LetterView.OnLetterSelectedListener {
    final EngNameSearchActivity activity;

    LetterSelectListener(EngNameSearchActivity act) {
        activity = act;
    }

    @Override
    public void onLetterSelected(String letter) {
        //选中字母后列表跳转到对应位置
        Log.d("TAG", "updateListView->" + letter);
        activity.recyclerView.scrollToPosition(activity.letterIndexMap.get(letter));
    }
}
