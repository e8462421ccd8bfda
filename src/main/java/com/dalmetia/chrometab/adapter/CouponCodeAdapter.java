/*
 * Pages coupons in a ViewPager, inflating a fresh page for each position instead of recycling one.
 * instantiateItem adds the page to the container and returns the view itself as the page key;
 * isViewFromObject matches that key by identity, and destroyItem removes it again. Tapping either
 * the copy button or the code text passes that coupon's code to the callback given at
 * construction.
 */
package com.dalmetia.chrometab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmetia.R;
import com.dalmetia.chrometab.models.CouponModel;

import java.util.List;

public class CouponCodeAdapter extends PagerAdapter {
    /**
     * declare data source
     */
    private List<CouponModel> mCouponData;
    private Context context;

    private CoupounCodeButtonInteface mCoupounCodeButtonInteface;


    public CouponCodeAdapter(List<CouponModel> sliderData, Context context, CoupounCodeButtonInteface mCoupounCodeButtonInteface) {
        this.mCouponData = sliderData;
        this.context = context;
        this.mCoupounCodeButtonInteface = mCoupounCodeButtonInteface;
    }

    @Override
    public int getCount() {
        return mCouponData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.item_webview_coupon, container, false);

        CouponModel item = mCouponData.get(position);

        TextView txtCouponCode = layout.findViewById(R.id.coupon_code);
        TextView txtCouponTitle = layout.findViewById(R.id.coupon_title);
        TextView txtCouponExpiryDate = layout.findViewById(R.id.coupon_expiry);

        Button btnCopyCoupon = layout.findViewById(R.id.coupon_copy_button);

        // The page is attached before its text is set, and the same view is returned at the end as
        // its key.
        container.addView(layout);
        // No else branches are needed here: every page is newly inflated, so any view left unset
        // keeps the layout's default text.
        if (item !=null && item.getCouponCode() != null && !item.getCouponCode().isEmpty()) {
            txtCouponCode.setText(item.getCouponCode());
        }

        // Title and expiry depend on the code being present, not on their own values; the
        // empty-string prefix makes a null title or exclusive text show as "null".
        if (item !=null && item.getCouponCode() != null && !item.getCouponCode().isEmpty()) {
            txtCouponTitle.setText( "" + item.getCouponTitle());
        }

        if (item !=null && item.getCouponCode() != null && !item.getCouponCode().isEmpty()) {
            txtCouponExpiryDate.setText( "" + item.getCouponExclusiveText());
        }


        // The button and the code text forward the same code, so either tap selects this page's
        // coupon.
        btnCopyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoupounCodeButtonInteface.onSelectCouponCode(item.getCouponCode());
            }
        });

        txtCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoupounCodeButtonInteface.onSelectCouponCode(item.getCouponCode());
            }
        });



        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the item layout's root to be a RelativeLayout; any other root type
        // throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Implemented by the host to receive the code of the coupon the user tapped.
     */
    public interface CoupounCodeButtonInteface {
        void onSelectCouponCode(String couponCode);
    }


}
