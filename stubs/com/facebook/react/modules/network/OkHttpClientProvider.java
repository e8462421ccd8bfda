// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
// Keeps the factory it is given and builds React Native's clients from it.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
  private static OkHttpClientFactory sFactory;

  public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
    sFactory = factory;
  }

  public static OkHttpClient createClient() {
    // React Native's fallback client also sets zero timeouts and a ReactCookieJarContainer.
    return sFactory != null ? sFactory.createNewNetworkModuleClient() : new OkHttpClient();
  }
}
