// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
// Holds the autolinked packages; none of them is rebuilt here, so the list starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  /**
   * Ignores the host, which React Native's generated class keeps.
   */
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
