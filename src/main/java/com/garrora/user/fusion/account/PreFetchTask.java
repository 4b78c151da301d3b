/*
 * Runs the first prefetch attempt. It passes a 4000 timeout and the configured count as both
 * remaining and total, so the attempt logs as count 1, and step becomes the retry delay in
 * seconds.
 */
package com.garrora.user.fusion.account;

import android.content.Context;

class PreFetchTask implements Runnable{
    final PhoneAuthPrefetcher prefetcher;
    final Context context;
    final int count;
    final int step;

    PreFetchTask(PhoneAuthPrefetcher prefetcher, Context context, int count, int step) {
        this.prefetcher = prefetcher;
        this.context = context;
        this.count = count;
        this.step = step;
    }

    @Override
    public void run() {
        prefetcher.prefetch(context, 4000, count, step, count);
    }
}
