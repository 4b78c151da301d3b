/*
 * Posted by playSubNode, it makes the same choice as PendingNodeTask: the pending sub node if set,
 * else the next root node from computeNextIndex, which may end the course.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

class PendingSubNodeTask
implements Runnable {
    final EngineTreePlayer controller;

    PendingSubNodeTask(EngineTreePlayer controller) {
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
