/*
 * Same net_error looping animation as NetErrorLottie, but inflated into the separate
 * lottie_neterror_activity_layout instead.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

public class NetErrorLottieForActivity implements ILottie {
    @Override
    public void create(LottieTipsView lottieTipsView) {
        lottieTipsView.initView(R.layout.lottie_neterror_activity_layout);
        lottieTipsView.setAnimationJsonWithLoop("net_error/images/", "net_error/net_error.json");
    }
}
