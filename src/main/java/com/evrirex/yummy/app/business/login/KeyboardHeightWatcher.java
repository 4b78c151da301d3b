/*
 * Reports soft keyboard show and hide events to a listener by watching for large jumps in the
 * visible height of the activity's decor view, while KeyboardLayoutListener measures on each
 * layout and updates this object's fields.
 */
package com.evrirex.yummy.app.business.login;

import android.app.Activity;
import android.view.View;

public class KeyboardHeightWatcher {

  View rootView;
  /**
   * Zero until the first layout pass, which only records a baseline and reports nothing.
   */
  int lastHeight;
  KeyboardListener listener;

  public KeyboardHeightWatcher(Activity activity) {
    rootView = activity.getWindow().getDecorView();
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
  }

  private void setListener(KeyboardListener listener) {
    this.listener = listener;
  }

  public static void attach(Activity activity, KeyboardListener listener) {
    KeyboardHeightWatcher patch = new KeyboardHeightWatcher(activity);
    patch.setListener(listener);
  }

  public interface KeyboardListener {
    // 当键盘出现
    void onKeyboardShown(int height);

    // 当键盘隐藏
    void onKeyboardHidden(int height);
  }

}
