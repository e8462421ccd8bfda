// Stand-in for the CleverTap SDK (engagement and push marketing, a service not rebuilt here): it keeps what it is given where a run can read it (see README).
package com.clevertap.react;

import android.app.Application;

public class CleverTapRnAPI {
  public static Application integratedApplication;

  public static void initReactNativeIntegration(Application application) {
    integratedApplication = application;
  }
}
