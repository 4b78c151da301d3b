/*
 * Connects the end of the install-settings screen to the request's RequestCallback, calling
 * onGranted each time onFinished runs.
 */
package com.evrirex.yummy.app.common.permission.handle;

import com.evrirex.yummy.app.permission.ActivityResultFragment;

class InstallResultListener implements ActivityResultFragment.FinishCallback
{
	final InstallPermissionHandle handler;
	final Handle.RequestCallback callback;
	
	InstallResultListener(InstallPermissionHandle handler, Handle.RequestCallback callback1)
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
