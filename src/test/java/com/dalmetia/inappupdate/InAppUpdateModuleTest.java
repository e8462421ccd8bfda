/*
 * Runs the real module against Play Core's FakeAppUpdateManager. The module is built on a started
 * MainActivity, so getCurrentActivity has an activity to start the flow from.
 */
package com.dalmetia.inappupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmetia.AppTest;
import com.dalmetia.MainActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateModuleTest {
    private FakeAppUpdateManager playStore;
    private InAppUpdateModule module;

    /**
     * Idling the main looper lets the fake's success listener run before the flow's visibility is
     * read.
     */
    private boolean checkForUpdate() {
        module.checkForUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        return playStore.isImmediateFlowVisible();
    }

    @Test
    public void immediateUpdateStartsOnlyWhenAvailableAndAllowed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        playStore = new FakeAppUpdateManager(activity);
        module = new InAppUpdateModule((ReactApplicationContext) AppTest.reactContext(activity), playStore);

        // No update, then an update allowing only the flexible type, must start nothing; only an
        // update that allows the immediate type opens the immediate flow.
        assertFalse(checkForUpdate());
        playStore.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        assertFalse(checkForUpdate());
        playStore.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        assertTrue(checkForUpdate());
    }
}
