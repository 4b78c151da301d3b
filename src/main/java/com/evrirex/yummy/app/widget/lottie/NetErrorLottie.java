/*
 * Screen that inflates lottie_neterror_layout and loops the net_error animation from its images
 * folder and json.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

public class NetErrorLottie implements ILottie {
    @Override
    public void create(LottieTipsView lottieTipsView) {
        lottieTipsView.initView(R.layout.lottie_neterror_layout);
        lottieTipsView.setAnimationJsonWithLoop("net_error/images/", "net_error/net_error.json");
    }
}
