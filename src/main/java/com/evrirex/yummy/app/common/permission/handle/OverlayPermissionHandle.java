/*
 * Handles the permission to draw over other apps. From Android M, check asks
 * Settings.canDrawOverlays. request opens the overlay settings screen for this package through
 * ActivityResultFragment. Earlier versions count the permission as granted right away.
 */
package com.evrirex.yummy.app.common.permission.handle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evrirex.yummy.app.permission.ActivityResultFragment;
import com.evrirex.yummy.app.core.permission.PermissionRequest;

public class OverlayPermissionHandle extends Handle
{
	@Override
	public CheckResult check(PermissionRequest request, String permission)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.canDrawOverlays(request.getContext()))
				return CheckResult.Resolve;
			// A denial is always reported as FinalReject, never Reject.
			return CheckResult.FinalReject;
		}
		return CheckResult.Resolve;
	}
	
	@Override
	public void request(PermissionRequest request, String permission, RequestCallback callback)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + request.getContext().getPackageName()));
			// OverlayResultListener calls onGranted once the screen finishes; it does not run
			// check again.
			ActivityResultFragment.start(request.getContext(), intent, new OverlayResultListener(this, callback));
		} else {
			callback.onGranted();
		}
	}
}
