/*
 * Screen that inflates lottie_nodata_layout and loops the zanwudizhi animation it shares with the
 * address and coupon screens.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 暂无数据
 */
public class NoDataLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            lottieTipsView.initView(R.layout.lottie_nodata_layout);
            lottieTipsView.setAnimationJsonWithLoop("zanwudizhi/images/", "zanwudizhi/data.json");
        }
    }

}
