/*
 * Builds the RemoteViews for a custom tab's bottom bar and handles the broadcast sent when one of
 * its blocks is tapped. buildRemoteViews fills the label, sets the coupon block's state from
 * couponCount and the cashback, info and see-more blocks' state from isNetworkStore, and keeps the
 * label in a static field. createClickIntent returns a broadcast PendingIntent aimed back at this
 * receiver, and getBlockIds returns the four block ids that onReceive checks. onReceive reads the
 * clicked view id and, once the module's data flag is set, opens ChromeTabActivity on the matching
 * section with the stored label; until then it shows a wait toast.
 */
package com.dalmetia.chrometab;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalmetia.R;

public class BottomBarManager extends BroadcastReceiver {
    /**
     * Label from the most recent buildRemoteViews call, which onReceive forwards as the labeltext
     * extra. Being static, it is shared across the process and stays null until a bar has been
     * built.
     */
    private static String lastLabel;
    public static RemoteViews buildRemoteViews(
            Context context,
            String labelText,
            int couponCount,
            boolean isNetworkStore
    ) {
        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.chrome_tab_remote_view
        );
        // Appending "" turns a null label into the text "null" rather than passing null to the
        // view.
        views.setTextViewText(R.id.ref_rate_text_rv, labelText + "");
        lastLabel = labelText;
        // The coupon block is enabled only when couponCount is strictly positive; zero or a
        // negative count greys it out and shows the inactive tag icon.
        if (couponCount > 0) {
            // RemoteViews calls the method named "setEnabled" on the target view when the bar is
            // applied, so the method name must match exactly.
            views.setBoolean(R.id.rv_coupon_block, "setEnabled", true);
            views.setImageViewResource(R.id.ref_coupon_icon_rv, R.drawable.ic_label_tag);
            views.setTextColor(
                    R.id.ref_coupon_text_rv,
                    context.getResources().getColor(R.color.white)
            );
        } else {
            views.setBoolean(R.id.rv_coupon_block, "setEnabled", false);

            views.setImageViewResource(R.id.ref_coupon_icon_rv, R.drawable.ic_label_tag_inactive);
            views.setTextColor(
                    R.id.ref_coupon_text_rv,
                    context.getResources().getColor(R.color.grey)
            );
        }
        // Network stores disable the cashback, info and see-more blocks together, and other stores
        // enable all three. The 3px padding on the rate icon is set only in this branch.
        if (isNetworkStore) {
            views.setBoolean(R.id.rv_cashback_block, "setEnabled", false);
            views.setImageViewResource(R.id.ref_rate_icon_rv, R.drawable.ic_rupee_inactive);
            views.setViewPadding(R.id.ref_rate_icon_rv, 3, 3, 3, 3);
            views.setTextColor(
                    R.id.ref_rate_text_rv,
                    context.getResources().getColor(R.color.grey)
            );
            views.setBoolean(R.id.rv_info_block, "setEnabled", false);
            views.setImageViewResource(R.id.ref_info_icon_rv, R.drawable.ic_info_gray_24dp);
            views.setTextColor(
                    R.id.ref_info_text_rv,
                    context.getResources().getColor(R.color.grey)
            );
            views.setBoolean(R.id.rv_icon_block, "setEnabled", false);
            views.setTextColor(
                    R.id.ref_seemore_text_rv,
                    context.getResources().getColor(R.color.grey)
            );
        } else {
            views.setBoolean(R.id.rv_cashback_block, "setEnabled", true);
            views.setImageViewResource(R.id.ref_rate_icon_rv, R.drawable.ic_rupee);
            views.setTextColor(
                    R.id.ref_rate_text_rv,
                    context.getResources().getColor(R.color.white)
            );
            views.setBoolean(R.id.rv_info_block, "setEnabled", true);
            views.setImageViewResource(R.id.ref_info_icon_rv, R.drawable.ic_info_white_24dp);
            views.setTextColor(
                    R.id.ref_info_text_rv,
                    context.getResources().getColor(R.color.white)
            );
            views.setBoolean(R.id.rv_icon_block, "setEnabled", true);
            views.setTextColor(
                    R.id.ref_seemore_text_rv,
                    context.getResources().getColor(R.color.white)
            );
        }
        return views;
    }
    /**
     * Returns a new array on every call holding the same four block ids that onReceive handles:
     * icon, cashback, coupon and info.
     */
    public static int[] getBlockIds() {
        return new int[]{
                R.id.rv_icon_block,
                R.id.rv_cashback_block,
                R.id.rv_coupon_block,
                R.id.rv_info_block
        };
    }

    /**
     * Every call uses request code 0 and an explicit intent to this receiver, so all blocks share
     * one PendingIntent. The tapped block is told apart later by the clicked-id extra that Custom
     * Tabs adds.
     */
    public static PendingIntent createClickIntent(Context context) {
        Intent intent = new Intent(context, BottomBarManager.class);
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent needs a mutability flag, and FLAG_MUTABLE lets the
        // browser fill in the clicked view id. Older versions use FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
            );
        } else {
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        return pendingIntent;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to -1 when the extra is absent. That value matches none of the block ids, so
        // no branch below runs and nothing opens.
        int clickedID = intent.getIntExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID, -1);
        Intent activityIntent = new Intent(context, ChromeTabActivity.class);
        // Until ChromeTabModule.isDataReceived is true, a tap on any block only shows the "Please
        // wait..." toast.
        if (ChromeTabModule.isDataReceived) {
            // Each branch sends the stored label, a menu name and the TabSection code that
            // ChromeTabActivity.onCreate reads as showView to pick the section. For example, a
            // coupon tap sends showView 2.
            if (clickedID == R.id.rv_coupon_block) {
                activityIntent.putExtra("activeMenu", "Coupons");
                activityIntent.putExtra("labeltext", lastLabel);
                activityIntent.putExtra("showView", ChromeTabActivity.TabSection.COUPONS.getCode());
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                // receiver Context rather than from an Activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            } else if (clickedID == R.id.rv_cashback_block) {
                activityIntent.putExtra("activeMenu", "Rates");
                activityIntent.putExtra("labeltext", lastLabel);
                activityIntent.putExtra("showView", ChromeTabActivity.TabSection.CASHBACK_REWARDS.getCode());
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            } else if (clickedID == R.id.rv_info_block) {
                activityIntent.putExtra("activeMenu", "Terms");
                activityIntent.putExtra("labeltext", lastLabel);
                activityIntent.putExtra("showView", ChromeTabActivity.TabSection.INFO.getCode());
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            } else if (clickedID == R.id.rv_icon_block) {
                activityIntent.putExtra("activeMenu", "Icon");
                activityIntent.putExtra("labeltext", lastLabel);
                activityIntent.putExtra("showView", ChromeTabActivity.TabSection.WHATS_NEXT.getCode());
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            }
        } else {
            Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
        }
    }
}
