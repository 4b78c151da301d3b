/*
 * Handles the coupon dialog that SystemClassActivity shows. Deleting does nothing. Using the
 * coupon on a page whose course type is 1 opens a new detail page with course type 2.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.business.main.CouponDialog;

class LoginGiftDialogCallback implements CouponDialog.CouponListener {
  final SystemClassActivity activity;

  LoginGiftDialogCallback(SystemClassActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDelete() {

  }

  @Override
  public void onUse() {
    if (activity.courseType == 1) {
      activity.startActivity(SystemClassActivity.getStartIntent(activity, 2));
    }
  }
}
