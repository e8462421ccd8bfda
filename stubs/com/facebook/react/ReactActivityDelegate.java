// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
// On create it gives the main component a root view and starts the application's ReactHost.
package com.facebook.react;

import android.os.Bundle;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  public ReactHost getReactHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactHost();
  }

  /**
   * Sets a root view even for a null component name, while React Native loads no app then.
   */
  public void onCreate(Bundle savedInstanceState) {
    getReactHost().start();
    mActivity.setContentView(new ReactRootView(mActivity, mMainComponentName));
  }

  public void onResume() {
    getReactHost().onHostResume(mActivity);
  }
}
