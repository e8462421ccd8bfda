// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public class DefaultReactHost {
  private static Context hostContext;
  private static ReactHost reactHost;

  /** One ReactHost per application, created on the first call (a new test's app gets its own). */
  public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
    if (reactHost == null || hostContext != context) {
      hostContext = context;
      reactHost = new ReactHost(context, reactNativeHost);
    }
    return reactHost;
  }
}
