/*
 * A partial LevelCallback that ignores grade selection and dismissal. Subclasses handle level
 * changes, back clicks and hiding the background.
 */
package com.evrirex.yummy.app.levelrecommend.dialog.callback;

import com.evrirex.yummy.app.model.LevelRecommendModel;

public abstract class GradeOnlyLevelCallback implements LevelCallback {

    @Override
    public void onGradeSelected(LevelRecommendModel.GradeListBean gradeBean) {

    }

    @Override
    public void onDismiss() {

    }
}
