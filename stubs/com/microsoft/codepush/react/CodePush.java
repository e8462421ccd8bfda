// Stand-in for CodePush, whose update server is not rebuilt here: with no update installed it
// names the bundle shipped in the APK (see README).
package com.microsoft.codepush.react;

public class CodePush {
  public static String getJSBundleFile() {
    return "assets://index.android.bundle";
  }
}
