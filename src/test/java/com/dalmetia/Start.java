/*
 * Reads the launcher activity's class from the launch intent that the package manager resolves, so
 * the launcher comes from the manifest, not from a hard-coded MainActivity. Then it lists the
 * native modules that the running React context holds.
 */
package com.dalmetia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import io.branch.rnbranch.RNBranchModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host (see README): Robolectric creates the application from the
 * manifest, then this launches the launcher activity, with -Duri as its deep link if given, and
 * prints what came up. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The -Duri system property becomes the intent's data, so the activity receives it as a deep
    // link.
    if (System.getProperty("uri") != null) launch.setData(Uri.parse(System.getProperty("uri")));
    // asSubclass checks the cast, so a launcher that is not an Activity fails here with
    // ClassCastException.
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    ReactActivity activity = (ReactActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    ReactContext reactContext = AppTest.reactContext(activity);

    System.out.println("Application:    " + app.getClass().getName());
    System.out.println("Activity:       " + activity.getClass().getName() + " (resumed)");
    System.out.println("Main component: " + activity.getReactActivityDelegate().getMainComponentName());
    for (NativeModule module : reactContext.nativeModules) {
      System.out.println("Native module:  " + module.getName() + " (" + module.getClass().getName() + ")");
    }
    System.out.println("Deep link:      " + RNBranchModule.sessionUri);
  }
}
