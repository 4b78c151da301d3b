/*
 * Contract for a screen that fills a LottieTipsView with its own layout and animation.
 */
package com.evrirex.yummy.app.widget.lottie;

public interface ILottie {

    void create(LottieTipsView lottieTipsView);
}
