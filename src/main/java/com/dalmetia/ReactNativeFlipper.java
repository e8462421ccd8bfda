/*
 * Declares an initializeFlipper hook whose body ignores both arguments and does nothing.
 */
package com.dalmetia;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
