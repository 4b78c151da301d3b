// Stand-in for the X5 (TBS) web SDK: a certificate error. The app only passes it on, so it has no
// members.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
