/*
 * Robolectric tests that start MainActivity and check what it sets up: the React host and its
 * modules, back-press handling, system-bar padding, the hand-off of deep links to CleverTap and
 * Branch, and the OkHttp client. Each test builds and resumes a new activity. Static fields on
 * library classes keep whatever the last setup wrote.
 */
package com.dalmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.react.CleverTapModule;
import com.dalmetia.chrometab.ChromeTabModule;
import com.dalmetia.inappupdate.InAppUpdateModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.soloader.SoLoader;

import io.branch.rnbranch.RNBranchModule;

import java.security.cert.Certificate;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.OkHttpClient;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * The other test classes also use this to reach the running React context through the
   * application's ReactHost.
   */
  public static ReactContext reactContext(Activity activity) {
    return ((ReactApplication) activity.getApplication()).getReactHost().getCurrentReactContext();
  }

  @Test
  public void startSetsUpTheAppAndRegistersEveryManualModule() {
    // setup() runs create, start, post-create, resume and visible, so the React root view is
    // attached before the checks.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Ties the CleverTap debug level to the ct_debug_type integer resource.
    assertEquals(activity.getResources().getInteger(R.integer.ct_debug_type), CleverTapAPI.debugLevel);
    assertTrue(SoLoader.isInitialized());
    assertTrue(((DefaultReactActivityDelegate) activity.getReactActivityDelegate()).isFabricEnabled());
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The first child of the content frame is the React root, which runs the JS component
    // registered under this name.
    assertEquals("DalmeTia", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
    ReactContext reactContext = reactContext(activity);
    assertSame(activity, reactContext.getCurrentActivity());
    // All three hand-added modules must be found by class, which needs both app packages in the
    // host's package list.
    assertNotNull(reactContext.getNativeModule(ChromeTabModule.class));
    assertNotNull(reactContext.getNativeModule(ActivityStarterModule.class));
    assertNotNull(reactContext.getNativeModule(InAppUpdateModule.class));
    assertSame(activity.getApplication(), RNBranchModule.autoInstanceContext);
  }

  /**
   * Timeline: the first press at 0 ms only toasts. At 3000 ms the window has run out, so the
   * second press toasts again and the count is 2. At 5900 ms the third press is 2900 ms after the
   * second, inside three seconds, so the task moves back and no toast is added.
   */
  @Test
  public void backOnTheTaskRootExitsOnlyOnASecondPressWithinThreeSeconds() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    activity.getOnBackPressedDispatcher().onBackPressed();
    assertEquals(activity.getString(R.string.toast_back_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(shadowOf(activity).isTaskMovedToBack());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(shadowOf(activity).isTaskMovedToBack());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    assertEquals(2, ShadowToast.shownToastCount());
  }

  /**
   * Below the task root, one press moves the task back with no toast, so the double-press rule
   * applies only at the root.
   */
  @Test
  public void backBelowTheTaskRootMovesBackAtOnce() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(activity).setIsTaskRoot(false);

    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    assertNull(ShadowToast.getLatestToast());
  }

  /**
   * Insets of left 1, top 24, right 3 and bottom 48 must come back as padding on the same sides;
   * distinct values show it if two sides are swapped.
   */
  @Test
  public void contentIsPaddedByTheSystemBars() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    View content = activity.findViewById(android.R.id.content);

    ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48))
        .build());
    assertEquals(1, content.getPaddingLeft());
    assertEquals(24, content.getPaddingTop());
    assertEquals(3, content.getPaddingRight());
    assertEquals(48, content.getPaddingBottom());
  }

  /**
   * A VIEW intent's data must reach CleverTapModule.initialUri and Branch's session. A later
   * intent must reach Branch through newIntent as the same object.
   */
  @Test
  public void deepLinksReachCleverTapAndBranch() {
    Uri link = Uri.parse("https://shop.rewardshop.example/store/42");
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
    assertEquals(link, CleverTapModule.initialUri);
    assertEquals(link, RNBranchModule.sessionUri);
    assertSame(controller.get(), RNBranchModule.sessionActivity);

    Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.rewardshop.example/store/7"));
    controller.newIntent(next);
    assertSame(next, RNBranchModule.newIntent);
  }

  /**
   * A self-made chain must fail the pin check for the API host and pass for the bare domain and an
   * unrelated host, so the pins cover only some hosts; three pins exist in all. Clients share one
   * connection pool and use React's cookie container, and all timeouts are 0, which OkHttp reads
   * as no timeout.
   */
  @Test
  public void networkClientsPinTheRewardShopHostsOnlyAndShareOnePool() throws Exception {
    OkHttpClient client = OkHttpClientProvider.createClient();
    List<Certificate> unpinnedChain =
        Collections.singletonList(new HeldCertificate.Builder().build().certificate());

    assertThrows(SSLPeerUnverifiedException.class,
        () -> client.certificatePinner().check("api.rewardshop.example", unpinnedChain));
    client.certificatePinner().check("rewardshop.example", unpinnedChain);
    client.certificatePinner().check("api.example.org", unpinnedChain);
    assertEquals(3, client.certificatePinner().getPins().size());
    assertSame(client.connectionPool(), OkHttpClientProvider.createClient().connectionPool());
    assertTrue(client.cookieJar() instanceof ReactCookieJarContainer);
    assertEquals(0, client.connectTimeoutMillis());
    assertEquals(0, client.readTimeoutMillis());
    assertEquals(0, client.writeTimeoutMillis());
  }
}
