/*
 * Posted by setPendingSubNode to continue on the main thread: it plays pendingSubNode under the
 * current root index when set, otherwise the next root node.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

class PendingNodeTask
implements Runnable {
    final EngineTreePlayer controller;

    PendingNodeTask(EngineTreePlayer controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.pendingSubNode == null) {
            this.controller.playRootNode(this.controller.computeNextIndex());
        } else {
            this.controller.playNode(this.controller.currentIndex, this.controller.pendingSubNode);
        }
    }
}
