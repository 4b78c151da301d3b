/*
 * Sets the bottom gap under each address list row. In manage mode every row gets the dp_12
 * dimension. Otherwise the last address and the add footer get dp_20 and all other rows get dp_12.
 */
package com.evrirex.yummy.app.business.user.address;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;

class AddressItemDecoration extends RecyclerView.ItemDecoration
{
	final AddressListActivity activity;

	AddressItemDecoration(AddressListActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		if (activity.isManager)
		{
			outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
		}
		else
		{
			int itemPosition = parent.getChildLayoutPosition(view);
			AddressListAdapter adapter = activity.adapter;
			int con = adapter.getItemCount();
			// With three addresses the adapter reports 4 items, so positions 2 and 3 get the
			// larger gap and positions 0 and 1 the smaller one.
			if (itemPosition == con - 2) {//添加视图FOOT前一个
				outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
			} else if (itemPosition == con - 1) {//添加视图FOOT
				outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
			} else {
				outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
			}
		}

	}
}
