/*
 * Runnable posted by ActivityResultFragment.onActivityResult that calls finishAndRemove on its
 * fragment.
 */
package com.evrirex.yummy.app.permission;

class FinishRunnable implements Runnable {
    final ActivityResultFragment fragment;

    FinishRunnable(ActivityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishAndRemove();
    }
}
