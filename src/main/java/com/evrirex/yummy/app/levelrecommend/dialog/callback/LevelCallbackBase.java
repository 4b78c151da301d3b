/*
 * A partial LevelCallback with empty level-change and dismiss handlers. Subclasses supply the
 * other three methods.
 */
package com.evrirex.yummy.app.levelrecommend.dialog.callback;

public abstract class LevelCallbackBase implements LevelCallback {

    @Override
    public void onLevelChanged(String tabName, int position) {

    }

    @Override
    public void onDismiss() {

    }
}
