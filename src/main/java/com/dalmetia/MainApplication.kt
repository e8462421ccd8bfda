/*
 * Configures the process-wide React Native host and the third-party SDKs when the application
 * starts. The ReactNativeHost supplies the package list, the JS entry module and the bundle path,
 * and reactHost is built from it. onCreate first sets up CleverTap, then calls super, loads native
 * libraries and the new-architecture entry point, installs the shared HTTP client factory and
 * starts Branch.
 */
package com.dalmetia

import addon.AddonPackage

import android.app.Application

import bridge.BridgePackage

import com.dalmetia.chrometab.ChromeTabPackage
import com.dalmetia.chrometab.CustomClientFactory
import com.dalmetia.inappupdate.InAppUpdatePackage
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.react.CleverTapRnAPI
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush

import extension.ExtensionPackage

import io.branch.rnbranch.RNBranchModule

import modules.ModulesPackage

import plugin.PluginPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> {
          // The autolinked list is mutable, so the manual packages below are appended after it.
          val packages = PackageList(this).packages
          // Packages that cannot be autolinked yet are added manually here.
          packages.add(BridgePackage())
          packages.add(PluginPackage())
          packages.add(ChromeTabPackage())
          packages.add(InAppUpdatePackage())
          packages.add(AddonPackage())
          packages.add(ExtensionPackage())
          packages.add(ModulesPackage())
          return packages
        }

        override fun getJSMainModuleName(): String = "index"

        // Always false, so no build variant gets the developer menu or loads from a dev server.
        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = true
        override val isHermesEnabled: Boolean = true

        // CodePush picks the bundle to load, so an installed over-the-air update replaces the
        // packaged one.
        override fun getJSBundleFile(): String? {
          return CodePush.getJSBundleFile()
        }
      }

  /**
   * Built from reactNativeHost, so its packages, bundle file and flags also drive this host.
   */
  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    // The level comes from an integer resource, so each build variant can set it differently.
    CleverTapAPI.setDebugLevel(resources.getInteger(R.integer.ct_debug_type))
    CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())
    // Registered before super.onCreate so CleverTap sees the first activity.
    ActivityLifecycleCallback.register(this)
    CleverTapRnAPI.initReactNativeIntegration(this)
    super.onCreate()
    // Native libraries must be loaded before the new-architecture entry point below.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    DefaultNewArchitectureEntryPoint.load()
    // Set before any JS runs so React Native networking gets clients from CustomClientFactory.
    OkHttpClientProvider.setOkHttpClientFactory(CustomClientFactory(this))
    RNBranchModule.getAutoInstance(this)
  }
}
