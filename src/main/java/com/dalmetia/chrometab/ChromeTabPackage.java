/*
 * Registers ChromeTabModule and ActivityStarterModule on the same bridge context.
 * ActivityStarterModule gets the static context that its triggerAlert sends through from this
 * call.
 */
package com.dalmetia.chrometab;

import com.dalmetia.ActivityStarterModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Hands on the store tab's native modules.
 */
public class ChromeTabPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new ChromeTabModule(reactContext), new ActivityStarterModule(reactContext));
    }
}
