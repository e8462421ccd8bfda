// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
// Starting creates the one ReactApplicationContext and the native modules of every package that
// the ReactNativeHost lists, as the JS side would find them.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ReactHost {
  private final Context mContext;
  private final ReactNativeHost mReactNativeHost;
  private ReactContext mCurrentReactContext;

  public ReactHost(Context context, ReactNativeHost reactNativeHost) {
    mContext = context;
    mReactNativeHost = reactNativeHost;
  }

  /**
   * Builds the context at once and returns nothing, while React Native's start() runs
   * asynchronously and returns a task.
   */
  public void start() {
    if (mCurrentReactContext != null) return;
    ReactApplicationContext reactContext = new ReactApplicationContext(mContext);
    for (ReactPackage reactPackage : mReactNativeHost.getPackages()) {
      reactContext.nativeModules.addAll(reactPackage.createNativeModules(reactContext));
    }
    mCurrentReactContext = reactContext;
  }

  public void onHostResume(Activity activity) {
    mCurrentReactContext.onHostResume(activity);
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }
}
