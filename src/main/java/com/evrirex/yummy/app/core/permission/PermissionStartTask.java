package com.evrirex.yummy.app.core.permission;

/**
 * Starts a PermissionRequest once its constructors have all run.
 */
class PermissionStartTask implements Runnable {
    final PermissionRequest request;

    PermissionStartTask(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.start();
    }
}
