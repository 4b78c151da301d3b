/*
 * Handles the confirm button of the PayConfirmDialog that ScheduleItemClickListener opens for a
 * feed type 100 row: it opens the item's skip URL in a web view, or SystemClassActivity when there
 * is none. Cancelling runs no code here.
 */
package com.evrirex.yummy.app.study;

import android.text.TextUtils;

import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;

class ClassActionListener implements PayConfirmDialog.PayConfirmListener {
    final ScheduleItemClickListener holder;

    ClassActionListener(ScheduleItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSure() {
        // holder.holder is the tapped row's ScheduleViewHolder, whose context starts either
        // screen.
        if (TextUtils.isEmpty(holder.model.getSkipUrl())) {
            holder.holder.context.startActivity(SystemClassActivity.getStartIntent(holder.holder.context, 2));
        } else {
            holder.holder.context.startActivity(WebViewActivity.getStartIntent(holder.holder.context, holder.model.getSkipUrl(), "", "系统课", true));
        }
    }

    @Override
    public void onCancel() {
    }
}
