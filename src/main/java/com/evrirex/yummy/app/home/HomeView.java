/*
 * Callbacks to the home screen: show default cards, deliver loaded data, end a refresh, open a
 * clicked course and report network availability.
 */
package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.HomeBean;

interface HomeView extends BaseView {

    /**
     * 默认样式
     */
    void initDefaultAdapter();

    /**
     * 首页加载完成
     */
    void onHomeLoaded(HomeBean dataBean);

    void finishRefresh();

    /**
     * 点击课程item
     */
    void onCourseClicked(HomeBean.HomeDataBean.CourseBean item);

    void isNetDeviceAvailable(boolean available);
}
