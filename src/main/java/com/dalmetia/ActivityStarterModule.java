/*
 * Forwards a string from native code to JS as a "triggerAlert" event. The constructor stores the
 * bridge context in a static field, and the static triggerAlert sends through it, so callers need
 * no module instance.
 */
package com.dalmetia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Tells JS which store-tab section is shown, as a "triggerAlert" device event whose data is the
 * section's name.
 */
public class ActivityStarterModule extends ReactContextBaseJavaModule {
    /**
     * Static and overwritten by each new instance, so events go through the context of the module
     * built last.
     */
    private static ReactApplicationContext reactContext;

    public ActivityStarterModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "ActivityStarter";
    }

    public static void triggerAlert(String message) {
        // Before React has started there is no context to send through.
        if (reactContext == null) return;
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("triggerAlert", message);
    }
}
