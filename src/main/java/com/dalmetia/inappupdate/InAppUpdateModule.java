/*
 * Asks the injected AppUpdateManager for update info and starts Google Play's immediate update
 * flow from the current activity when an update is available. The manager comes in through the
 * constructor, so a test can pass Play Core's FakeAppUpdateManager. checkForUpdate returns at
 * once, and the success listener runs later.
 */
package com.dalmetia.inappupdate;

import android.content.IntentSender;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Lets JS check Google Play for a newer version and update in place with the immediate flow.
 */
public class InAppUpdateModule extends ReactContextBaseJavaModule {
    /**
     * The flow's result comes back to the activity's onActivityResult with this code.
     */
    private static final int UPDATE_REQUEST_CODE = 1;
    private final AppUpdateManager appUpdateManager;

    public InAppUpdateModule(ReactApplicationContext reactContext, AppUpdateManager appUpdateManager) {
        super(reactContext);
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public String getName() {
        return "InAppUpdate";
    }

    @ReactMethod
    public void checkForUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Both checks are needed: an update may allow only the flexible type, and then nothing
            // starts.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            getCurrentActivity(),
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                            UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to send the flow's intent is only printed; JS gets no result
                    // either way.
                    e.printStackTrace();
                }
            }
        });
    }
}
