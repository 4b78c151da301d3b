/*
 * Lets a DecodeThread report each parsed decode result and its own exit to its owner.
 */
package com.evrirex.yummy.aitoolkit.assess;

import java.util.concurrent.atomic.AtomicBoolean;

public interface DecodeCallback {
    void onDecodeResult(AssessResult result, DecodeThread.Mode mode, AtomicBoolean singleDone);

    void onThreadEnd(DecodeThread currentThread);
}
