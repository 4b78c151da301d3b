/*
 * Screen that picks a pad or phone layout for the no-course state and loops the xuankeye animation
 * in it. A null view is ignored. DeviceUtil.isPad is consulted twice: once for the debug log and
 * once to choose the layout.
 */
package com.evrirex.yummy.app.widget.lottie;

import android.content.Context;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;

/**
 * @描述: 无课程
 */
public class NoCourseLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            Context context = lottieTipsView.getContext();
            YMLog.debug(NoCourseLottie.class.getSimpleName(), "run devices is Pad:{}", DeviceUtil.isPad(context));
            // A pad device gets lottie_nocourse_layout_pad, any other device gets
            // lottie_nocourse_layout. Both must hold the ids that LottieTipsView.initView looks
            // up.
            lottieTipsView.initView(DeviceUtil.isPad(context) ? R.layout.lottie_nocourse_layout_pad : R.layout.lottie_nocourse_layout);
            lottieTipsView.setAnimationJsonWithLoop("xuankeye/images/", "xuankeye/data.json");
        }
    }

}
