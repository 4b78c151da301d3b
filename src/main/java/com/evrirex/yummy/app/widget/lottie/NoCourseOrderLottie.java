/*
 * Screen that inflates lottie_nocourse_order_layout and loops the xuankeye animation, the same one
 * NoCourseLottie uses. A null view is skipped.
 */
package com.evrirex.yummy.app.widget.lottie;

import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 未购买课程
 */
public class NoCourseOrderLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            lottieTipsView.initView(R.layout.lottie_nocourse_order_layout);
            lottieTipsView.setAnimationJsonWithLoop("xuankeye/images/", "xuankeye/data.json");
        }
    }

}
