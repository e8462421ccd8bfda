// Stand-in for SoLoader, which loads native libraries that cannot load on the JVM (see README).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static ExternalSoMapping sExternalSoMapping;

  public static void init(Context context, ExternalSoMapping externalSoMapping) {
    sExternalSoMapping = externalSoMapping;
  }

  public static boolean isInitialized() {
    // Stays false after init with a null mapping, unlike SoLoader.
    return sExternalSoMapping != null;
  }
}
