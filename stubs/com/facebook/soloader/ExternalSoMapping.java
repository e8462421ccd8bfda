// Stand-in for SoLoader, which loads native libraries that cannot load on the JVM (see README).
package com.facebook.soloader;

public interface ExternalSoMapping {}
