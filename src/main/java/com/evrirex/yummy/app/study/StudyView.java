package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.StudyListModel;

/**
 * Calls the study presenter makes to drive the list, the loading, empty and error states, and the
 * header data.
 */
interface StudyView extends BaseView {
    /**
     * 显示title
     * @param studentName
     */
    public void showTitle(String studentName);

    /**
     * 显示列表
     * @param model
     */
    public void showStudyList(StudyListModel model);

    /**
     * 显示更多列表
     * @param model
     */
    public void showStudyListPage(StudyListModel model, int pageIndex);

    /**
     * 显示loading
     */
    public void showLoading();

    /**
     * 隐藏loading
     */
    public void hideLoading();

    /**
     * 错误信息提示
     * @param retMsg
     */
    public void showErrorMessage(String retMsg);

    /**
     * 显示空布局
     * @param errorStatus
     */
    public void showEmptyCount(int errorStatus);

    /**
     * 设置刷新状态
     * @param enableLoadMore
     * @param enableRefresh
     */
    public void setRefreshState(boolean enableLoadMore, boolean enableRefresh);

    /**
     * 网络状态
     * @param isAvailable
     */
    public void isNetDeviceAvailable(boolean isAvailable);

    /**
     * 未登录
     */
    public void notLogin();

    /**
     * 初始化空列表的adapter
     */
    public void initDefaultAdapter();

    /**
     * 提示信息
     * @param msg
     */
    void showToast(String msg);

    /**
     * Ends the list's load-more state.
     */
    void finishLoadMore();

    /**
     * Ends the list's pull-to-refresh state.
     */
    void finishRefresh();

    /**
     * 显示提示消息
     * @param signSkipUrl
     */
    void showMessage(String title, String signSkipUrl);

    /**
     * 更新学生信息
     * @param model
     */
    void updateStudent(StudentModel model);

    /**
     * 显示消息提示
     * @param unreadNumber
     */
    void showUnreadCount(int unreadNumber);

}
