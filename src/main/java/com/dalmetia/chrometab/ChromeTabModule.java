/*
 * Opens a URL in a Custom Tab with a bottom bar built by BottomBarManager, and keeps in static
 * fields the store data that JS sends afterwards. openTab clears isDataReceived and setStoreData
 * sets it, so setStoreData must follow openTab; the tests show that a bar click before that only
 * toasts "Please wait...".
 */
package com.dalmetia.chrometab;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets JS open a store in a Custom Tab whose bottom bar is BottomBarManager's, then hand over the
 * store's JSON, which the bar's receiver and ChromeTabActivity read from the static fields.
 */
public class ChromeTabModule extends ReactContextBaseJavaModule {
    public static String MJSON_DATA;
    public static int MCOUPON_COUNT;
    /** False from the opening of a tab until its store data arrives. */
    public static boolean isDataReceived;

    public ChromeTabModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ChromeTabModule";
    }

    @ReactMethod
    public void openTab(String url, String labelText, int couponCount, boolean isNetworkStore) {
        Context context = getReactApplicationContext();
        MCOUPON_COUNT = couponCount;
        // Cleared on every open, so data from an earlier tab does not count for this one until
        // setStoreData runs again.
        isDataReceived = false;
        // The ids name the bar's clickable blocks, and the browser sends the PendingIntent with
        // the clicked id; this is how bar clicks reach native code.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setSecondaryToolbarViews(
                        BottomBarManager.buildRemoteViews(context, labelText, couponCount, isNetworkStore),
                        BottomBarManager.getBlockIds(),
                        BottomBarManager.createClickIntent(context))
                .build();
        customTabsIntent.launchUrl(getCurrentActivity(), Uri.parse(url));
    }

    @ReactMethod
    public void setStoreData(String jsonData) {
        MJSON_DATA = jsonData;
        isDataReceived = true;
    }
}
