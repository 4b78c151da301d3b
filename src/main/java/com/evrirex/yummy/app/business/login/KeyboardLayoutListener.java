/*
 * Runs on every global layout of the watcher's root view, compares the visible display frame
 * height with the stored height, and calls the watcher's listener only when the height changes by
 * more than 200 pixels.
 */
package com.evrirex.yummy.app.business.login;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final KeyboardHeightWatcher owner;

  KeyboardLayoutListener(KeyboardHeightWatcher owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    Rect r = new Rect();
    owner.rootView.getWindowVisibleDisplayFrame(r);
    int currentHeight = r.height();

    if (owner.lastHeight == 0) {
      owner.lastHeight = currentHeight;
      return;
    }

    if (owner.lastHeight == currentHeight) {
      return;
    }

    // Example: a drop from 1800 to 1100 is 700, so onKeyboardShown(700) is called. Changes of 200
    // or less leave lastHeight as it was, so small steps are measured against the old baseline.
    if (owner.lastHeight - currentHeight > 200) {
      if (owner.listener != null) {
        owner.listener.onKeyboardShown(owner.lastHeight - currentHeight);
      }
      owner.lastHeight = currentHeight;
    } else if (currentHeight - owner.lastHeight > 200) {
      if (owner.listener != null) {
        owner.listener.onKeyboardHidden(currentHeight - owner.lastHeight);
      }
      owner.lastHeight = currentHeight;
    }
  }
}
