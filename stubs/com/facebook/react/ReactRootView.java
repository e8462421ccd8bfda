// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private final String mJSModuleName;

  public ReactRootView(Context context, String jsModuleName) {
    super(context);
    mJSModuleName = jsModuleName;
  }

  public String getJSModuleName() {
    return mJSModuleName;
  }
}
