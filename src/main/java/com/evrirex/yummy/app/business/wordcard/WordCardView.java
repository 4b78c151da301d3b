/*
 * Contract the word card screen implements. It covers guide, loading, progress, error and card
 * display steps, plus binding exercise data as a list of lists.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.ExercisesListBean;

import java.util.List;

interface WordCardView extends BaseView {

    //显示引导
    void showGuideView();

    //显示单词卡片
    void showWordCardView();

    //显示音量提示
    void showVolumeTip();

    //显示loading动画
    void showLoadingAnimation();

    //错误提示
    void showErrorTipAndExit(String tip);

    //加载进度
    void updateLoadingProgress(int progress);

    //加载速度
    void updateLoadingSpeed(long speed);

    //绑定最新数据
    void bindData(List<List<ExercisesListBean>> data);

    //更新数据
    void notifyView();

}
