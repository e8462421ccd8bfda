// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
