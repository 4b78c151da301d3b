/*
 * On each sex tap, asks the activity to recompute the save button; the boolean is ignored because
 * the sex is read back from the view later.
 */
package com.evrirex.yummy.app.business.user.modify;

/**
 * 描述：性别选择监听器，性别选择结果的回调
 */

class SexSelectRefresher implements SexSelectView.SexSelectListener {
    
    final UserInfoModifyActivity activity;
    
    SexSelectRefresher(UserInfoModifyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSexSelected(boolean boy) {
        // 性别选择后更新按钮
        activity.updateSubmitState();
    }
}
