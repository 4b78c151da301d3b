// Stand-in for the XG push SDK: result of a push operation such as registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** For registerPush, data is the device token (a String). */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
