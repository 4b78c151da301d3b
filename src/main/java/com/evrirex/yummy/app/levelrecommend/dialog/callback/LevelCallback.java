/*
 * The events the level dialog reports to its host: a level change with a tab name and position,
 * back, dismissal, a chosen grade, and a request to hide the backdrop.
 */
package com.evrirex.yummy.app.levelrecommend.dialog.callback;

import com.evrirex.yummy.app.model.LevelRecommendModel;

public interface LevelCallback {
    void onLevelChanged(String tabName, int position);

    void onBackClick();

    void onDismiss();

    void onGradeSelected(LevelRecommendModel.GradeListBean gradeBean);

    void hideDialogBackGround();
}
