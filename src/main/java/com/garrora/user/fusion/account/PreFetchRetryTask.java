/*
 * Runs one delayed retry of PhoneAuthPrefetcher.prefetch with remaining lowered by one. As the
 * constructor is called, retryCount carries the page timeout, start the retry delay in seconds,
 * and end the total attempt count.
 */
package com.garrora.user.fusion.account;

import android.content.Context;

class PreFetchRetryTask implements Runnable{
    final PhoneAuthPrefetcher prefetcher;
    final Context context;
    final int retryCount;
    final int remaining, start, end;

    PreFetchRetryTask(PhoneAuthPrefetcher prefetcher, Context context, int retryCount, int remaining, int start, int end) {
        this.prefetcher = prefetcher;
        this.context = context;
        this.retryCount = retryCount;
        this.remaining = remaining;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        prefetcher.prefetch(context, retryCount, remaining - 1, start, end);
    }
}
