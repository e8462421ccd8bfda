/*
 * Builds the update module with the real AppUpdateManager made from the bridge context. The module
 * itself does not call the factory, so a test can hand it a fake.
 */
package com.dalmetia.inappupdate;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.Collections;
import java.util.List;

/**
 * Hands on the in-app update module, with Google Play's AppUpdateManager.
 */
public class InAppUpdatePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(
                new InAppUpdateModule(reactContext, AppUpdateManagerFactory.create(reactContext)));
    }
}
