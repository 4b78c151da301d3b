/*
 * Runnable the fragment posts to request the teacher again, passing retryCount + 1 so the attempt
 * count advances toward the fragment's limit of 15. It does nothing if the presenter is gone or
 * the order id is empty.
 */
package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import android.text.TextUtils;

class ShowTeacherRetryTask implements Runnable{
    final TeacherWechatFragment fragment;
    final int retryCount;

    ShowTeacherRetryTask(TeacherWechatFragment fragment, int retryCount) {
        this.fragment = fragment;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        if (fragment.presenter != null && !TextUtils.isEmpty(fragment.orderId)) {
            // 重复轮询获取老师微信详情
            fragment.presenter.loadTeacherWechat(fragment.orderId, retryCount + 1);
        }
    }
}
