// Stand-in for Branch's React Native module (attribution and deep links, a service not rebuilt
// here): it keeps what it is given where a run can read it (see README).
package io.branch.rnbranch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RNBranchModule {
  public static Context autoInstanceContext;
  public static Uri sessionUri;
  public static Activity sessionActivity;
  public static Intent newIntent;

  public static void getAutoInstance(Context context) {
    autoInstanceContext = context;
  }

  public static void initSession(Uri uri, Activity activity) {
    sessionUri = uri;
    sessionActivity = activity;
  }

  public static void onNewIntent(Intent intent) {
    newIntent = intent;
  }
}
