// Stand-in for the CleverTap SDK (engagement and push marketing, a service not rebuilt here): it keeps what it is given where a run can read it (see README).
package com.clevertap.react;

import android.net.Uri;

public class CleverTapModule {
  public static Uri initialUri;

  public static void setInitialUri(Uri uri) {
    initialUri = uri;
  }
}
