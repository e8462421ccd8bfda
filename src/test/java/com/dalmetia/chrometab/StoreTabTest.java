/*
 * Robolectric tests of the store tab, from the JS call to the native sheet. openTab launches the
 * Custom Tab intent, setStoreData supplies the JSON, and click sends the bar's PendingIntent as
 * the browser would, which starts ChromeTabActivity on the clicked section. MainActivity starts
 * first, so ChromeTabModule comes from the running React context, and its static tab state carries
 * over between openSheet calls within a test. Sheet contents are read from the latest dialog's
 * decor view, and the section names sent to JS from the context's emitted events.
 */
package com.dalmetia.chrometab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetia.AppTest;
import com.dalmetia.MainActivity;
import com.dalmetia.R;
import com.facebook.react.bridge.ReactContext;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {
    private static final String LABEL = "Up to 5% Cashback";
    /**
     * Store JSON with unquoted keys and single quotes. The first cashback entry has a capitalised
     * "Percent" type and a padded amount, and the second has a "flat" type; the sheet is expected
     * to trim and format them as 5% and a rupee-sign 100.
     */
    private static final String STORE = "{storeName: 'Shopo', storeCashbackType: '5% cashback',"
            + " storeCountdown: false, storeTrackingSpeed: '72 hours',"
            + " storeExpectedConfirmationDays: '30 days', storeNetworkStore: false,"
            + " storeCashback: [{paymentType: 'Percent', amount: ' 5 ', details: 'New users'},"
            + " {paymentType: 'flat', amount: '100', details: 'All users'}],"
            + " storeCoupons: [{couponTitle: 'Ten off', couponCode: 'TEN'},"
            + " {couponTitle: 'Free shipping', couponCode: 'SHIP'}],"
            + " storeInfoTerms: ['No returns', 'Once per user']}";
    /**
     * The same store with every list and text empty and marked as a network store; used with a
     * coupon count of 0 to reach the empty and disabled cases.
     */
    private static final String EMPTY_STORE = "{storeName: 'Shopo', storeCashbackType: '',"
            + " storeCountdown: false, storeTrackingSpeed: '', storeExpectedConfirmationDays: '',"
            + " storeNetworkStore: true, storeCashback: [], storeCoupons: [], storeInfoTerms: []}";

    /**
     * The sheet's own section blocks, as opposed to the bar's rv_ ids.
     */
    private static final int[] SHEET_BLOCKS = {R.id.icon_block, R.id.cashback_block, R.id.coupon_block, R.id.info_block};

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ReactContext reactContext;
    private ChromeTabModule chromeTab;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = AppTest.reactContext(main);
        chromeTab = reactContext.getNativeModule(ChromeTabModule.class);
    }

    private Intent openTab(int couponCount, boolean isNetworkStore) {
        chromeTab.openTab("https://shopo.example/deals", LABEL, couponCount, isNetworkStore);
        // openTab launches from the current activity, so the tab intent is read from
        // MainActivity's started activities, not the application's.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Sends the bar's PendingIntent as the browser does when a block is clicked. */
    private void click(Intent tab, int blockId) throws Exception {
        // The clicked block id goes in as an extra, which Intent.fillIn always merges into the
        // PendingIntent's own intent.
        PendingIntent clickIntent = tab.getParcelableExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_PENDINGINTENT);
        clickIntent.send(main, 0, new Intent().putExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID, blockId));
        // The bar's receiver runs on the main looper, which is idled so its effects are in place
        // before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChromeTabActivity openSheet(String store, int couponCount, boolean isNetworkStore, int blockId) throws Exception {
        Intent tab = openTab(couponCount, isNetworkStore);
        chromeTab.setStoreData(store);
        click(tab, blockId);
        // The click starts ChromeTabActivity from the application, so its intent is taken from the
        // application's started activities, then built and resumed.
        return Robolectric.buildActivity(ChromeTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View row(int listId, int position) {
        RecyclerView list = sheet().findViewById(listId);
        // Measuring and laying out the list at 1000 by 2000 makes the adapter bind rows, so view
        // holders exist for the requested positions.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Object lastEvent() {
        // Takes the newest emitted event, stored as an event name followed by its data.
        Object[] event = reactContext.emittedEvents.get(reactContext.emittedEvents.size() - 1);
        assertEquals("triggerAlert", event[0]);
        return event[1];
    }

    /**
     * A store with coupons that is not a network store gets every bar block enabled and the coupon
     * text white. The bar is inflated from the RemoteViews as the browser would inflate it.
     */
    @Test
    public void tabOpensTheUrlWithTheStoresBottomBar() {
        Intent tab = openTab(2, false);
        assertEquals(Uri.parse("https://shopo.example/deals"), tab.getData());
        assertArrayEquals(BottomBarManager.getBlockIds(),
                tab.getIntArrayExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_VIEW_IDS));
        assertEquals(2, ChromeTabModule.MCOUPON_COUNT);
        assertFalse(ChromeTabModule.isDataReceived);
        RemoteViews views = tab.getParcelableExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS);
        View bar = views.apply(app, new FrameLayout(app));
        assertEquals(LABEL, text(bar, R.id.ref_rate_text_rv));
        int white = app.getColor(R.color.white);
        int grey = app.getColor(R.color.grey);
        for (int id : BottomBarManager.getBlockIds()) assertTrue(bar.findViewById(id).isEnabled());
        assertEquals(white, ((TextView) bar.findViewById(R.id.ref_coupon_text_rv)).getCurrentTextColor());

        // A network store without coupons greys every block out.
        views = openTab(0, true).getParcelableExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS);
        bar = views.apply(app, new FrameLayout(app));
        for (int id : BottomBarManager.getBlockIds()) assertFalse(bar.findViewById(id).isEnabled());
        assertEquals(grey, ((TextView) bar.findViewById(R.id.ref_coupon_text_rv)).getCurrentTextColor());
        assertEquals(grey, ((TextView) bar.findViewById(R.id.ref_rate_text_rv)).getCurrentTextColor());
        assertEquals(grey, ((TextView) bar.findViewById(R.id.ref_seemore_text_rv)).getCurrentTextColor());
    }

    @Test
    public void barClickWaitsForTheDataThenOpensTheClickedSection() throws Exception {
        // While isDataReceived is still false, a click shows the wait toast and starts nothing.
        Intent tab = openTab(2, false);
        click(tab, R.id.rv_coupon_block);
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        chromeTab.setStoreData(STORE);
        assertEquals(STORE, ChromeTabModule.MJSON_DATA);
        // Each block maps to a section by its index: showView runs 0 to 3 in block order, and
        // activeMenu names the section with the same names that are later sent to JS.
        int[] blocks = {R.id.rv_icon_block, R.id.rv_cashback_block, R.id.rv_coupon_block, R.id.rv_info_block};
        String[] menus = {"Icon", "Rates", "Coupons", "Terms"};
        for (int i = 0; i < blocks.length; i++) {
            click(tab, blocks[i]);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ChromeTabActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(menus[i], started.getStringExtra("activeMenu"));
            assertEquals(LABEL, started.getStringExtra("labeltext"));
            assertEquals(i, started.getIntExtra("showView", -1));
        }
    }

    /**
     * Expected rows: ' 5 ' with type Percent shows as 5%, and '100' with type flat shows with the
     * rupee sign. The divider shows under every row except the last.
     */
    @Test
    public void cashbackSectionShowsPercentAndRupeeRates() throws Exception {
        openSheet(STORE, 2, false, R.id.rv_cashback_block);
        assertEquals(LABEL, text(sheet(), R.id.common_header_title));
        View percent = row(R.id.recyclerView, 0);
        assertEquals("5%", text(percent, R.id.cashback_value));
        assertEquals("New users", text(percent, R.id.cashback_desc));
        assertEquals(View.VISIBLE, percent.findViewById(R.id.divider).getVisibility());
        View rupees = row(R.id.recyclerView, 1);
        assertEquals("\u20B9100", text(rupees, R.id.cashback_value));
        assertEquals(View.GONE, rupees.findViewById(R.id.divider).getVisibility());
        // Opening a section sends its name to JS as a triggerAlert event.
        assertEquals("Rates", lastEvent());
    }

    @Test
    public void couponTapCopiesTheCodeAndCloseFinishes() throws Exception {
        ChromeTabActivity activity = openSheet(STORE, 2, false, R.id.rv_coupon_block);
        assertEquals("Coupons", text(sheet(), R.id.common_header_title));
        View coupon = row(R.id.recyclerView, 1);
        assertEquals("Free shipping", text(coupon, R.id.coupon_title));
        // Copying on the second row must put SHIP, that row's code, on the clipboard, which shows
        // that each button is bound to its own row.
        coupon.findViewById(R.id.coupon_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHIP", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon Code Copied", ShadowToast.getTextOfLatestToast());
        assertEquals("Coupons", lastEvent());

        // Close finishes the activity, not just the dialog.
        sheet().findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recycledRowsKeepNothingOfTheirLastEntry() throws Exception {
        // The second cashback entry and the second coupon are emptied, and row 0 is then rebound
        // to position 1. The empty strings must replace row 0's text instead of leaving it in
        // place.
        String store = STORE.replace("amount: '100', details: 'All users'", "amount: '', details: ''")
                .replace("couponCode: 'SHIP'", "couponCode: ''");
        openSheet(store, 2, false, R.id.rv_cashback_block);
        View cashback = rebind(0, 1);
        assertEquals("", text(cashback, R.id.cashback_value));
        assertEquals("", text(cashback, R.id.cashback_desc));
        openSheet(store, 2, false, R.id.rv_coupon_block);
        View coupon = rebind(0, 1);
        assertEquals("", text(coupon, R.id.coupon_code));
        assertEquals("", text(coupon, R.id.coupon_title));
    }

    /** Binds the sheet list's row at one position to another, as scrolling reuses it. */
    private static View rebind(int from, int to) {
        RecyclerView list = sheet().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(R.id.recyclerView, from));
        list.getAdapter().bindViewHolder(holder, to);
        return holder.itemView;
    }

    @Test
    public void infoSectionShowsTheOfferDetails() throws Exception {
        openSheet(STORE, 2, false, R.id.rv_info_block);
        View sheet = sheet();
        assertEquals("Offer Details", text(sheet, R.id.common_header_title));
        // The tracking title is the bar label followed by " tracks in", and the speed and
        // confirmation texts are shown as given.
        assertEquals(LABEL + " tracks in", text(sheet, R.id.txt_track_title));
        assertEquals("72 hours", text(sheet, R.id.ref_expected_date));
        assertEquals("30 days", text(sheet, R.id.ref_confirm_date));
        // Terms are listed one per row in the given order, so row 1 holds the second term.
        assertEquals("Once per user", text(row(R.id.recyclerView_Offer, 1), R.id.info_desc));
        assertEquals("Terms", lastEvent());
    }

    @Test
    public void introExplainsHowCashbackIsPaid() throws Exception {
        openSheet(STORE, 2, false, R.id.rv_icon_block);
        View sheet = sheet();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.intro).getVisibility());
        // The three intro lines are built from storeName and storeCashbackType.
        assertEquals("Shop at Shopo", text(sheet, R.id.txt_one));
        assertEquals("Shopo pays commission to DalmeTia", text(sheet, R.id.txt_two));
        assertEquals("Dalmetia pays you 5% cashback", text(sheet, R.id.txt_three));
        assertEquals("Icon", lastEvent());
    }

    /**
     * With the empty store, each section other than the intro shows its own "not available" toast
     * and finishes at once. The cashback toast starts with the bar label.
     */
    @Test
    public void emptySectionsToastAndFinish() throws Exception {
        int[] blocks = {R.id.rv_cashback_block, R.id.rv_coupon_block, R.id.rv_info_block};
        String[] toasts = {LABEL + " not available.", "Coupons not available.", "Info not available."};
        for (int i = 0; i < blocks.length; i++) {
            ChromeTabActivity activity = openSheet(EMPTY_STORE, 0, true, blocks[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void blocksSwitchSectionsOnceAndAreEnabledAsTheBarIs() throws Exception {
        // Sheet blocks switch the section in place, without a new activity, and each switch sends
        // the new section's name to JS.
        openSheet(STORE, 2, false, R.id.rv_cashback_block);
        View sheet = sheet();
        sheet.findViewById(R.id.coupon_block).performClick();
        assertEquals("Coupons", text(sheet, R.id.common_header_title));
        sheet.findViewById(R.id.info_block).performClick();
        assertEquals("Offer Details", text(sheet, R.id.common_header_title));
        assertEquals("No returns", text(row(R.id.recyclerView_Offer, 0), R.id.info_desc));
        assertEquals("Terms", lastEvent());
        // A second click on the same block within 1.3 s is ignored.
        sheet.findViewById(R.id.coupon_block).performClick();
        assertEquals("Offer Details", text(sheet, R.id.common_header_title));
        for (int id : SHEET_BLOCKS) {
            assertTrue(sheet.findViewById(id).isEnabled());
        }

        // A coupon count of 0 on a network store disables every sheet block, matching the greyed
        // bar, and dismissing the dialog finishes the activity.
        ChromeTabActivity activity = openSheet(EMPTY_STORE, 0, true, R.id.rv_icon_block);
        sheet = sheet();
        for (int id : SHEET_BLOCKS) {
            assertFalse(sheet.findViewById(id).isEnabled());
        }
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownShowsTheTimeLeftThenHidesTheUpshell() throws Exception {
        // 1 day, 1 h, 1 min and 2 s, less the few milliseconds before the first tick.
        openSheet(STORE.replace("storeCountdown: false", "storeCountdown: true, storeExpiryTime: 90062,"
                + " storeDescription: 'Ends soon'"), 2, false, R.id.rv_cashback_block);
        View sheet = sheet();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.linear_upshell).getVisibility());
        assertEquals("Ends soon", text(sheet, R.id.upshell_desc));
        assertEquals("01", text(sheet, R.id.days));
        assertEquals("day", text(sheet, R.id.day_suffix));
        assertEquals("01", text(sheet, R.id.hr));
        assertEquals("01", text(sheet, R.id.min));
        assertEquals("01", text(sheet, R.id.sec));

        // 86462 s later, just under 3600 s are left, so the day row hides and hours read 00. One
        // more hour runs the time out, and the whole upshell hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600 * 24 + 62));
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_day_container).getVisibility());
        assertEquals("00", text(sheet, R.id.hr));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_upshell).getVisibility());
    }
}
