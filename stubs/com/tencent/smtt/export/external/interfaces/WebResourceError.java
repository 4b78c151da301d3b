// Stand-in for the X5 (TBS) web SDK: why a resource failed to load.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

    int getErrorCode();

    CharSequence getDescription();
}
