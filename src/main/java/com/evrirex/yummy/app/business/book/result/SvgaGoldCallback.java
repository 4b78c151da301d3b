/*
 * Runs when the one-shot gold SVGA animation finishes. It removes that view from the overlay and
 * asks the activity to clear the overlay, which happens only once every enabled award box is
 * opened. It then refreshes the gold count in the title.
 */
package com.evrirex.yummy.app.business.book.result;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.evrirex.monkeyabc.app.R;

class SvgaGoldCallback implements SVGACallback
{
    final SvgaParseCallback parentHolder;
    final SVGAImageView svgaView;
    SvgaGoldCallback(SvgaParseCallback parentHolder, SVGAImageView svgaView)
    {
        this.parentHolder = parentHolder;
        this.svgaView = svgaView;
    }

    @Override
    public void onFinished() {
        parentHolder.activityHolder.activity.svgAnimLayout.removeView(svgaView);
        parentHolder.activityHolder.activity.clearAnimLayout();
        // The new figure is the result's total gold plus its award gold; for example, a total of
        // 120 and an award of 10 shows 130. result2 must already be set by showResultView, or this
        // dereference fails.
        parentHolder.activityHolder.activity
                .backTitle.setRightTextWithIcon(
                String.valueOf(
                        parentHolder.activityHolder.
                                activity.result2.getTotalGlodNum()
                                +
                                parentHolder.activityHolder.
                                activity.result2.getGoldNum()
                ),
                parentHolder.activityHolder.activity.getResources()
                        .getDrawable(R.mipmap.banana_gold_course_detail, null)
        );
    }

    @Override
    public void onStep(int frame, double percentage) {    }

    @Override
    public void onRepeat() {    }

    @Override
    public void onPause() {    }
}
