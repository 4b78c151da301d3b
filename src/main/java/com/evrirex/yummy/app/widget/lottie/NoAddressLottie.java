/*
 * Screen that inflates lottie_noaddress_layout and loops the zanwudizhi animation. A null view is
 * ignored, so nothing happens.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 无地址
 */
public class NoAddressLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            lottieTipsView.initView(R.layout.lottie_noaddress_layout);
            lottieTipsView.setAnimationJsonWithLoop("zanwudizhi/images/", "zanwudizhi/data.json");
        }
    }

}
