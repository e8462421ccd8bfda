// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
  val reactHost: ReactHost
}
