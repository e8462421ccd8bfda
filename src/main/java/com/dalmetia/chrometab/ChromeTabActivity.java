/*
 * Shows a store's cashback rates, coupons, offer terms or an intro panel in a bottom sheet, which
 * the custom tab bar opens with a section code. onCreate reads the intent extras, parses the JSON
 * held in ChromeTabModule into list fields and flags, and then showBottomSheet inflates the sheet,
 * binds its views, styles the four blocks and shows the requested section. Taps on blocks inside
 * the sheet switch sections through debounced handlers, and an optional countdown updates an
 * upsell timer every second. Closing, dismissing or opening an empty section all lead to
 * clearAndFinish, which stops the timer, empties the lists and ends the activity.
 */
package com.dalmetia.chrometab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetia.ActivityStarterModule;
import com.dalmetia.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalmetia.chrometab.adapter.CashbackRateAdapter;
import com.dalmetia.chrometab.adapter.CouponCodeAdapterNew;
import com.dalmetia.chrometab.adapter.InfoDescriptionAdapter;
import com.dalmetia.chrometab.models.CashbackRateModel;
import com.dalmetia.chrometab.models.CouponModel;
import com.dalmetia.chrometab.models.InfoViewModel;

public class ChromeTabActivity extends AppCompatActivity implements CouponCodeAdapterNew.CoupounCodeButtonInterface {
    /**
     * These codes are shared with BottomBarManager, which sends them as the showView extra.
     * showBottomSheet compares that extra against getCode, so the numbers must stay the same on
     * both sides.
     */
    public enum TabSection {
        WHATS_NEXT(0),
        CASHBACK_REWARDS(1),
        COUPONS(2),
        INFO(3);
        private final int code;
        TabSection(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
    /**
     * Created only in startCountdown, so it stays null when the store has no countdown;
     * clearAndFinish null-checks it for that reason.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout cashbackBlock;
    private LinearLayout couponBlock;
    private LinearLayout infoBlock;
    private RelativeLayout iconBlock;
    private TextView upshellDescText;
    private TextView hourText;
    private TextView minText;
    private TextView secText;
    private TextView daysText;
    private TextView daySuffixText;
    private TextView textDayContainer;
    private LinearLayout dayContainer;
    private TextView refRateText;
    private TextView refCouponText;
    private TextView refInfoText;
    private TextView refSeeMoreText;
    private ImageView refRateIcon;
    private ImageView refCouponIcon;
    private ImageView refInfoIcon;
    private TextView trackTitleText;
    private LinearLayout upshellLayout;
    private LinearLayout offerInfoLayout;
    private LinearLayout commonRecyclerLayout;
    private RelativeLayout commonHeader;
    private LinearLayout introHeaderLayout, introLayout;
    private TextView textOne, textTwo, textThree;
    private BottomSheetDialog bottomSheet;
    private String jsonData;
    private String labelText;
    private String activeMenu;
    private boolean networkStore;
    private int couponCount;
    private String trackingSpeed;
    private String expectedConfirmationDays;
    private String storeDescription;
    private boolean showCountdown = false;
    private String storeName = "";
    private String cashbackType = "";
    /**
     * Set by parseCountdown and cleared when the timer finishes. It decides whether the upsell
     * layout is shown when the sheet opens and on each cashback tap.
     */
    private boolean countdownActive = false;
    /**
     * Countdown length in seconds, read from storeExpiryTime. It stays 0 when that key is absent.
     */
    private int expiryTime = 0;
    /**
     * Filled by the parse methods from the store JSON, passed to the section adapters, and emptied
     * in clearAndFinish.
     */
    private final List<CouponModel> coupons = new ArrayList<>();
    private final List<InfoViewModel> infoTerms = new ArrayList<>();
    private final List<CashbackRateModel> cashbacks = new ArrayList<>();
    /**
     * Holds the last accepted click time for each view, used by debounceClick. The weak keys let
     * views be dropped along with the sheet without removing their entries.
     */
    private final Map<View, Long> lastClickTimes = new WeakHashMap<>();
    /**
     * Applies the same enabled states, colours and icons as BottomBarManager.buildRemoteViews, but
     * to the sheet's own block views. The block views must already be bound, which is why
     * showBottomSheet calls this after its findViewById calls.
     */
    private void updateBlockStates() {
        if (couponCount > 0) {
            couponBlock.setEnabled(true);
            refCouponText.setTextColor(getResources().getColor(R.color.white));
            refCouponIcon.setImageResource(R.drawable.ic_label_tag);
        } else {
            couponBlock.setEnabled(false);
            refCouponText.setTextColor(getResources().getColor(R.color.grey));
            refCouponIcon.setImageResource(R.drawable.ic_label_tag_inactive);
        }
        if (networkStore) {
            cashbackBlock.setEnabled(false);
            refRateText.setTextColor(getResources().getColor(R.color.grey));
            refRateIcon.setImageResource(R.drawable.ic_rupee_inactive);
            refRateIcon.setPadding(3, 3, 3, 3);
            infoBlock.setEnabled(false);
            iconBlock.setEnabled(false);
            refInfoText.setTextColor(getResources().getColor(R.color.grey));
            refSeeMoreText.setTextColor(getResources().getColor(R.color.grey));
            refInfoIcon.setImageResource(R.drawable.ic_info_gray_24dp);
        } else {
            cashbackBlock.setEnabled(true);
            refRateText.setTextColor(getResources().getColor(R.color.white));
            refRateIcon.setImageResource(R.drawable.ic_rupee);
            refRateIcon.setPadding(3, 3, 3, 3);
            infoBlock.setEnabled(true);
            iconBlock.setEnabled(true);
            refInfoText.setTextColor(getResources().getColor(R.color.white));
            refSeeMoreText.setTextColor(getResources().getColor(R.color.white));
            refInfoIcon.setImageResource(R.drawable.ic_info_white_24dp);
        }
    }
    /**
     * Shows the cashback list with the store label as its header. An empty list instead shows a
     * toast and ends the activity. Unlike showCoupons and showInfo, this leaves upshellLayout as
     * it is, so a visible upsell timer stays above the rates.
     */
    private void showCashbacks(TextView headerTitle, LinearLayout commonRecyclerLayout, LinearLayout offerInfoLayout, RecyclerView recyclerView) {
        if (cashbacks != null && cashbacks.size() > 0) {
            introHeaderLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            commonHeader.setVisibility(View.VISIBLE);
            headerTitle.setText(labelText + "");
            commonRecyclerLayout.setVisibility(View.VISIBLE);
            offerInfoLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(new CashbackRateAdapter(cashbacks));
        } else {
            Toast.makeText(this, labelText + " not available.", Toast.LENGTH_SHORT).show();
            clearAndFinish();
        }
    }
    /**
     * Coupons use the common recycler. The activity implements CoupounCodeButtonInterface and is
     * passed to the adapter, so taps on a code can reach onSelectCouponCode.
     */
    private void showCoupons(TextView headerTitle, LinearLayout commonRecyclerLayout, LinearLayout offerInfoLayout, RecyclerView recyclerView) {
        if (coupons != null && coupons.size() > 0) {
            introHeaderLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            commonHeader.setVisibility(View.VISIBLE);
            upshellLayout.setVisibility(View.GONE);
            headerTitle.setText("Coupons");
            commonRecyclerLayout.setVisibility(View.VISIBLE);
            offerInfoLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(new CouponCodeAdapterNew(coupons, this, this));
        } else {
            Toast.makeText(this, "Coupons not available.", Toast.LENGTH_SHORT).show();
            clearAndFinish();
        }
    }
    /**
     * Unlike the other list sections, this shows offerInfoLayout and hides the common recycler, so
     * the caller must pass the offer recycler. The days and speed values are prefixed with "", so
     * a missing value shows as "null".
     */
    private void showInfo(TextView headerTitle, LinearLayout offerInfoLayout, LinearLayout commonRecyclerLayout, RecyclerView recyclerView, TextView expectedConfirmationDaysTextView, TextView trackingSpeedTextView) {
        if (infoTerms != null && infoTerms.size() > 0) {
            introHeaderLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            commonHeader.setVisibility(View.VISIBLE);
            upshellLayout.setVisibility(View.GONE);
            headerTitle.setText("Offer Details");
            offerInfoLayout.setVisibility(View.VISIBLE);
            commonRecyclerLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(new InfoDescriptionAdapter(infoTerms));
            expectedConfirmationDaysTextView.setText("" + expectedConfirmationDays);
            trackingSpeedTextView.setText("" + trackingSpeed);
            trackTitleText.setText(labelText + " tracks in");
        } else {
            Toast.makeText(this, "Info not available.", Toast.LENGTH_SHORT).show();
            clearAndFinish();
        }
    }
    /**
     * Hides every other panel and fills three lines from storeName and cashbackType. Both stay ""
     * if parsing stopped before they were read.
     */
    private void showIntro() {
        commonHeader.setVisibility(View.GONE);
        commonRecyclerLayout.setVisibility(View.GONE);
        offerInfoLayout.setVisibility(View.GONE);
        upshellLayout.setVisibility(View.GONE);
        introHeaderLayout.setVisibility(View.VISIBLE);
        introLayout.setVisibility(View.VISIBLE);
        textOne.setText("Shop at " + storeName);
        textTwo.setText(storeName + " pays commission to DalmeTia");
        textThree.setText("Dalmetia pays you " + cashbackType);
    }
    // Ignores repeated clicks on the same view within 1.3 seconds
    private void debounceClick(Runnable action, View viewToCheck) {
        long currentTime = System.currentTimeMillis();
        Long lastClick = lastClickTimes.get(viewToCheck);
        // A view with no entry counts as last clicked at 0, so its first tap always passes. For
        // example, with taps at 10,000 ms and 11,000 ms the gap is 1000, which is not over 1300,
        // so the second tap is dropped.
        long lastClickTime = lastClick != null ? lastClick : 0L;
        if (currentTime - lastClickTime > 1300) {
            // The time is stored only for accepted clicks. Continuing the example, a third tap at
            // 12,000 ms is 2000 ms after the stored 10,000 and is accepted.
            lastClickTimes.put(viewToCheck, currentTime);
            action.run();
        }
    }
    /**
     * Each block handler switches the section in place and reports the same menu name that
     * showBottomSheet reports for the initial section.
     */
    private void onIconBlockClicked() {
        showIntro();
        ActivityStarterModule.triggerAlert("Icon");
    }
    /**
     * Shows the upsell again while the countdown runs, because showCoupons and showInfo hide it.
     */
    private void onCashbackBlockClicked(TextView headerTitle, RecyclerView recyclerView) {
        if (countdownActive) upshellLayout.setVisibility(View.VISIBLE);
        showCashbacks(headerTitle, commonRecyclerLayout, offerInfoLayout, recyclerView);
        ActivityStarterModule.triggerAlert("Rates");
    }
    private void onCouponBlockClicked(TextView headerTitle, RecyclerView recyclerView) {
        showCoupons(headerTitle, commonRecyclerLayout, offerInfoLayout, recyclerView);
        ActivityStarterModule.triggerAlert("Coupons");
    }
    private void onInfoBlockClicked(TextView headerTitle, RecyclerView recyclerView, TextView expectedConfirmationDaysTextView, TextView trackingSpeedTextView) {
        showInfo(headerTitle, offerInfoLayout, commonRecyclerLayout, recyclerView, expectedConfirmationDaysTextView, trackingSpeedTextView);
        ActivityStarterModule.triggerAlert("Terms");
    }
    /**
     * Runs on every dismissal, including the one caused by the close buttons, so the activity ends
     * whenever the sheet goes away.
     */
    private void onSheetDismissed(DialogInterface dialog) {
        clearAndFinish();
    }
    private void onCloseClicked(View v) {
        bottomSheet.dismiss();
        clearAndFinish();
    }
    private void onCloseIntroClicked(View v) {
        bottomSheet.dismiss();
        clearAndFinish();
    }
    @Override
    public void onSelectCouponCode(String couponCode) {
        copyCouponCode(couponCode);
    }
    /**
     * Puts the code on the clipboard as plain text. From Android 11 (R), getView can return null
     * for text toasts, so the custom background is applied only on older versions.
     */
    public void copyCouponCode(String couponCode) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Coupon Code", couponCode);
        clipboard.setPrimaryClip(clip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(this, "Coupon Code Copied", Toast.LENGTH_SHORT).show();
        } else {
            Toast toast = Toast.makeText(this, "Coupon Code Copied", Toast.LENGTH_SHORT);
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            toast.show();
        }
    }
    /**
     * Each entry's paymentType, amount and details are turned into strings with "", so a JSON null
     * becomes "null". A missing key throws and stops the rest of parseStoreData. The list is
     * cleared only when the array is non-empty, so an empty array keeps any earlier entries.
     */
    private void parseCashbacks(JSONObject jsob) throws JSONException {
        JSONArray storeCashback = (JSONArray) jsob.get("storeCashback");
        if (storeCashback.length() > 0) {
            cashbacks.clear();
            for (int i = 0; i < storeCashback.length(); i++) {
                CashbackRateModel cashbackDetails = new CashbackRateModel();
                JSONObject j = storeCashback.getJSONObject(i);
                cashbackDetails.setCashbackType("" + j.get("paymentType"));
                cashbackDetails.setCashbackValue("" + j.get("amount"));
                cashbackDetails.setCashbackDetails("" + j.get("details"));
                cashbacks.add(cashbackDetails);
            }
        }
    }
    /**
     * Follows the same pattern as parseCashbacks, reading couponTitle and couponCode from each
     * object. An empty array leaves the list untouched.
     */
    private void parseCoupons(JSONObject jsob) throws JSONException {
        JSONArray storeCoupons = (JSONArray) jsob.get("storeCoupons");
        if (storeCoupons.length() > 0) {
            coupons.clear();
            for (int i = 0; i < storeCoupons.length(); i++) {
                CouponModel couponItem = new CouponModel();
                couponItem.setCouponTitle("" + storeCoupons.getJSONObject(i).get("couponTitle"));
                couponItem.setCouponCode("" + storeCoupons.getJSONObject(i).get("couponCode"));
                coupons.add(couponItem);
            }
        }
    }
    /**
     * Each term is a plain array element, converted to its string form rather than read from an
     * object field.
     */
    private void parseInfoTerms(JSONObject jsob) throws JSONException {
        JSONArray storeInfoTerms = (JSONArray) jsob.get("storeInfoTerms");
        if (storeInfoTerms.length() > 0) {
            infoTerms.clear();
            for (int i = 0; i < storeInfoTerms.length(); i++) {
                InfoViewModel termItem = new InfoViewModel();
                termItem.setInfoDescription("" + storeInfoTerms.get(i));
                infoTerms.add(termItem);
            }
        }
    }
    /**
     * storeCountdown is required and throws if missing. storeExpiryTime and storeDescription are
     * optional and keep their previous values when absent. A false flag clears countdownActive, so
     * no timer starts.
     */
    private void parseCountdown(JSONObject jsob) throws JSONException {
        showCountdown = jsob.getBoolean("storeCountdown");
        if (showCountdown) {
            countdownActive = true;
            if (jsob.has("storeExpiryTime")) {
                expiryTime = jsob.getInt("storeExpiryTime");
            }
            if (jsob.has("storeDescription")) {
                storeDescription = jsob.getString("storeDescription");
            }
        } else {
            countdownActive = false;
        }
    }
    /**
     * Parsing stops at the first missing key or wrong type, and every field after that point keeps
     * its default. For example, a missing storeTrackingSpeed leaves networkStore false,
     * couponCount 0 and storeName "" and skips the info terms, while cashbacks and coupons already
     * parsed stay. With no JSON at all, every section except the intro ends at its not-available
     * toast.
     */
    private void parseStoreData() {
        if (jsonData == null) { return; }
        try {
            JSONObject jsob = new JSONObject(jsonData);
            parseCountdown(jsob);
            parseCashbacks(jsob);
            parseCoupons(jsob);
            trackingSpeed = "" + jsob.get("storeTrackingSpeed");
            expectedConfirmationDays = "" + jsob.get("storeExpectedConfirmationDays");
            networkStore = jsob.getBoolean("storeNetworkStore");
            // The coupon block's state follows ChromeTabModule.MCOUPON_COUNT, not the size of the
            // parsed coupons list.
            couponCount = ChromeTabModule.MCOUPON_COUNT;
            storeName = "" + jsob.get("storeName");
            cashbackType = "" + jsob.get("storeCashbackType");
            parseInfoTerms(jsob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes every tap on this view through debounceClick, keyed by the view itself.
     */
    private void setDebouncedClick(View view, Runnable action) {
        view.setOnClickListener(v -> debounceClick(action, view));
    }
    /**
     * Builds a new sheet on each call and binds every view field from it, so updateBlockStates and
     * the block handlers can only run after that binding. headerTitle, both recyclers and the two
     * info text views are locals captured by the click lambdas below.
     */
    private void showBottomSheet(int showView) {
        bottomSheet = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_common_layout, null);
        bottomSheet.setContentView(contentView);
        cashbackBlock = contentView.findViewById(R.id.cashback_block);
        couponBlock = contentView.findViewById(R.id.coupon_block);
        infoBlock = contentView.findViewById(R.id.info_block);
        iconBlock = contentView.findViewById(R.id.icon_block);
        upshellLayout = contentView.findViewById(R.id.linear_upshell);
        dayContainer = contentView.findViewById(R.id.linear_day_container);
        upshellDescText = contentView.findViewById(R.id.upshell_desc);
        hourText = contentView.findViewById(R.id.hr);
        minText = contentView.findViewById(R.id.min);
        secText = contentView.findViewById(R.id.sec);
        daysText = contentView.findViewById(R.id.days);
        daySuffixText = contentView.findViewById(R.id.day_suffix);
        textDayContainer = contentView.findViewById(R.id.text_day_container);
        refRateText = contentView.findViewById(R.id.ref_rate_text);
        refCouponText = contentView.findViewById(R.id.ref_coupon_text);
        refInfoText = contentView.findViewById(R.id.ref_info_text);
        refSeeMoreText = contentView.findViewById(R.id.ref_seemore_text);
        refRateIcon = contentView.findViewById(R.id.ref_rate_icon);
        refCouponIcon = contentView.findViewById(R.id.ref_coupon_icon);
        refInfoIcon = contentView.findViewById(R.id.ref_info_icon);
        if (countdownActive) upshellLayout.setVisibility(View.VISIBLE);
        refRateText.setText(labelText);
        updateBlockStates();
        TextView headerTitle = contentView.findViewById(R.id.common_header_title);
        TextView expectedConfirmationDaysTextView = contentView.findViewById(R.id.ref_confirm_date);
        TextView trackingSpeedTextView = contentView.findViewById(R.id.ref_expected_date);
        trackTitleText = contentView.findViewById(R.id.txt_track_title);
        offerInfoLayout = contentView.findViewById(R.id.linear_offer_info);
        commonRecyclerLayout = contentView.findViewById(R.id.linear_common_recycler);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        RecyclerView recyclerViewOffer = contentView.findViewById(R.id.recyclerView_Offer);
        commonHeader = contentView.findViewById(R.id.common_header);
        introHeaderLayout = contentView.findViewById(R.id.intro_header);
        introLayout = contentView.findViewById(R.id.intro);
        textOne = contentView.findViewById(R.id.txt_one);
        textTwo = contentView.findViewById(R.id.txt_two);
        textThree = contentView.findViewById(R.id.txt_three);
        // The intro needs no recycler, info uses the separate offer recycler, and cashback and
        // coupons share the common one. A code matching no section, such as the -1 default from
        // onCreate, sets the layout manager but calls no show method.
        if (showView == TabSection.WHATS_NEXT.getCode()) {
            showIntro();
            ActivityStarterModule.triggerAlert("Icon");
        } else if (showView == TabSection.INFO.getCode()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerViewOffer.setLayoutManager(layoutManager);
            showInfo(headerTitle, offerInfoLayout, commonRecyclerLayout, recyclerViewOffer, expectedConfirmationDaysTextView, trackingSpeedTextView);
            ActivityStarterModule.triggerAlert("Terms");
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            if (showView == TabSection.CASHBACK_REWARDS.getCode()) {
                showCashbacks(headerTitle, commonRecyclerLayout, offerInfoLayout, recyclerView);
                ActivityStarterModule.triggerAlert("Rates");
            } else if (showView == TabSection.COUPONS.getCode()) {
                showCoupons(headerTitle, commonRecyclerLayout, offerInfoLayout, recyclerView);
                ActivityStarterModule.triggerAlert("Coupons");
            }
        }
        // Started only after the views are bound, because onTick writes to the timer text views.
        if (countdownActive) startCountdown();
        setDebouncedClick(iconBlock, this::onIconBlockClicked);
        setDebouncedClick(cashbackBlock, () -> onCashbackBlockClicked(headerTitle, recyclerView));
        setDebouncedClick(couponBlock, () -> onCouponBlockClicked(headerTitle, recyclerView));
        setDebouncedClick(infoBlock, () -> onInfoBlockClicked(headerTitle, recyclerViewOffer, expectedConfirmationDaysTextView, trackingSpeedTextView));
        bottomSheet.setOnDismissListener(this::onSheetDismissed);
        // Both close buttons are looked up on the dialog, and each one dismisses the sheet and
        // then finishes the activity.
        bottomSheet.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
        bottomSheet.findViewById(R.id.btn_close_intro).setOnClickListener(this::onCloseIntroClicked);
        bottomSheet.show();
    }

    /**
     * Counts down expiryTime seconds in 1 s ticks. If storeDescription is non-empty, it is shown
     * above the timer first.
     */
    private void startCountdown() {
        if (storeDescription != null && !storeDescription.equals("")) {
            upshellDescText.setVisibility(View.VISIBLE);
            upshellDescText.setText(storeDescription);
        }
        long countdownMillis = TimeUnit.SECONDS.toMillis(expiryTime);
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each divisor fits in an int (the largest is 86,400,000) and is widened against
                // the long. For example, 93,784,000 ms splits into 1 day, 2 h, 3 min and 4 s,
                // shown as 02, 03 and 04.
                long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (millisUntilFinished % (1000 * 60)) / 1000;
                if (hourText != null)
                    hourText.setText(String.format("%02d", hours));
                if (minText != null)
                    minText.setText(String.format("%02d", minutes));
                if (secText != null)
                    secText.setText(String.format("%02d", seconds));
                // Day counts of 10 or more print as they are, and smaller counts get one leading
                // zero, so 1 shows as "01". The suffix is "days" only above 1. The day row hides
                // once fewer than 24 h remain.
                if (days > 0) {
                    if (days > 9)
                        daysText.setText(days + "");
                    else
                        daysText.setText("0" + days);
                    if (days > 1)
                        daySuffixText.setText("days");
                    else
                        daySuffixText.setText("day");
                    dayContainer.setVisibility(View.VISIBLE);
                    textDayContainer.setVisibility(View.VISIBLE);
                } else {
                    dayContainer.setVisibility(View.GONE);
                    textDayContainer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFinish() {
                // Clearing the flag stops later cashback taps from showing the upsell again after
                // the timer ends.
                countdownActive = false;
                upshellLayout.setVisibility(View.GONE);
            }
        }.start();
    }
    /**
     * Cancels any running timer first so no further ticks update views after finish, then empties
     * the lists and click times.
     */
    public void clearAndFinish() {
        if (countDownTimer != null) countDownTimer.cancel();
        coupons.clear();
        infoTerms.clear();
        cashbacks.clear();
        lastClickTimes.clear();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature and the fullscreen flag must be set before setContentView. Parsing
        // runs before showBottomSheet because the sheet reads the parsed fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chrome_tab_dialogs);
        Intent intent = getIntent();
        activeMenu = intent.getStringExtra("activeMenu");
        labelText = intent.getStringExtra("labeltext");
        int showView = intent.getIntExtra("showView", -1);
        jsonData = ChromeTabModule.MJSON_DATA;
        parseStoreData();
        showBottomSheet(showView);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a sheet that is still showing so the dialog window does not outlive the
        // activity.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }
}
