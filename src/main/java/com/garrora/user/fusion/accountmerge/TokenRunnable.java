/*
 * Deferred success step that carries a token response. It reports page stay time on the owner's
 * page, then passes the response to the page listener's onMergeSuccess.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.entity.TalAccResp;

/**
 * 描述: 合并<br>
 */
class TokenRunnable implements Runnable {
    final MergeCheckCallback owner;
    final TalAccResp.TokenResp resp;


    TokenRunnable(MergeCheckCallback owner, TalAccResp.TokenResp resp) {
        this.owner = owner;
        this.resp = resp;
    }

    @Override
    public void run() {
        owner.page.reportPageStay();
        owner.page.listener.onMergeSuccess(resp);

    }
}
