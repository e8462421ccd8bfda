// Stand-in for the CleverTap SDK (engagement and push marketing, a service not rebuilt here): it keeps what it is given where a run can read it (see README).
package com.clevertap.android.sdk;

public class CleverTapAPI {
  public static int debugLevel;
  public static Object notificationHandler;

  public static void setDebugLevel(int level) {
    // Only records the level; CleverTap's version also sets the SDK's log level.
    debugLevel = level;
  }

  public static void setNotificationHandler(Object handler) {
    notificationHandler = handler;
  }
}
