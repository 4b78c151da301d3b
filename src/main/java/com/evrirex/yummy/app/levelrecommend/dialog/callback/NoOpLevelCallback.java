/*
 * A partial LevelCallback whose level-change, back-click and grade-selection handlers do nothing.
 * Subclasses need only implement onDismiss and hideDialogBackGround.
 */
package com.evrirex.yummy.app.levelrecommend.dialog.callback;

import com.evrirex.yummy.app.model.LevelRecommendModel;

public abstract class NoOpLevelCallback implements LevelCallback {
    @Override
    public void onLevelChanged(String tabName, int position) {

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onGradeSelected(LevelRecommendModel.GradeListBean gradeBean) {

    }
}
