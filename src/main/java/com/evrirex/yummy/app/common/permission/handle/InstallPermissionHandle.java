/*
 * Handles the permission to install packages. From Android O, check asks
 * PackageManager.canRequestPackageInstalls. request opens the system screen for unknown app
 * sources for this package through ActivityResultFragment. On earlier versions the permission
 * counts as granted and no screen is shown.
 */
package com.evrirex.yummy.app.common.permission.handle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evrirex.yummy.app.permission.ActivityResultFragment;
import com.evrirex.yummy.app.core.permission.PermissionRequest;

public class InstallPermissionHandle extends Handle
{
	@Override
	public CheckResult check(PermissionRequest request, String permission)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (request.getContext().getPackageManager().canRequestPackageInstalls())
				return CheckResult.Resolve;
			// A denial is always reported as FinalReject, never Reject.
			return CheckResult.FinalReject;
		}
		
		return CheckResult.Resolve;
	}
	
	@Override
	public void request(PermissionRequest request, String permission, RequestCallback callback)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + request.getContext().getPackageName()));
			// InstallResultListener calls onGranted once that screen finishes; it does not run
			// check again.
			ActivityResultFragment.start(request.getContext(), intent, new InstallResultListener(this, callback));
		} else {
			callback.onGranted();
		}
	}
}
