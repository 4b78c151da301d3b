/*
 * Base type for one kind of permission: check reports its current state, and request tries to
 * obtain it, calling RequestCallback.onGranted when done.
 */
package com.evrirex.yummy.app.common.permission.handle;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

public abstract class Handle
{
	public interface RequestCallback
	{
		void onGranted();
	}
	
	/**
	 * Resolve is the only value with IsResolve true. IsFinalReject tells FinalReject apart from
	 * the plain Reject.
	 */
	public enum CheckResult
	{
		Resolve(true, false),
		Reject(false, false),
		FinalReject(false, true);
		
		public final boolean IsResolve;
		public final boolean IsFinalReject;
		
		CheckResult(boolean resolve, boolean finalReject)
		{
			IsResolve = resolve;
			IsFinalReject = finalReject;
		}
	}
	
	public abstract CheckResult check(PermissionRequest request, String permission);
	public abstract void request(PermissionRequest request, String permission, RequestCallback callback);
}
