/*
 * Deferred skip step that reports page stay time, then confirms the merge with code 3 through the
 * page listener, as SkipClickListener does.
 */
package com.garrora.user.fusion.accountmerge;

/**
 * 描述: 跳过<br>
 */
class SkipRunnable implements Runnable {
    final MergeCheckCallback owner;

    SkipRunnable(MergeCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page.reportPageStay();
        owner.page.listener.confirmMerge(3);
    }
}
