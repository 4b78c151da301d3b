/*
 * Scrolls the activity's list to the selected address, or to the top when none is selected
 * (position -1). It does nothing before the adapter exists.
 */
package com.evrirex.yummy.app.business.user.address;

class ScrollToSelectedTask implements Runnable
{
	final AddressListActivity activity;

	ScrollToSelectedTask(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//滚动到选中地址
		if (activity.adapter != null) {
			int selectedPosition = activity.adapter.getSelectedPosition();
			int toPosition = selectedPosition < 0 ? 0 : activity.adapter.getSelectedPosition();

			activity.recyclerView.scrollToPosition(toPosition);
		}
	}
}
