// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
// It knows the current activity and its native modules; its RCTDeviceEventEmitter keeps each
// emitted event, in order, in emittedEvents, where it stands in for the JS side.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
  public final List<NativeModule> nativeModules = new ArrayList<>();
  /** Each event as {eventName, data}. */
  public final List<Object[]> emittedEvents = new ArrayList<>();
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** Serves only DeviceEventManagerModule.RCTDeviceEventEmitter. */
  public <T> T getJSModule(Class<T> jsInterface) {
    // Any other interface fails the cast with ClassCastException, while React Native returns a
    // proxy into JS.
    DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
        (eventName, data) -> emittedEvents.add(new Object[] {eventName, data});
    return jsInterface.cast(emitter);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : nativeModules) {
      if (nativeModuleInterface.isInstance(module)) return nativeModuleInterface.cast(module);
    }
    return null;
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }
}
