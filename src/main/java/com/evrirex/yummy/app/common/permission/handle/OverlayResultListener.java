/*
 * Connects the end of the overlay-settings screen to the request's RequestCallback, calling
 * onGranted each time onFinished runs.
 */
package com.evrirex.yummy.app.common.permission.handle;

import com.evrirex.yummy.app.permission.ActivityResultFragment;

class OverlayResultListener implements ActivityResultFragment.FinishCallback
{
	final OverlayPermissionHandle handler;
	final Handle.RequestCallback callback;
	
	OverlayResultListener(OverlayPermissionHandle handler, Handle.RequestCallback callback1)
	{
		this.handler = handler;
		callback = callback1;
	}
	
	@Override
	public void onFinished()
	{
		callback.onGranted();
	}
}
