// Stand-in for the XG push SDK: a shown notification. The stand-in shows no notifications, so
// none is ever made; the type exists for the receiver's callback.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
