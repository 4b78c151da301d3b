/*
 * Screen contract that ExperiencePresenter drives: it reports network state, receives the loaded
 * goods group detail, toggles the dimmed background behind the purchase dialogs, and opens the
 * login or pre-book order screens.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.StudentModel;

public interface ExperienceDetailView extends BaseView {

    /**
     * 显示弹窗背景层
     */
   void showDialogBackGround();

    /**
     * 隐藏弹窗背景层
     */
    void hideDialogBackGround();

    /**
     * @param student 最新学生信息
     */
    void updateStudentInfo(StudentModel student);

    /**
     * 设置体验课详情
     */
    void setSaleExperienceDetail(GoodsGroupDetail goodsGroupDetail);

    /**
     * 是否有网络
     */
    void isNetDeviceAvailable(boolean isNetDeviceAvailable);


    void openLoginActivity();

    void openPreBookOrderActivity(String goodsLid, int goodsPrice);

}
