package com.evrirex.yummy.aitoolkit;

import android.app.Activity;
import android.content.Context;

/** holds reference to app context */
public class AppContextHolder {
  private static Context appContext;

  /**
   * Null and Activity contexts are ignored, so an earlier value stays in place.
   */
  public static void setAppContext(Context ctx) {
    if (ctx == null) {
      return;
    }
    if (ctx instanceof Activity) {
      return;
    }
    appContext = ctx;
  }

  public static Context getAppContext() {
    return appContext;
  }
}
