/*
 * Screen that inflates lottie_nocoupon_layout and loops the zanwudizhi animation. A null view is
 * skipped without error.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

public class NoCouponLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            lottieTipsView.initView(R.layout.lottie_nocoupon_layout);
            lottieTipsView.setAnimationJsonWithLoop("zanwudizhi/images/", "zanwudizhi/data.json");
        }
    }
}
