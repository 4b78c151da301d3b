/*
 * Relays a level recommendation response to ExperiencePresenter, together with the generation and
 * study duration names chosen in onSelected.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class RecommendCallback extends BaseObserver<BaseRespMsg<LevelRecommendModel>> {
    final String generationName;
    final ExperiencePresenter presenter;
    final String durationName;

    RecommendCallback(ExperiencePresenter presenter, String generationName, String durationName) {
        this.presenter = presenter;
        this.generationName = generationName;
        this.durationName = durationName;
    }

    @Override
    public void onFailure(Throwable e) {
        // Failures are only logged here.
        YMLog.error(ExperiencePresenter.TAG, e, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<LevelRecommendModel> levelRecommendModelBaseRespMsg) {
        // Only status 200 reaches the presenter; any other code leads to no call here.
        if (levelRecommendModelBaseRespMsg.getStatusCode() == 200) {
            presenter.onRecommendLoaded(levelRecommendModelBaseRespMsg.getData(), generationName, durationName);
        }
    }
}
