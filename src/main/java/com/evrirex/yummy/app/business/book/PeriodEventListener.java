/*
 * Callback that page fragments use to report seconds spent on a page.
 */
package com.evrirex.yummy.app.business.book;

public interface PeriodEventListener {

    void eventPeriod(int period,int position);
}
