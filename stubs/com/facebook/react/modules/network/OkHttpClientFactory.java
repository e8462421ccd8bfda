// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
  OkHttpClient createNewNetworkModuleClient();
}
