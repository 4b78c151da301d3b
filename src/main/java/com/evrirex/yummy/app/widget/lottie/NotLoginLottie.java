/*
 * Screen that picks a pad or phone layout for the not-logged-in state and loops the dengluye
 * animation in it. A null view is ignored. The pad check runs once for the debug log and once more
 * to choose between lottie_nologin_layout_pad and lottie_nologin_layout.
 */
package com.evrirex.yummy.app.widget.lottie;

import android.content.Context;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;

/**
 * @描述: 未登录
 */
public class NotLoginLottie implements ILottie {

    @Override
    public void create(LottieTipsView lottieTipsView) {
        if (lottieTipsView != null) {
            Context context = lottieTipsView.getContext();
            YMLog.debug(NotLoginLottie.class.getSimpleName(), "run devices is Pad:{}", DeviceUtil.isPad(context));
            lottieTipsView.initView(DeviceUtil.isPad(context) ? R.layout.lottie_nologin_layout_pad : R.layout.lottie_nologin_layout);
            lottieTipsView.setAnimationJsonWithLoop("dengluye/images/", "dengluye/data.json");
        }
    }

}
