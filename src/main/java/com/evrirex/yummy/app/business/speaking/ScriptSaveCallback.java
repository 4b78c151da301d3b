/*
 * Observer for the round-submit reply. Both the success and failure handlers are empty, so nothing
 * depends on the result.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;

class ScriptSaveCallback extends BaseObserver<BaseRespMsg<String>> {
    final SpeakingRoundManager script;

    ScriptSaveCallback(SpeakingRoundManager roundManager) {
        this.script = roundManager;
    }

    @Override
    public void onSuccess(BaseRespMsg<String> baseRespMsg) {
    }

    @Override
    public void onFailure(Throwable th) {
    }
}
